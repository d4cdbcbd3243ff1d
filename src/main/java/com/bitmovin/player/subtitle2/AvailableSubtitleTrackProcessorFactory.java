/*
 * Builds AvailableSubtitleTrackProcessor instances on demand. get() resolves the three providers
 * and passes the values to newInstance in constructor order, and newInstance calls the processor
 * constructor. The field names do not match the types the fields hold.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

/**
 * Each get() resolves all three providers and builds a new AvailableSubtitleTrackProcessor;
 * nothing is cached.
 */
public final class AvailableSubtitleTrackProcessorFactory implements Provider<AvailableSubtitleTrackProcessor> {

  /**
   * Holds the MainScopeProvider, which becomes the first constructor argument.
   */
  private final Provider<MainScopeProvider> eventBusProvider;

  /**
   * Holds the SourceStore2, which becomes the second argument.
   */
  private final Provider<SourceStore2> playerProvider;

  /**
   * Holds the SourceEventEmitter, which becomes the third argument.
   */
  private final Provider<com.bitmovin.player.events.SourceEventEmitter> sourceProvider;

  /**
   * Argument order is MainScopeProvider, SourceStore2, SourceEventEmitter. newInstance and the
   * processor constructor depend on it, whatever the field names say.
   */
  public AvailableSubtitleTrackProcessorFactory(
      Provider<MainScopeProvider> eventBusProvider,
      Provider<SourceStore2> playerProvider,
      Provider<com.bitmovin.player.events.SourceEventEmitter> sourceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.playerProvider = playerProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AvailableSubtitleTrackProcessor get() {
    // The providers are resolved left to right on each call. If one throws, no processor is built.
    return newInstance(eventBusProvider.get(), playerProvider.get(), sourceProvider.get());
  }

  /**
   * Has the same effect as calling the constructor.
   */
  public static AvailableSubtitleTrackProcessorFactory create(
      Provider<MainScopeProvider> eventBusProvider,
      Provider<SourceStore2> playerProvider,
      Provider<com.bitmovin.player.events.SourceEventEmitter> sourceProvider) {
    return new AvailableSubtitleTrackProcessorFactory(eventBusProvider, playerProvider, sourceProvider);
  }

  /**
   * For callers that already hold resolved values; get() also builds through here.
   */
  public static AvailableSubtitleTrackProcessor newInstance(
      MainScopeProvider eventBus, SourceStore2 player, com.bitmovin.player.events.SourceEventEmitter source) {
    return new AvailableSubtitleTrackProcessor(eventBus, player, source);
  }
}
