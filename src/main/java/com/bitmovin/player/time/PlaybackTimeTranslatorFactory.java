/*
 * Wires a PlaybackTimeTranslator to the main scope provider, the playback store, latency info and
 * the time service. The constructor stores four providers. get() resolves each of them once and
 * passes the results positionally through newInstance, which also serves callers that already hold
 * the four values.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

/**
 * Provider that builds a new PlaybackTimeTranslator on each get() call. Field names do not follow
 * the provided types, so wire providers by type.
 */
public final class PlaybackTimeTranslatorFactory implements Provider<com.bitmovin.player.time.PlaybackTimeTranslator> {

    /**
     * Supplies the TimeService, the last constructor argument.
     */
    private final Provider<TimeService> controllerProvider;
    /**
     * Supplies the LatencyInfo, the third argument in constructor order.
     */
    private final Provider<LatencyInfo> settingsProvider;
    private final Provider<MainScopeProvider> sessionProvider;
    private final Provider<PlaybackStore> statusProvider;
    public PlaybackTimeTranslatorFactory(Provider<MainScopeProvider> sessionProvider, Provider<PlaybackStore> statusProvider, Provider<LatencyInfo> settingsProvider, Provider<TimeService> controllerProvider) {
        this.sessionProvider = sessionProvider;
        this.statusProvider = statusProvider;
        this.settingsProvider = settingsProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public com.bitmovin.player.time.PlaybackTimeTranslator get() {
        // Resolution happens on every call, so two translators get different objects whenever the
        // providers return new ones.
        return newInstance(sessionProvider.get(), statusProvider.get(), settingsProvider.get(), controllerProvider.get());
    }

    public static PlaybackTimeTranslatorFactory create(Provider<MainScopeProvider> sessionProvider, Provider<PlaybackStore> statusProvider, Provider<LatencyInfo> settingsProvider, Provider<TimeService> controllerProvider) {
        return new PlaybackTimeTranslatorFactory(sessionProvider, statusProvider, settingsProvider, controllerProvider);
    }

    /**
     * The order must match the PlaybackTimeTranslator constructor: scope, store, latency info,
     * time service.
     */
    public static PlaybackTimeTranslator newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, LatencyInfo latencyInfo, TimeService timeService) {
        return new PlaybackTimeTranslator(mainScopeProvider, playbackStore, latencyInfo, timeService);
    }
}
