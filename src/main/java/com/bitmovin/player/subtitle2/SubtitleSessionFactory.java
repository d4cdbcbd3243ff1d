package com.bitmovin.player.subtitle2;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.SourceStore2;

/**
 * Each get() builds a new ForcedSubtitleTrackProcessor. The argument order is source id,
 * SourceStore2, MainScopeProvider.
 */
public final class SubtitleSessionFactory implements he.a_2<ForcedSubtitleTrackProcessor> {

  private final he.a_2<MainScopeProvider> eventBusProvider;

  private final he.a_2<SourceStore2> playerConfigProvider;

  private final he.a_2<String> sourceIdProvider;

  public SubtitleSessionFactory(
      he.a_2<String> sourceIdProvider,
      he.a_2<SourceStore2> playerConfigProvider,
      he.a_2<MainScopeProvider> eventBusProvider) {
    this.sourceIdProvider = sourceIdProvider;
    this.playerConfigProvider = playerConfigProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ForcedSubtitleTrackProcessor get() {
    return newInstance(sourceIdProvider.get(), playerConfigProvider.get(), eventBusProvider.get());
  }

  public static SubtitleSessionFactory create(
      he.a_2<String> sourceIdProvider,
      he.a_2<SourceStore2> playerConfigProvider,
      he.a_2<MainScopeProvider> eventBusProvider) {
    return new SubtitleSessionFactory(sourceIdProvider, playerConfigProvider, eventBusProvider);
  }

  public static ForcedSubtitleTrackProcessor newInstance(
      String sourceId, SourceStore2 playerConfig, MainScopeProvider eventBus) {
    return new ForcedSubtitleTrackProcessor(sourceId, playerConfig, eventBus);
  }
}
