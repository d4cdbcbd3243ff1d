/*
 * Builds PlaylistPlayer instances for dependency injection from one javax.inject Provider per
 * constructor argument. get resolves every provider at call time and passes the results, in
 * constructor order, to the static create that calls the PlaylistPlayer constructor. Each get
 * therefore produces a new player, which loads its playlist as it is constructed. The other static
 * create only wraps a set of providers in a new factory.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.audio2.RemoteSelectedAudioTrackProcessor;
import com.bitmovin.player.buffer.BufferSettingsProcessingService;
import com.bitmovin.player.cast.CastControl;
import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastPlaybackController;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.metadata.PlaylistMetadataSource;
import com.bitmovin.player.playlist2.Playlist2;
import com.bitmovin.player.playlist2.PlaylistTransitionListener;
import com.bitmovin.player.session.PlayerSession;
import com.bitmovin.player.source2.SourceEventForwarder;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.subtitle2.ExternallyControlledSubtitleHandler;
import com.bitmovin.player.subtitle2.RemoteSelectedSubtitleTrackProcessor;
import com.bitmovin.player.time.LiveEdgeSeeker;
import com.bitmovin.player.time.PlayheadModeHandler;
import com.bitmovin.player.track.PlaybackQualityTranslator;
import javax.inject.Provider;

/**
 * Implements the raw Provider type, while get itself is declared to return PlaylistPlayer.
 */
public final class PlaylistPlayerFactory implements Provider {
    /**
     * One provider per PlaylistPlayer constructor argument, in the same order; none is called
     * until get runs.
     */
    private final Provider<PlaylistConfig> playlistConfigProvider;
    private final Provider<PlaybackStore> storeProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<PlaylistManager> sourceRegistryProvider;
    private final Provider<SourceProvider> sourceProviderProvider;
    private final Provider<PlaylistManager2> localSourceLoaderProvider;
    private final Provider<DefaultPlayer> localPlayerProvider;
    private final Provider<PlayerSession> analyticsSessionProvider;
    private final Provider<PlaylistTransitionListener> playlistTransitioningProvider;
    private final Provider<ExoPlaybackSync> exoPlayerTranslatorProvider;
    private final Provider<PlaybackStateProcessor> playbackProcessingProvider;
    private final Provider<PlayheadModeHandler> playheadModeProvider;
    private final Provider<Playlist2> playlistApiProvider;
    private final Provider<BufferApi> bufferApiProvider;
    private final Provider<BufferSettingsProcessingService> bufferSettingsProvider;
    private final Provider<PlaylistMetadataSource> metadataServiceProvider;
    private final Provider<SourceEventForwarder> activePeriodProvider;
    private final Provider<PlaybackQualityTranslator> playbackQualityProvider;
    private final Provider<ExternallyControlledSubtitleHandler> subtitleHandlerProvider;
    private final Provider<LiveEdgeSeeker> playbackTimeProvider;
    private final Provider<CastControl> remoteControlProvider;
    private final Provider<CastController> playlistSynchronizerProvider;
    private final Provider<CastPlayer> castPlayerProvider;
    private final Provider<CastPlaybackController> castSessionProvider;
    private final Provider<RemoteSelectedSubtitleTrackProcessor> textTrackSessionProvider;
    private final Provider<RemoteSelectedAudioTrackProcessor> drmSessionProvider;

