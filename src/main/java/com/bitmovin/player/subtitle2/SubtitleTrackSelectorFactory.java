/*
 * Dependency-injection provider that builds a new SubtitleTrackSelector on each get call. At that
 * moment it resolves the player config, source id, source provider and label provider. The
 * selector looks up the source's config in its constructor, so the source id must already resolve
 * through the source provider when get runs.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.FormatLabelProvider;
import javax.inject.Provider;

public final class SubtitleTrackSelectorFactory implements Provider<SubtitleTrackSelector> {

  private final Provider<FormatLabelProvider> labelProvider;

  private final Provider<PlayerConfig> playerConfigProvider;

  private final Provider<String> sourceIdProvider;

  private final Provider<SourceProvider> sourceProvider;

  public SubtitleTrackSelectorFactory(
      Provider<PlayerConfig> playerConfigProvider,
      Provider<String> sourceIdProvider,
      Provider<SourceProvider> sourceProvider,
      Provider<FormatLabelProvider> labelProvider) {
    this.playerConfigProvider = playerConfigProvider;
    this.sourceIdProvider = sourceIdProvider;
    this.sourceProvider = sourceProvider;
    this.labelProvider = labelProvider;
  }

  @Override
  public SubtitleTrackSelector get() {
    // No selector is cached, so each call repeats the source lookup and reads the current
    // forced-subtitle callback.
    return newInstance(playerConfigProvider.get(), sourceIdProvider.get(), sourceProvider.get(), labelProvider.get());
  }

  public static SubtitleTrackSelectorFactory create(
      Provider<PlayerConfig> playerConfigProvider,
      Provider<String> sourceIdProvider,
      Provider<SourceProvider> sourceProvider,
      Provider<FormatLabelProvider> labelProvider) {
    return new SubtitleTrackSelectorFactory(playerConfigProvider, sourceIdProvider, sourceProvider, labelProvider);
  }

  /**
   * The argument order here and in create is config, source id, source provider, label provider.
   * It differs from the field declaration order but matches the selector constructor.
   */
  public static SubtitleTrackSelector newInstance(
      PlayerConfig playerConfig, String sourceIdentifier, SourceProvider sourceProvider, FormatLabelProvider labelProvider) {
    return new SubtitleTrackSelector(playerConfig, sourceIdentifier, sourceProvider, labelProvider);
  }
}
