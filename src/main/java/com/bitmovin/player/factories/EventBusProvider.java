package com.bitmovin.player.factories;

import java.util.Objects;

import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source.RemoteCastPlayer;
import com.bitmovin.player.time.TimeService;

/**
 * Both providers are resolved on every get() and passed to the factory; nothing is cached here.
 */
public final class EventBusProvider implements he.a_2 {
    private final he.a_2<RemoteCastPlayer> castPlayerProvider;
    private final he.a_2<TimeService> timeServiceProvider;

    public EventBusProvider(he.a_2<RemoteCastPlayer> provider, he.a_2<TimeService> provider2) {
        this.castPlayerProvider = provider;
        this.timeServiceProvider = provider2;
    }

    @Override
    public PlaybackController get() {
        return provideEventBus(this.castPlayerProvider.get(), this.timeServiceProvider.get());
    }

    public static EventBusProvider create(he.a_2<RemoteCastPlayer> provider, he.a_2<TimeService> provider2) {
        return new EventBusProvider(provider, provider2);
    }

    public static PlaybackController provideEventBus(RemoteCastPlayer remoteCastPlayer, TimeService timeService) {
        // A null result from the factory throws NullPointerException with this message, failing at
        // injection time rather than at first use.
        return Objects.requireNonNull(PlaybackServiceFactory.Companion.createPlaybackController(remoteCastPlayer, timeService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
