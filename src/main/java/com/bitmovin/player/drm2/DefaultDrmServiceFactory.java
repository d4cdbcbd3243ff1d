/*
 * Dependency-injection provider for DefaultDrmService. It holds five providers, and each get()
 * call resolves every one of them and passes the values positionally to the static provide, which
 * builds a new service. Because of this, each call yields a separate DefaultDrmService.
 */
package com.bitmovin.player.drm2;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

public final class DefaultDrmServiceFactory implements Provider {
    /**
     * Supplies the String that becomes the first constructor argument of DefaultDrmService.
     */
    private final Provider<String> licenseUrlProvider;
    private final Provider<MainScopeProvider> playerConfigProvider;
    private final Provider<SourceStore2> settingsProvider;
    private final Provider<SourceEventEmitter> networkConfigProvider;
    private final Provider<Player2> analyticsProvider;

    public DefaultDrmServiceFactory(Provider<String> licenseUrlProvider, Provider<MainScopeProvider> playerConfigProvider, Provider<SourceStore2> settingsProvider, Provider<SourceEventEmitter> networkConfigProvider, Provider<Player2> analyticsProvider) {
        this.licenseUrlProvider = licenseUrlProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.settingsProvider = settingsProvider;
        this.networkConfigProvider = networkConfigProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public DefaultDrmService get() {
        // The providers are resolved in declaration order, and their values go to provide in that
        // order, so the order of parameters here and in provide must stay matched.
        return provide(licenseUrlProvider.get(), playerConfigProvider.get(), settingsProvider.get(), networkConfigProvider.get(), analyticsProvider.get());
    }

    /**
     * Static entry point that wraps the five providers without resolving any of them.
     */
    public static DefaultDrmServiceFactory create(Provider<String> licenseUrlProvider, Provider<MainScopeProvider> playerConfigProvider, Provider<SourceStore2> settingsProvider, Provider<SourceEventEmitter> networkConfigProvider, Provider<Player2> analyticsProvider) {
        return new DefaultDrmServiceFactory(licenseUrlProvider, playerConfigProvider, settingsProvider, networkConfigProvider, analyticsProvider);
    }

    /**
     * Builds a service directly from already-resolved values, skipping the providers; the
     * arguments keep the same order as in get().
     */
    public static DefaultDrmService provide(String str, MainScopeProvider playerConfig, SourceStore2 settings, SourceEventEmitter networkConfig, Player2 analytics) {
        return new DefaultDrmService(str, playerConfig, settings, networkConfig, analytics);
    }
}
