/*
 * Provider that builds a new ClockSynchronizedUtcListener on every get() and pulls a service from
 * the wrapped provider each time, so nothing is cached here. The static create overloads either
 * wrap a service provider in a factory or build one listener directly.
 */
package com.bitmovin.player.dash;

import com.bitmovin.player.clock.ClockSynchronizationService;
import javax.inject.Provider;

public final class ClockSynchronizedUtcListenerFactory implements Provider {
    private final Provider<ClockSynchronizationService> clockSynchronizationService;

    public ClockSynchronizedUtcListenerFactory(Provider<ClockSynchronizationService> clockSynchronizationService) {
        this.clockSynchronizationService = clockSynchronizationService;
    }

    @Override
    public ClockSynchronizedUtcListener get() {
        // Resolving the provider inside get() means a listener never holds a service obtained
        // before this call.
        return create(this.clockSynchronizationService.get());
    }

    public static ClockSynchronizedUtcListenerFactory create(Provider<ClockSynchronizationService> clockSynchronizationService) {
        return new ClockSynchronizedUtcListenerFactory(clockSynchronizationService);
    }

    public static ClockSynchronizedUtcListener create(ClockSynchronizationService clockSynchronizationService) {
        return new ClockSynchronizedUtcListener(clockSynchronizationService);
    }
}
