/*
 * Dependency-injection provider for SourceAudioQualityProvider. Each call to get resolves the
 * source id, source provider, track matcher and deficiency service providers and builds a new
 * provider from them, while the static create does the same from ready objects. The constructor
 * looks up the source straight away, so the source id must name an existing source at the moment
 * get or create runs.
 */
package com.bitmovin.player.audio3;

import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.TrackMatcher;
import javax.inject.Provider;

public final class SourceAudioQualityProviderFactory implements Provider<SourceAudioQualityProvider> {
  /**
   * Supplies the id of the source whose config the built provider reads.
   */
  private final Provider<String> sourceIdProvider;
  private final Provider<SourceProvider> sourceProvider;
  private final Provider<TrackMatcher> mediaFormatFilterProvider;
  private final Provider<DeficiencyService2> deficiencyServiceProvider;

  public SourceAudioQualityProviderFactory(Provider<String> sourceIdProvider, Provider<SourceProvider> sourceProvider, Provider<TrackMatcher> mediaFormatFilterProvider, Provider<DeficiencyService2> deficiencyServiceProvider) {
    this.sourceIdProvider = sourceIdProvider;
    this.sourceProvider = sourceProvider;
    this.mediaFormatFilterProvider = mediaFormatFilterProvider;
    this.deficiencyServiceProvider = deficiencyServiceProvider;
  }

  @Override
  public SourceAudioQualityProvider get() {
    // Every call resolves the providers again, so each result is a separate instance.
    return create(sourceIdProvider.get(), sourceProvider.get(), mediaFormatFilterProvider.get(), deficiencyServiceProvider.get());
  }

  public static SourceAudioQualityProviderFactory createFactory(Provider<String> sourceIdProvider, Provider<SourceProvider> sourceProvider, Provider<TrackMatcher> mediaFormatFilterProvider, Provider<DeficiencyService2> deficiencyServiceProvider) {
    return new SourceAudioQualityProviderFactory(sourceIdProvider, sourceProvider, mediaFormatFilterProvider, deficiencyServiceProvider);
  }

  public static SourceAudioQualityProvider create(String sourceId, SourceProvider sourceProvider, TrackMatcher mediaFormatFilter, DeficiencyService2 deficiencyService) {
    return new SourceAudioQualityProvider(sourceId, sourceProvider, mediaFormatFilter, deficiencyService);
  }
}
