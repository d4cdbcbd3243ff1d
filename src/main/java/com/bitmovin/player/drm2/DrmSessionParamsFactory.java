package com.bitmovin.player.drm2;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;

/**
 * Each get() asks all five providers again and builds a new DefaultDrmService. Nothing is cached
 * here.
 */
public final class DrmSessionParamsFactory implements he.a_2 {
    private final he.a_2<String> licenseUrlProvider;
    private final he.a_2<MainScopeProvider> playerConfigProvider;
    private final he.a_2<SourceStore2> settingsProvider;
    private final he.a_2<SourceEventEmitter> networkConfigProvider;
    private final he.a_2<Player2> analyticsProvider;

    /**
     * The providers are stored without null checks, so a null provider fails only when get() runs.
     */
    public DrmSessionParamsFactory(he.a_2<String> licenseUrlProvider, he.a_2<MainScopeProvider> playerConfigProvider, he.a_2<SourceStore2> settingsProvider, he.a_2<SourceEventEmitter> networkConfigProvider, he.a_2<Player2> analyticsProvider) {
        this.licenseUrlProvider = licenseUrlProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.settingsProvider = settingsProvider;
        this.networkConfigProvider = networkConfigProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public DefaultDrmService get() {
        return provide(licenseUrlProvider.get(), playerConfigProvider.get(), settingsProvider.get(), networkConfigProvider.get(), analyticsProvider.get());
    }

    public static DrmSessionParamsFactory create(he.a_2<String> licenseUrlProvider, he.a_2<MainScopeProvider> playerConfigProvider, he.a_2<SourceStore2> settingsProvider, he.a_2<SourceEventEmitter> networkConfigProvider, he.a_2<Player2> analyticsProvider) {
        return new DrmSessionParamsFactory(licenseUrlProvider, playerConfigProvider, settingsProvider, networkConfigProvider, analyticsProvider);
    }

    /**
     * The arguments go to the DefaultDrmService constructor unchanged and in the same order.
     */
    public static DefaultDrmService provide(String str, MainScopeProvider playerConfig, SourceStore2 settings, SourceEventEmitter networkConfig, Player2 analytics) {
        return new DefaultDrmService(str, playerConfig, settings, networkConfig, analytics);
    }
}
