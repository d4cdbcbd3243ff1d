/*
 * Dependency-injection provider that builds a SourcePresenter from eight other providers. Each
 * call to get pulls one value from every provider and passes them positionally to newInstance,
 * which calls the SourcePresenter constructor. The create factory and newInstance let callers
 * either wrap providers or pass ready-made instances. Whether get returns shared or fresh
 * dependencies depends entirely on the scoping of the injected providers.
 */
package com.bitmovin.player.session;

import android.content.SharedPreferences;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.core2.TimeSource;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.LicenseKeyHolder;
import com.bitmovin.player.source.ManifestFetcher;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;


public final class SessionFactory implements Provider<SourcePresenter> {

    /**
     * Field names do not describe their contents here; each field holds a provider of the type in
     * its generic parameter, and only those types decide where its value ends up.
     */
    private final Provider<PlayerEventEmitter> clockProvider;

    private final Provider<LicenseKeyHolder> configProvider;

    private final Provider<ManifestFetcher> metadataProvider;

    private final Provider<SharedPreferences> networkProvider;

    private final Provider<ConfigService> preferencesProvider;

    private final Provider<TimeSource> sessionStoreProvider;

    private final Provider<MainScopeProvider> settingsProvider;

    private final Provider<PlaybackStore> storeProvider;

    /**
     * Each argument is stored in the field whose generic type matches it, so parameter names and
     * field names do not line up; the argument order must stay in step with create.
     */
    public SessionFactory(Provider<MainScopeProvider> settingsProvider, Provider<PlaybackStore> preferencesProvider, Provider<PlayerEventEmitter> networkProvider, Provider<LicenseKeyHolder> metadataProvider, Provider<ConfigService> storeProvider, Provider<SharedPreferences> clockProvider, Provider<ManifestFetcher> configProvider, Provider<TimeSource> sessionStoreProvider) {
        this.settingsProvider = settingsProvider;
        this.storeProvider = preferencesProvider;
        this.clockProvider = networkProvider;
        this.configProvider = metadataProvider;
        this.preferencesProvider = storeProvider;
        this.networkProvider = clockProvider;
        this.metadataProvider = configProvider;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    @Override
    public SourcePresenter get() {
        // Every provider is queried on each call, in the same order as the SourcePresenter
        // constructor arguments, so no instance is cached by this factory itself.
        MainScopeProvider mainScopeProvider = this.settingsProvider.get();
        PlaybackStore playbackStore = this.storeProvider.get();
        PlayerEventEmitter playerEventEmitter = this.clockProvider.get();
        LicenseKeyHolder licenseKeyHolder = this.configProvider.get();
        ConfigService configService = this.preferencesProvider.get();
        SharedPreferences sharedPreferences = this.networkProvider.get();
        ManifestFetcher manifestFetcher = this.metadataProvider.get();
        TimeSource timeSource = this.sessionStoreProvider.get();
        return newInstance(mainScopeProvider, playbackStore, playerEventEmitter, licenseKeyHolder, configService, sharedPreferences, manifestFetcher, timeSource);
    }

    public static final SessionFactory create(Provider<MainScopeProvider> provider, Provider<PlaybackStore> provider2, Provider<PlayerEventEmitter> provider3, Provider<LicenseKeyHolder> provider4, Provider<ConfigService> provider5, Provider<SharedPreferences> provider6, Provider<ManifestFetcher> provider7, Provider<TimeSource> provider8) {
        return new SessionFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Skips the providers entirely, so callers holding concrete instances can build a presenter
     * directly in the same argument order.
     */
    public static final SourcePresenter newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, PlayerEventEmitter playerEventEmitter, LicenseKeyHolder licenseKeyHolder, ConfigService configService, SharedPreferences sharedPreferences, ManifestFetcher manifestFetcher, TimeSource timeSource) {
        return new SourcePresenter(mainScopeProvider, playbackStore, playerEventEmitter, licenseKeyHolder, configService, sharedPreferences, manifestFetcher, timeSource);
    }
}
