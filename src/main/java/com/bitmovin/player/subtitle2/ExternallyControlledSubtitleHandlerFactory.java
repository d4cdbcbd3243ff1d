/*
 * Builds ExternallyControlledSubtitleHandler instances on demand. get() resolves a PlaybackStore,
 * a MainScopeProvider and a SubtitleTrackController, then passes them to newInstance, which calls
 * the handler constructor with the same order.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

/**
 * Each get() builds a new ExternallyControlledSubtitleHandler from the current provider values;
 * nothing is cached.
 */
public final class ExternallyControlledSubtitleHandlerFactory implements Provider<ExternallyControlledSubtitleHandler> {

  /**
   * The fields are declared in the reverse of the constructor order. Only the constructor's
   * parameter order decides where each value goes.
   */
  private final Provider<SubtitleTrackController> controllerProvider;

  private final Provider<MainScopeProvider> eventBusProvider;

  /**
   * Despite its name, this field holds the PlaybackStore.
   */
  private final Provider<PlaybackStore> playerProvider;

  /**
   * Argument order is PlaybackStore, MainScopeProvider, SubtitleTrackController, which newInstance
   * passes through unchanged.
   */
  public ExternallyControlledSubtitleHandlerFactory(
      Provider<PlaybackStore> playerProvider,
      Provider<MainScopeProvider> eventBusProvider,
      Provider<SubtitleTrackController> controllerProvider) {
    this.playerProvider = playerProvider;
    this.eventBusProvider = eventBusProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public ExternallyControlledSubtitleHandler get() {
    // Resolved left to right on each call. An exception from any provider means no handler is
    // built.
    return newInstance(playerProvider.get(), eventBusProvider.get(), controllerProvider.get());
  }

  /**
   * Has the same effect as calling the constructor.
   */
  public static ExternallyControlledSubtitleHandlerFactory create(
      Provider<PlaybackStore> playerProvider,
      Provider<MainScopeProvider> eventBusProvider,
      Provider<SubtitleTrackController> controllerProvider) {
    return new ExternallyControlledSubtitleHandlerFactory(playerProvider, eventBusProvider, controllerProvider);
  }

  /**
   * Builds through here both from get() and from callers that hold resolved values.
   */
  public static ExternallyControlledSubtitleHandler newInstance(
      PlaybackStore player, MainScopeProvider eventBus, SubtitleTrackController controller) {
    return new ExternallyControlledSubtitleHandler(player, eventBus, controller);
  }
}
