/*
 * Reports the offset held by a ClockSynchronizationService as the UTC time offset, and always
 * reports UTC injection as disabled, whatever the service's state.
 */
package com.bitmovin.player.dash;

import com.bitmovin.player.clock.ClockSynchronizationService;
import kotlin.jvm.internal.Intrinsics;

public final class ClockSynchronizedUtcListener implements UtcTimeDelegate {
    private final ClockSynchronizationService clockSynchronizationService;

    public ClockSynchronizedUtcListener(ClockSynchronizationService clockSynchronizationService) {
        Intrinsics.checkNotNullParameter(clockSynchronizationService, "clockSynchronizationService");
        this.clockSynchronizationService = clockSynchronizationService;
    }

    @Override
    public long getUtcTimeOffset() {
        // The offset is read from the service on every call and is not cached, so each call sees
        // the service's current value.
        return this.clockSynchronizationService.getTimeOffset();
    }

    @Override
    public boolean isUtcInjectionEnabled() {
        return false;
    }
}
