package com.bitmovin.player.ads;

import com.bitmovin.player.events.PlayerEventEmitter;

/**
 * Provider for ContentPlaybackTracker. Every get() builds a new tracker with the emitter the
 * provider returns at that moment.
 */
public final class ContentPlaybackTrackerFactory implements he.a_2 {
    private final he.a_2<PlayerEventEmitter> eventEmitterProvider;

    @Override
    public ContentPlaybackTracker get() {
        return createTracker(this.eventEmitterProvider.get());
    }

    public static ContentPlaybackTrackerFactory create(he.a_2<PlayerEventEmitter> eventEmitterProvider) {
        return new ContentPlaybackTrackerFactory(eventEmitterProvider);
    }

    public static ContentPlaybackTracker createTracker(PlayerEventEmitter eventEmitter) {
        return new ContentPlaybackTracker(eventEmitter);
    }

    public ContentPlaybackTrackerFactory(he.a_2<PlayerEventEmitter> eventEmitterProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
    }
}
