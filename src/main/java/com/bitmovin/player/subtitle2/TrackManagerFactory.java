package com.bitmovin.player.subtitle2;

import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Builds RemoteSelectedSubtitleTrackProcessor instances from three injected sources. Each get()
 * call builds a new processor.
 */
public final class TrackManagerFactory implements he.a_2<RemoteSelectedSubtitleTrackProcessor> {
    private final he.a_2<MainScopeProvider> trackProvider;
    private final he.a_2<PlaybackStore> settingsProvider;
    private final he.a_2<CastEventEmitter> configProvider;

    public TrackManagerFactory(he.a_2<MainScopeProvider> trackProvider, he.a_2<PlaybackStore> settingsProvider, he.a_2<CastEventEmitter> configProvider) {
        this.trackProvider = trackProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public RemoteSelectedSubtitleTrackProcessor get() {
        // Arguments go in the order newInstance declares (MainScopeProvider, PlaybackStore,
        // CastEventEmitter), which is also the processor's constructor order.
        return newInstance(this.trackProvider.get(), this.settingsProvider.get(), this.configProvider.get());
    }

    public static TrackManagerFactory create(he.a_2<MainScopeProvider> trackProvider, he.a_2<PlaybackStore> settingsProvider, he.a_2<CastEventEmitter> configProvider) {
        return new TrackManagerFactory(trackProvider, settingsProvider, configProvider);
    }

    /**
     * Builds a processor directly from already resolved values, without going through the sources.
     */
    public static RemoteSelectedSubtitleTrackProcessor newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, CastEventEmitter castEventEmitter) {
        return new RemoteSelectedSubtitleTrackProcessor(mainScopeProvider, playbackStore, castEventEmitter);
    }
}
