package com.bitmovin.player.time;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Provider that builds a new PlaybackTimeTranslator on each get() call. Field names do not follow
 * the provided types, so wire providers by type.
 */
public final class LowLatencyFactory implements he.a_2<com.bitmovin.player.time.PlaybackTimeTranslator> {

    private final he.a_2<TimeService> controllerProvider;
    private final he.a_2<LatencyInfo> settingsProvider;
    private final he.a_2<MainScopeProvider> sessionProvider;
    private final he.a_2<PlaybackStore> statusProvider;
    public LowLatencyFactory(he.a_2<MainScopeProvider> sessionProvider, he.a_2<PlaybackStore> statusProvider, he.a_2<LatencyInfo> settingsProvider, he.a_2<TimeService> controllerProvider) {
        this.sessionProvider = sessionProvider;
        this.statusProvider = statusProvider;
        this.settingsProvider = settingsProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public com.bitmovin.player.time.PlaybackTimeTranslator get() {
        return newInstance(sessionProvider.get(), statusProvider.get(), settingsProvider.get(), controllerProvider.get());
    }

    public static LowLatencyFactory create(he.a_2<MainScopeProvider> sessionProvider, he.a_2<PlaybackStore> statusProvider, he.a_2<LatencyInfo> settingsProvider, he.a_2<TimeService> controllerProvider) {
        return new LowLatencyFactory(sessionProvider, statusProvider, settingsProvider, controllerProvider);
    }

    /**
     * The order must match the PlaybackTimeTranslator constructor: scope, store, latency info,
     * time service.
     */
    public static PlaybackTimeTranslator newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, LatencyInfo latencyInfo, TimeService timeService) {
        return new PlaybackTimeTranslator(mainScopeProvider, playbackStore, latencyInfo, timeService);
    }
}
