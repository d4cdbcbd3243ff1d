/*
 * Builds ForcedSubtitleTrackProcessor instances on demand. get() resolves the source id, the
 * SourceStore2 and the MainScopeProvider, then passes them through newInstance to the processor
 * constructor in that order.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

/**
 * Each get() builds a new ForcedSubtitleTrackProcessor. The argument order is source id,
 * SourceStore2, MainScopeProvider.
 */
public final class ForcedSubtitleTrackProcessorFactory implements Provider<ForcedSubtitleTrackProcessor> {

  /**
   * The fields are declared in the reverse of the constructor order. The constructor's parameter
   * order is what counts.
   */
  private final Provider<MainScopeProvider> eventBusProvider;

  /**
   * Despite its name, this field holds a SourceStore2.
   */
  private final Provider<SourceStore2> playerConfigProvider;

  private final Provider<String> sourceIdProvider;

  public ForcedSubtitleTrackProcessorFactory(
      Provider<String> sourceIdProvider,
      Provider<SourceStore2> playerConfigProvider,
      Provider<MainScopeProvider> eventBusProvider) {
    this.sourceIdProvider = sourceIdProvider;
    this.playerConfigProvider = playerConfigProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ForcedSubtitleTrackProcessor get() {
    // Each call asks the id provider again, so every processor gets the id that provider gives at
    // that moment.
    return newInstance(sourceIdProvider.get(), playerConfigProvider.get(), eventBusProvider.get());
  }

  public static ForcedSubtitleTrackProcessorFactory create(
      Provider<String> sourceIdProvider,
      Provider<SourceStore2> playerConfigProvider,
      Provider<MainScopeProvider> eventBusProvider) {
    return new ForcedSubtitleTrackProcessorFactory(sourceIdProvider, playerConfigProvider, eventBusProvider);
  }

  /**
   * Also reached directly by callers that already have the id and the store.
   */
  public static ForcedSubtitleTrackProcessor newInstance(
      String sourceId, SourceStore2 playerConfig, MainScopeProvider eventBus) {
    return new ForcedSubtitleTrackProcessor(sourceId, playerConfig, eventBus);
  }
}
