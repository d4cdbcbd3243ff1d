package com.bitmovin.player.audio3;

import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.TrackMatcher;

/**
 * Provider-backed factory. Each get() creates a new SourceAudioQualityProvider, reading the source
 * ID and other dependencies from their providers at that time.
 */
public final class SourceAudioQualityProviderFactory implements he.a_2<SourceAudioQualityProvider> {
  private final he.a_2<String> sourceIdProvider;
  private final he.a_2<SourceProvider> sourceProvider;
  private final he.a_2<TrackMatcher> mediaFormatFilterProvider;
  private final he.a_2<DeficiencyService2> deficiencyServiceProvider;

  public SourceAudioQualityProviderFactory(he.a_2<String> sourceIdProvider, he.a_2<SourceProvider> sourceProvider, he.a_2<TrackMatcher> mediaFormatFilterProvider, he.a_2<DeficiencyService2> deficiencyServiceProvider) {
    this.sourceIdProvider = sourceIdProvider;
    this.sourceProvider = sourceProvider;
    this.mediaFormatFilterProvider = mediaFormatFilterProvider;
    this.deficiencyServiceProvider = deficiencyServiceProvider;
  }

  @Override
  public SourceAudioQualityProvider get() {
    // Since the source ID is resolved on every call, each instance is bound to whichever source
    // the ID provider returns then.
    return create(sourceIdProvider.get(), sourceProvider.get(), mediaFormatFilterProvider.get(), deficiencyServiceProvider.get());
  }

  public static SourceAudioQualityProviderFactory createFactory(he.a_2<String> sourceIdProvider, he.a_2<SourceProvider> sourceProvider, he.a_2<TrackMatcher> mediaFormatFilterProvider, he.a_2<DeficiencyService2> deficiencyServiceProvider) {
    return new SourceAudioQualityProviderFactory(sourceIdProvider, sourceProvider, mediaFormatFilterProvider, deficiencyServiceProvider);
  }

  /**
   * Builds an instance directly from ready values. The source must already exist, because the
   * constructor looks up its config.
   */
  public static SourceAudioQualityProvider create(String sourceId, SourceProvider sourceProvider, TrackMatcher mediaFormatFilter, DeficiencyService2 deficiencyService) {
    return new SourceAudioQualityProvider(sourceId, sourceProvider, mediaFormatFilter, deficiencyService);
  }
}
