package com.bitmovin.player.subtitle2;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.SourceStore2;

/**
 * Each get() resolves all three providers and builds a new AvailableSubtitleTrackProcessor;
 * nothing is cached.
 */
public final class SubtitleCueManagerFactory implements he.a_2<AvailableSubtitleTrackProcessor> {

  private final he.a_2<MainScopeProvider> eventBusProvider;

  private final he.a_2<SourceStore2> playerProvider;

  private final he.a_2<com.bitmovin.player.events.SourceEventEmitter> sourceProvider;

  /**
   * Argument order is MainScopeProvider, SourceStore2, SourceEventEmitter. newInstance and the
   * processor constructor depend on it, whatever the field names say.
   */
  public SubtitleCueManagerFactory(
      he.a_2<MainScopeProvider> eventBusProvider,
      he.a_2<SourceStore2> playerProvider,
      he.a_2<com.bitmovin.player.events.SourceEventEmitter> sourceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.playerProvider = playerProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AvailableSubtitleTrackProcessor get() {
    return newInstance(eventBusProvider.get(), playerProvider.get(), sourceProvider.get());
  }

  public static SubtitleCueManagerFactory create(
      he.a_2<MainScopeProvider> eventBusProvider,
      he.a_2<SourceStore2> playerProvider,
      he.a_2<com.bitmovin.player.events.SourceEventEmitter> sourceProvider) {
    return new SubtitleCueManagerFactory(eventBusProvider, playerProvider, sourceProvider);
  }

  public static AvailableSubtitleTrackProcessor newInstance(
      MainScopeProvider eventBus, SourceStore2 player, com.bitmovin.player.events.SourceEventEmitter source) {
    return new AvailableSubtitleTrackProcessor(eventBus, player, source);
  }
}
