/*
 * Injection factory for the remote PlaybackController. Each get() pulls a RemoteCastPlayer and a
 * TimeService from their providers. Both are passed to
 * PlaybackServiceFactory.Companion.createPlaybackController, and a null result becomes a
 * NullPointerException with the fixed message.
 */
package com.bitmovin.player.factories;

import java.util.Objects;

import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source.RemoteCastPlayer;
import com.bitmovin.player.time.TimeService;
import javax.inject.Provider;

public final class RemotePlaybackControllerProvider implements Provider {
    private final Provider<RemoteCastPlayer> castPlayerProvider;
    private final Provider<TimeService> timeServiceProvider;

    public RemotePlaybackControllerProvider(Provider<RemoteCastPlayer> provider, Provider<TimeService> provider2) {
        this.castPlayerProvider = provider;
        this.timeServiceProvider = provider2;
    }

    @Override
    public PlaybackController get() {
        // Both providers are asked afresh on every call, cast player first, so each get() can pick
        // up newly provided instances.
        return provideRemotePlaybackController(this.castPlayerProvider.get(), this.timeServiceProvider.get());
    }

    public static RemotePlaybackControllerProvider create(Provider<RemoteCastPlayer> provider, Provider<TimeService> provider2) {
        return new RemotePlaybackControllerProvider(provider, provider2);
    }

    /**
     * The static form skips the providers, for callers that already hold both dependencies.
     */
    public static PlaybackController provideRemotePlaybackController(RemoteCastPlayer remoteCastPlayer, TimeService timeService) {
        return Objects.requireNonNull(PlaybackServiceFactory.Companion.createPlaybackController(remoteCastPlayer, timeService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
