package com.bitmovin.player.licensing;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.errors.DeficiencyService;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.LicenseKeyHolder;
import com.bitmovin.player.source.ManifestFetcher;

/**
 * Holds providers rather than instances. Each dependency is resolved only when get() runs.
 */
public final class ConsentControllerFactory implements he.a_2 {

    private final he.a_2<MainScopeProvider> mainScopeProvider;

    private final he.a_2<PlayerEventEmitter> eventEmitter;

    private final he.a_2<LicenseKeyHolder> licenseKeyHolder;

    private final he.a_2<ConfigService> configService;

    private final he.a_2<DeficiencyService> deficiencyService;

    private final he.a_2<ManifestFetcher> manifestFetcher;

    public ConsentControllerFactory(he.a_2<MainScopeProvider> mainScopeProvider, he.a_2<PlayerEventEmitter> eventEmitter, he.a_2<LicenseKeyHolder> licenseKeyHolder, he.a_2<ConfigService> configService, he.a_2<DeficiencyService> deficiencyService, he.a_2<ManifestFetcher> manifestFetcher) {
        this.mainScopeProvider = mainScopeProvider;
        this.eventEmitter = eventEmitter;
        this.licenseKeyHolder = licenseKeyHolder;
        this.configService = configService;
        this.deficiencyService = deficiencyService;
        this.manifestFetcher = manifestFetcher;
    }

    /**
     * Resolves all six providers on every call and returns a new DefaultLicensingService each
     * time. Nothing is cached here.
     */
    @Override
    public DefaultLicensingService get() {
        return create(mainScopeProvider.get(), eventEmitter.get(), licenseKeyHolder.get(), configService.get(), deficiencyService.get(), manifestFetcher.get());
    }

    /**
     * Wraps the providers without resolving any of them, so no dependency is created at this
     * point.
     */
    public static ConsentControllerFactory create(he.a_2<MainScopeProvider> mainScopeProvider, he.a_2<PlayerEventEmitter> eventEmitter, he.a_2<LicenseKeyHolder> licenseKeyHolder, he.a_2<ConfigService> configService, he.a_2<DeficiencyService> deficiencyService, he.a_2<ManifestFetcher> manifestFetcher) {
        return new ConsentControllerFactory(mainScopeProvider, eventEmitter, licenseKeyHolder, configService, deficiencyService, manifestFetcher);
    }

    /**
     * Argument order must match the DefaultLicensingService constructor. All six arguments are
     * passed through unchanged.
     */
    public static DefaultLicensingService create(MainScopeProvider mainScopeProvider, PlayerEventEmitter eventEmitter, LicenseKeyHolder licenseKeyHolder, ConfigService configService, DeficiencyService deficiencyService, ManifestFetcher manifestFetcher) {
        return new DefaultLicensingService(mainScopeProvider, eventEmitter, licenseKeyHolder, configService, deficiencyService, manifestFetcher);
    }
}
