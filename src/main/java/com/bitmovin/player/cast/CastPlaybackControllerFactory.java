/*
 * Provider that assembles a new CastPlaybackController on every get call from eight injected
 * providers, one per constructor argument. get resolves all eight at call time and passes them to
 * newInstance, which forwards them positionally to the constructor; create only stores the
 * providers. The arguments run PlaybackStore, PlayerEventEmitter, SourceProvider, Playlist2,
 * PlaybackController, DefaultPlayer, CastController and CastPlayer, in the same order in the
 * factory constructor, create and newInstance.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.source.CastPlayer;
import com.bitmovin.player.source.DefaultPlayer;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.playlist2.Playlist2;
import com.bitmovin.player.source3.PlaybackStore;

import javax.inject.Provider;

public final class CastPlaybackControllerFactory implements Provider<CastPlaybackController> {
    private final Provider<PlaybackStore> playbackStoreProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<SourceProvider> sourceProviderProvider;
    private final Provider<Playlist2> playlistProvider;
    private final Provider<PlaybackController> localPlaybackServiceProvider;
    private final Provider<DefaultPlayer> localPlayerProvider;
    private final Provider<CastController> remoteSourceLoaderProvider;
    /**
     * CastPlayer here resolves to the com.bitmovin.player.source type through the single-type
     * import, which shadows any same-package CastPlayer such as the one CastPlayerFactory builds.
     */
    private final Provider<CastPlayer> remotePlayerProvider;

    public CastPlaybackControllerFactory(Provider<PlaybackStore> provider, Provider<PlayerEventEmitter> provider2, Provider<SourceProvider> provider3, Provider<Playlist2> provider4, Provider<PlaybackController> provider5, Provider<DefaultPlayer> provider6, Provider<CastController> provider7, Provider<CastPlayer> provider8) {
        this.playbackStoreProvider = provider;
        this.eventEmitterProvider = provider2;
        this.sourceProviderProvider = provider3;
        this.playlistProvider = provider4;
        this.localPlaybackServiceProvider = provider5;
        this.localPlayerProvider = provider6;
        this.remoteSourceLoaderProvider = provider7;
        this.remotePlayerProvider = provider8;
    }

    @Override
    public CastPlaybackController get() {
        // All eight providers are resolved before construction, in the constructor's parameter
        // order; a provider that throws stops the controller from being built.
        return newInstance(this.playbackStoreProvider.get(), this.eventEmitterProvider.get(), this.sourceProviderProvider.get(), this.playlistProvider.get(), this.localPlaybackServiceProvider.get(), this.localPlayerProvider.get(), this.remoteSourceLoaderProvider.get(), this.remotePlayerProvider.get());
    }

    public static CastPlaybackControllerFactory create(Provider<PlaybackStore> provider, Provider<PlayerEventEmitter> provider2, Provider<SourceProvider> provider3, Provider<Playlist2> provider4, Provider<PlaybackController> provider5, Provider<DefaultPlayer> provider6, Provider<CastController> provider7, Provider<CastPlayer> provider8) {
        return new CastPlaybackControllerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Arguments go to the constructor positionally, so their order here must match
     * CastPlaybackController's parameter list.
     */
    public static CastPlaybackController newInstance(PlaybackStore playbackStore, PlayerEventEmitter playerEventEmitter, SourceProvider sourceProvider, Playlist2 playlist2, PlaybackController playbackController, DefaultPlayer defaultPlayer, CastController castController, CastPlayer castPlayer) {
        return new CastPlaybackController(playbackStore, playerEventEmitter, sourceProvider, playlist2, playbackController, defaultPlayer, castController, castPlayer);
    }
}
