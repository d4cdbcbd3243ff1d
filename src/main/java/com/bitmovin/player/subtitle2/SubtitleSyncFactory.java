package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Each get() builds a new ExternallyControlledSubtitleHandler from the current provider values;
 * nothing is cached.
 */
public final class SubtitleSyncFactory implements he.a_2<ExternallyControlledSubtitleHandler> {

  private final he.a_2<SubtitleTrackController> controllerProvider;

  private final he.a_2<MainScopeProvider> eventBusProvider;

  private final he.a_2<PlaybackStore> playerProvider;

  /**
   * Argument order is PlaybackStore, MainScopeProvider, SubtitleTrackController, which newInstance
   * passes through unchanged.
   */
  public SubtitleSyncFactory(
      he.a_2<PlaybackStore> playerProvider,
      he.a_2<MainScopeProvider> eventBusProvider,
      he.a_2<SubtitleTrackController> controllerProvider) {
    this.playerProvider = playerProvider;
    this.eventBusProvider = eventBusProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public ExternallyControlledSubtitleHandler get() {
    return newInstance(playerProvider.get(), eventBusProvider.get(), controllerProvider.get());
  }

  public static SubtitleSyncFactory create(
      he.a_2<PlaybackStore> playerProvider,
      he.a_2<MainScopeProvider> eventBusProvider,
      he.a_2<SubtitleTrackController> controllerProvider) {
    return new SubtitleSyncFactory(playerProvider, eventBusProvider, controllerProvider);
  }

  public static ExternallyControlledSubtitleHandler newInstance(
      PlaybackStore player, MainScopeProvider eventBus, SubtitleTrackController controller) {
    return new ExternallyControlledSubtitleHandler(player, eventBus, controller);
  }
}
