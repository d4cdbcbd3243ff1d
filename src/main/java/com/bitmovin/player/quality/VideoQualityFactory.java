package com.bitmovin.player.quality;

import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.SourceEventEmitter;

/**
 * Builds an AvailableVideoQualityProcessor. Each get() asks all three providers again, so the
 * processor gets whatever instances they return at that moment.
 */
public final class VideoQualityFactory implements he.a_2 {
    private final he.a_2<MainScopeProvider> primaryProvider;
    private final he.a_2<SourceStore2> secondaryProvider;
    private final he.a_2<SourceEventEmitter> qualityProvider;

    public VideoQualityFactory(he.a_2<MainScopeProvider> primaryProvider, he.a_2<SourceStore2> secondaryProvider, he.a_2<SourceEventEmitter> qualityProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.qualityProvider = qualityProvider;
    }

    @Override
    public AvailableVideoQualityProcessor get() {
        return createInstance(this.primaryProvider.get(), this.secondaryProvider.get(), this.qualityProvider.get());
    }

    public static VideoQualityFactory createFromProviders(he.a_2<MainScopeProvider> primaryProvider, he.a_2<SourceStore2> secondaryProvider, he.a_2<SourceEventEmitter> qualityProvider) {
        return new VideoQualityFactory(primaryProvider, secondaryProvider, qualityProvider);
    }

    /**
     * This is the direct construction path for callers that already hold the three dependencies.
     */
    public static AvailableVideoQualityProcessor createInstance(MainScopeProvider primary, SourceStore2 secondary, SourceEventEmitter quality) {
        return new AvailableVideoQualityProcessor(primary, secondary, quality);
    }
}
