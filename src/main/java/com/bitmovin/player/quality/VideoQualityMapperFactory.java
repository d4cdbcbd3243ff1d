package com.bitmovin.player.quality;

import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.TrackMatcher;

/**
 * Builds a VideoQualityMapper. Each get() reads all four providers again, and the source id read
 * then stays fixed for that mapper.
 */
public final class VideoQualityMapperFactory implements he.a_2 {
    private final he.a_2<String> sourceIdProvider;
    private final he.a_2<DeficiencyService2> deficiencyProvider;
    private final he.a_2<TrackMatcher> mediaFormatFilterProvider;
    private final he.a_2<SourceProvider> sourceProvider;

    public VideoQualityMapperFactory(he.a_2<String> sourceIdProvider, he.a_2<DeficiencyService2> deficiencyProvider, he.a_2<TrackMatcher> mediaFormatFilterProvider, he.a_2<SourceProvider> sourceProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.deficiencyProvider = deficiencyProvider;
        this.mediaFormatFilterProvider = mediaFormatFilterProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public VideoQualityMapper get() {
        return createInstance(this.sourceIdProvider.get(), this.deficiencyProvider.get(), this.mediaFormatFilterProvider.get(), this.sourceProvider.get());
    }

    public static VideoQualityMapperFactory createFromProviders(he.a_2<String> sourceIdProvider, he.a_2<DeficiencyService2> deficiencyProvider, he.a_2<TrackMatcher> mediaFormatFilterProvider, he.a_2<SourceProvider> sourceProvider) {
        return new VideoQualityMapperFactory(sourceIdProvider, deficiencyProvider, mediaFormatFilterProvider, sourceProvider);
    }

    /**
     * Argument order matches the mapper constructor: source id, deficiency service, track matcher,
     * source provider.
     */
    public static VideoQualityMapper createInstance(String sourceId, DeficiencyService2 deficiencyService, TrackMatcher mediaFormatFilter, SourceProvider sourceProvider) {
        return new VideoQualityMapper(sourceId, deficiencyService, mediaFormatFilter, sourceProvider);
    }
}
