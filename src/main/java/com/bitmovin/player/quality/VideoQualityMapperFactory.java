/*
 * Dependency-injection provider that builds a VideoQualityMapper from a source id, a deficiency
 * service, a track matcher and a source provider. get() reads all four providers on every call, so
 * each mapper is bound to the source id the id provider returns at that moment.
 * createFromProviders wraps the providers without reading them.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.TrackMatcher;
import javax.inject.Provider;

public final class VideoQualityMapperFactory implements Provider {
    /**
     * Supplies the id the mapper later uses to look up its source on each conversion.
     */
    private final Provider<String> sourceIdProvider;
    private final Provider<DeficiencyService2> deficiencyProvider;
    private final Provider<TrackMatcher> mediaFormatFilterProvider;
    private final Provider<SourceProvider> sourceProvider;

    public VideoQualityMapperFactory(Provider<String> sourceIdProvider, Provider<DeficiencyService2> deficiencyProvider, Provider<TrackMatcher> mediaFormatFilterProvider, Provider<SourceProvider> sourceProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.deficiencyProvider = deficiencyProvider;
        this.mediaFormatFilterProvider = mediaFormatFilterProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public VideoQualityMapper get() {
        // Values go by position in the mapper constructor's order: source id, deficiency service,
        // matcher, source provider.
        return createInstance(this.sourceIdProvider.get(), this.deficiencyProvider.get(), this.mediaFormatFilterProvider.get(), this.sourceProvider.get());
    }

    public static VideoQualityMapperFactory createFromProviders(Provider<String> sourceIdProvider, Provider<DeficiencyService2> deficiencyProvider, Provider<TrackMatcher> mediaFormatFilterProvider, Provider<SourceProvider> sourceProvider) {
        return new VideoQualityMapperFactory(sourceIdProvider, deficiencyProvider, mediaFormatFilterProvider, sourceProvider);
    }

    /**
     * The mapper constructor rejects null for any of the four arguments.
     */
    public static VideoQualityMapper createInstance(String sourceId, DeficiencyService2 deficiencyService, TrackMatcher mediaFormatFilter, SourceProvider sourceProvider) {
        return new VideoQualityMapper(sourceId, deficiencyService, mediaFormatFilter, sourceProvider);
    }
}