    /**
     * Only stores the providers; none of them is called here.
     */
    public PlaylistPlayerFactory(Provider<PlaylistConfig> playlistConfigProvider, Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<PlaylistManager> sourceRegistryProvider, Provider<SourceProvider> sourceProviderProvider, Provider<PlaylistManager2> localSourceLoaderProvider, Provider<DefaultPlayer> localPlayerProvider, Provider<PlayerSession> analyticsSessionProvider, Provider<PlaylistTransitionListener> playlistTransitioningProvider, Provider<ExoPlaybackSync> exoPlayerTranslatorProvider, Provider<PlaybackStateProcessor> playbackProcessingProvider, Provider<PlayheadModeHandler> playheadModeProvider, Provider<Playlist2> playlistApiProvider, Provider<BufferApi> bufferApiProvider, Provider<BufferSettingsProcessingService> bufferSettingsProvider, Provider<PlaylistMetadataSource> metadataServiceProvider, Provider<SourceEventForwarder> activePeriodProvider, Provider<PlaybackQualityTranslator> playbackQualityProvider, Provider<ExternallyControlledSubtitleHandler> subtitleHandlerProvider, Provider<LiveEdgeSeeker> playbackTimeProvider, Provider<CastControl> remoteControlProvider, Provider<CastController> playlistSynchronizerProvider, Provider<CastPlayer> castPlayerProvider, Provider<CastPlaybackController> castSessionProvider, Provider<RemoteSelectedSubtitleTrackProcessor> textTrackSessionProvider, Provider<RemoteSelectedAudioTrackProcessor> drmSessionProvider) {
        this.playlistConfigProvider = playlistConfigProvider;
        this.storeProvider = storeProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceRegistryProvider = sourceRegistryProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.localSourceLoaderProvider = localSourceLoaderProvider;
        this.localPlayerProvider = localPlayerProvider;
        this.analyticsSessionProvider = analyticsSessionProvider;
        this.playlistTransitioningProvider = playlistTransitioningProvider;
        this.exoPlayerTranslatorProvider = exoPlayerTranslatorProvider;
        this.playbackProcessingProvider = playbackProcessingProvider;
        this.playheadModeProvider = playheadModeProvider;
        this.playlistApiProvider = playlistApiProvider;
        this.bufferApiProvider = bufferApiProvider;
        this.bufferSettingsProvider = bufferSettingsProvider;
        this.metadataServiceProvider = metadataServiceProvider;
        this.activePeriodProvider = activePeriodProvider;
        this.playbackQualityProvider = playbackQualityProvider;
        this.subtitleHandlerProvider = subtitleHandlerProvider;
        this.playbackTimeProvider = playbackTimeProvider;
        this.remoteControlProvider = remoteControlProvider;
        this.playlistSynchronizerProvider = playlistSynchronizerProvider;
        this.castPlayerProvider = castPlayerProvider;
        this.castSessionProvider = castSessionProvider;
        this.textTrackSessionProvider = textTrackSessionProvider;
        this.drmSessionProvider = drmSessionProvider;
    }

    @Override
    public PlaylistPlayer get() {
        // Each call asks every provider anew, so whether parts are shared between players depends
        // on how those providers are scoped. The new player loads the playlist immediately, and
        // also hands it to the cast side when a cast controller is supplied.
        return create(this.playlistConfigProvider.get(), this.storeProvider.get(), this.eventEmitterProvider.get(), this.sourceRegistryProvider.get(), this.sourceProviderProvider.get(), this.localSourceLoaderProvider.get(), this.localPlayerProvider.get(), this.analyticsSessionProvider.get(), this.playlistTransitioningProvider.get(), this.exoPlayerTranslatorProvider.get(), this.playbackProcessingProvider.get(), this.playheadModeProvider.get(), this.playlistApiProvider.get(), this.bufferApiProvider.get(), this.bufferSettingsProvider.get(), this.metadataServiceProvider.get(), this.activePeriodProvider.get(), this.playbackQualityProvider.get(), this.subtitleHandlerProvider.get(), this.playbackTimeProvider.get(), this.remoteControlProvider.get(), this.playlistSynchronizerProvider.get(), this.castPlayerProvider.get(), this.castSessionProvider.get(), this.textTrackSessionProvider.get(), this.drmSessionProvider.get());
    }

