/*
 * Dependency-injection provider that builds a CastMediaStatusTracker from providers of its two
 * collaborators. get pulls both dependencies and constructs through newInstance, while create and
 * newInstance are static entry points for wiring code.
 */
package com.bitmovin.player.cast;

import javax.inject.Provider;

public final class CastMediaStatusTrackerFactory implements Provider<CastMediaStatusTracker> {
    private final Provider<CastController2> castSourcesMapperProvider;
    private final Provider<CastSourcesManager> castSourcesManagerProvider;

    public CastMediaStatusTrackerFactory(Provider<CastController2> provider, Provider<CastSourcesManager> provider2) {
        this.castSourcesMapperProvider = provider;
        this.castSourcesManagerProvider = provider2;
    }

    @Override
    public CastMediaStatusTracker get() {
        // Each call asks both providers again and returns a new tracker, so any sharing depends on
        // the providers passed in.
        return newInstance(this.castSourcesMapperProvider.get(), this.castSourcesManagerProvider.get());
    }

    public static CastMediaStatusTrackerFactory create(Provider<CastController2> provider, Provider<CastSourcesManager> provider2) {
        return new CastMediaStatusTrackerFactory(provider, provider2);
    }

    public static CastMediaStatusTracker newInstance(CastController2 castController2, CastSourcesManager castSourcesManager) {
        return new CastMediaStatusTracker(castController2, castSourcesManager);
    }
}
