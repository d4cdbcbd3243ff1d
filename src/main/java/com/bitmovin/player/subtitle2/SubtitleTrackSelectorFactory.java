package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.FormatLabelProvider;

/**
 * Each get() resolves all four providers and builds a new SubtitleTrackSelector. Construction
 * reads the source config at that moment.
 */
public final class SubtitleTrackSelectorFactory implements he.a_2<SubtitleTrackSelector> {

  private final he.a_2<FormatLabelProvider> labelProvider;

  private final he.a_2<PlayerConfig> playerConfigProvider;

  private final he.a_2<String> sourceIdProvider;

  private final he.a_2<SourceProvider> sourceProvider;

  /**
   * Argument order is config, source id, source provider, label provider. It matches the selector
   * constructor, which looks up the source by id.
   */
  public SubtitleTrackSelectorFactory(
      he.a_2<PlayerConfig> playerConfigProvider,
      he.a_2<String> sourceIdProvider,
      he.a_2<SourceProvider> sourceProvider,
      he.a_2<FormatLabelProvider> labelProvider) {
    this.playerConfigProvider = playerConfigProvider;
    this.sourceIdProvider = sourceIdProvider;
    this.sourceProvider = sourceProvider;
    this.labelProvider = labelProvider;
  }

  @Override
  public SubtitleTrackSelector get() {
    return newInstance(playerConfigProvider.get(), sourceIdProvider.get(), sourceProvider.get(), labelProvider.get());
  }

  public static SubtitleTrackSelectorFactory create(
      he.a_2<PlayerConfig> playerConfigProvider,
      he.a_2<String> sourceIdProvider,
      he.a_2<SourceProvider> sourceProvider,
      he.a_2<FormatLabelProvider> labelProvider) {
    return new SubtitleTrackSelectorFactory(playerConfigProvider, sourceIdProvider, sourceProvider, labelProvider);
  }

  public static SubtitleTrackSelector newInstance(
      PlayerConfig playerConfig, String sourceIdentifier, SourceProvider sourceProvider, FormatLabelProvider labelProvider) {
    return new SubtitleTrackSelector(playerConfig, sourceIdentifier, sourceProvider, labelProvider);
  }
}
