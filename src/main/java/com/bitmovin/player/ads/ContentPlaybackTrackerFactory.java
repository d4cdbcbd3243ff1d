/*
 * Dependency-injection provider that builds ContentPlaybackTracker instances. get takes an emitter
 * from the wrapped provider and creates a new tracker on each call, so trackers are not shared.
 * The static create and createTracker methods let callers build the factory or a tracker directly.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.events.PlayerEventEmitter;
import javax.inject.Provider;

public final class ContentPlaybackTrackerFactory implements Provider {
    private final Provider<PlayerEventEmitter> eventEmitterProvider;

    @Override
    public ContentPlaybackTracker get() {
        return createTracker(this.eventEmitterProvider.get());
    }

    public static ContentPlaybackTrackerFactory create(Provider<PlayerEventEmitter> eventEmitterProvider) {
        return new ContentPlaybackTrackerFactory(eventEmitterProvider);
    }

    public static ContentPlaybackTracker createTracker(PlayerEventEmitter eventEmitter) {
        return new ContentPlaybackTracker(eventEmitter);
    }

    public ContentPlaybackTrackerFactory(Provider<PlayerEventEmitter> eventEmitterProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
    }
}