    /**
     * Static entry point that builds a factory from the providers without resolving any of them.
     */
    public static PlaylistPlayerFactory create(Provider<PlaylistConfig> playlistConfigProvider, Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<PlaylistManager> sourceRegistryProvider, Provider<SourceProvider> sourceProviderProvider, Provider<PlaylistManager2> localSourceLoaderProvider, Provider<DefaultPlayer> localPlayerProvider, Provider<PlayerSession> analyticsSessionProvider, Provider<PlaylistTransitionListener> playlistTransitioningProvider, Provider<ExoPlaybackSync> exoPlayerTranslatorProvider, Provider<PlaybackStateProcessor> playbackProcessingProvider, Provider<PlayheadModeHandler> playheadModeProvider, Provider<Playlist2> playlistApiProvider, Provider<BufferApi> bufferApiProvider, Provider<BufferSettingsProcessingService> bufferSettingsProvider, Provider<PlaylistMetadataSource> metadataServiceProvider, Provider<SourceEventForwarder> activePeriodProvider, Provider<PlaybackQualityTranslator> playbackQualityProvider, Provider<ExternallyControlledSubtitleHandler> subtitleHandlerProvider, Provider<LiveEdgeSeeker> playbackTimeProvider, Provider<CastControl> remoteControlProvider, Provider<CastController> playlistSynchronizerProvider, Provider<CastPlayer> castPlayerProvider, Provider<CastPlaybackController> castSessionProvider, Provider<RemoteSelectedSubtitleTrackProcessor> textTrackSessionProvider, Provider<RemoteSelectedAudioTrackProcessor> drmSessionProvider) {
        return new PlaylistPlayerFactory(playlistConfigProvider, storeProvider, eventEmitterProvider, sourceRegistryProvider, sourceProviderProvider, localSourceLoaderProvider, localPlayerProvider, analyticsSessionProvider, playlistTransitioningProvider, exoPlayerTranslatorProvider, playbackProcessingProvider, playheadModeProvider, playlistApiProvider, bufferApiProvider, bufferSettingsProvider, metadataServiceProvider, activePeriodProvider, playbackQualityProvider, subtitleHandlerProvider, playbackTimeProvider, remoteControlProvider, playlistSynchronizerProvider, castPlayerProvider, castSessionProvider, textTrackSessionProvider, drmSessionProvider);
    }

    /**
     * Builds a player straight from resolved values, with arguments in the PlaylistPlayer
     * constructor's order; get relies on this and passes them in that same order.
     */
    public static PlaylistPlayer create(PlaylistConfig playlistConfig, PlaybackStore store2, PlayerEventEmitter eventEmitter, PlaylistManager sourceRegistry, SourceProvider sourceProvider, PlaylistManager2 localSourceLoader, DefaultPlayer localPlayer, PlayerSession analyticsSession, PlaylistTransitionListener playlistTransitioningService, ExoPlaybackSync exoPlayerPlaybackStateTranslator, PlaybackStateProcessor playbackProcessingService, PlayheadModeHandler playheadModeProcessingService, Playlist2 playlistApi, BufferApi bufferApi, BufferSettingsProcessingService bufferSettingsProcessingService, PlaylistMetadataSource metadataService, SourceEventForwarder activePeriodTranslator, PlaybackQualityTranslator playbackQualityTranslator, ExternallyControlledSubtitleHandler externallyControlledSubtitleHandler, LiveEdgeSeeker playbackTimeTranslator, CastControl remoteControl, CastController playlistSynchronizer, CastPlayer castPlayer, CastPlaybackController castSessionController, RemoteSelectedSubtitleTrackProcessor textTrackSession, RemoteSelectedAudioTrackProcessor drmSession) {
        return new PlaylistPlayer(playlistConfig, store2, eventEmitter, sourceRegistry, sourceProvider, localSourceLoader, localPlayer, analyticsSession, playlistTransitioningService, exoPlayerPlaybackStateTranslator, playbackProcessingService, playheadModeProcessingService, playlistApi, bufferApi, bufferSettingsProcessingService, metadataService, activePeriodTranslator, playbackQualityTranslator, externallyControlledSubtitleHandler, playbackTimeTranslator, remoteControl, playlistSynchronizer, castPlayer, castSessionController, textTrackSession, drmSession);
    }
}
