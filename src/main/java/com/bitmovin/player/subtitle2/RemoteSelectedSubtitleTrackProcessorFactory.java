/*
 * Supplies RemoteSelectedSubtitleTrackProcessor instances for dependency injection. Each call to
 * get pulls a current value from each of the three dependency providers and passes them to
 * newInstance, which builds a new processor. No processor is cached here. The static create and
 * newInstance methods build the factory or a processor directly, without going through get.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

public final class RemoteSelectedSubtitleTrackProcessorFactory implements Provider<RemoteSelectedSubtitleTrackProcessor> {
    /**
     * Supplies the MainScopeProvider, which is passed first to the processor.
     */
    private final Provider<MainScopeProvider> trackProvider;
    private final Provider<PlaybackStore> settingsProvider;
    private final Provider<CastEventEmitter> configProvider;

    public RemoteSelectedSubtitleTrackProcessorFactory(Provider<MainScopeProvider> trackProvider, Provider<PlaybackStore> settingsProvider, Provider<CastEventEmitter> configProvider) {
        this.trackProvider = trackProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public RemoteSelectedSubtitleTrackProcessor get() {
        // Argument order follows the processor constructor: scope provider, then playback store,
        // then cast event emitter.
        return newInstance(this.trackProvider.get(), this.settingsProvider.get(), this.configProvider.get());
    }

    public static RemoteSelectedSubtitleTrackProcessorFactory create(Provider<MainScopeProvider> trackProvider, Provider<PlaybackStore> settingsProvider, Provider<CastEventEmitter> configProvider) {
        return new RemoteSelectedSubtitleTrackProcessorFactory(trackProvider, settingsProvider, configProvider);
    }

    public static RemoteSelectedSubtitleTrackProcessor newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, CastEventEmitter castEventEmitter) {
        return new RemoteSelectedSubtitleTrackProcessor(mainScopeProvider, playbackStore, castEventEmitter);
    }
}
