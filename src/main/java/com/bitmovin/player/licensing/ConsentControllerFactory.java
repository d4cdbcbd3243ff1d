/*
 * Provider that builds a DefaultLicensingService from six dependency providers. get() resolves all
 * six at call time and passes them to the static create, so every call yields a new service
 * instance. The other static create wraps six providers in a factory. Nothing is cached, and no
 * call order is needed beyond constructing the factory first.
 */
package com.bitmovin.player.licensing;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.errors.DeficiencyService;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.LicenseKeyHolder;
import com.bitmovin.player.source.ManifestFetcher;
import javax.inject.Provider;

public final class ConsentControllerFactory implements Provider {

    /**
     * Each field keeps a provider rather than its value, so dependencies are looked up only when
     * get() runs, once per call.
     */
    private final Provider<MainScopeProvider> mainScopeProvider;

    private final Provider<PlayerEventEmitter> eventEmitter;

    private final Provider<LicenseKeyHolder> licenseKeyHolder;

    private final Provider<ConfigService> configService;

    private final Provider<DeficiencyService> deficiencyService;

    private final Provider<ManifestFetcher> manifestFetcher;

    public ConsentControllerFactory(Provider<MainScopeProvider> mainScopeProvider, Provider<PlayerEventEmitter> eventEmitter, Provider<LicenseKeyHolder> licenseKeyHolder, Provider<ConfigService> configService, Provider<DeficiencyService> deficiencyService, Provider<ManifestFetcher> manifestFetcher) {
        this.mainScopeProvider = mainScopeProvider;
        this.eventEmitter = eventEmitter;
        this.licenseKeyHolder = licenseKeyHolder;
        this.configService = configService;
        this.deficiencyService = deficiencyService;
        this.manifestFetcher = manifestFetcher;
    }

    @Override
    public DefaultLicensingService get() {
        // Arguments are resolved in constructor order and passed positionally; changing the
        // parameter order here must match DefaultLicensingService's constructor.
        return create(mainScopeProvider.get(), eventEmitter.get(), licenseKeyHolder.get(), configService.get(), deficiencyService.get(), manifestFetcher.get());
    }

    public static ConsentControllerFactory create(Provider<MainScopeProvider> mainScopeProvider, Provider<PlayerEventEmitter> eventEmitter, Provider<LicenseKeyHolder> licenseKeyHolder, Provider<ConfigService> configService, Provider<DeficiencyService> deficiencyService, Provider<ManifestFetcher> manifestFetcher) {
        return new ConsentControllerFactory(mainScopeProvider, eventEmitter, licenseKeyHolder, configService, deficiencyService, manifestFetcher);
    }

    /**
     * Builds one service directly from already-resolved dependencies, with no providers involved.
     */
    public static DefaultLicensingService create(MainScopeProvider mainScopeProvider, PlayerEventEmitter eventEmitter, LicenseKeyHolder licenseKeyHolder, ConfigService configService, DeficiencyService deficiencyService, ManifestFetcher manifestFetcher) {
        return new DefaultLicensingService(mainScopeProvider, eventEmitter, licenseKeyHolder, configService, deficiencyService, manifestFetcher);
    }
}
