/*
 * Dependency-injection provider that builds a new CueTrackController on every get call. At that
 * moment it pulls the event emitter, time service and cue source from their own providers. Each
 * controller registers a listener on its cue source when it is constructed, so every get adds
 * another listener, and only that controller's dispose removes it.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.time.TimeService;
import javax.inject.Provider;

public final class CueTrackControllerFactory implements Provider<CueTrackController> {

  private final Provider<com.bitmovin.player.buffer2.Player2> cueSourceProvider;

  private final Provider<com.bitmovin.player.events.PlayerEventEmitter> eventEmitterProvider;

  private final Provider<TimeService> playbackProvider;

  public CueTrackControllerFactory(
      Provider<com.bitmovin.player.events.PlayerEventEmitter> eventEmitterProvider,
      Provider<TimeService> playbackProvider,
      Provider<com.bitmovin.player.buffer2.Player2> cueSourceProvider) {
    this.eventEmitterProvider = eventEmitterProvider;
    this.playbackProvider = playbackProvider;
    this.cueSourceProvider = cueSourceProvider;
  }

  @Override
  public CueTrackController get() {
    // No instance is cached; each call reads all three providers again and returns a separate
    // controller.
    return newInstance(eventEmitterProvider.get(), playbackProvider.get(), cueSourceProvider.get());
  }

  public static CueTrackControllerFactory create(
      Provider<com.bitmovin.player.events.PlayerEventEmitter> eventEmitterProvider,
      Provider<TimeService> playbackProvider,
      Provider<com.bitmovin.player.buffer2.Player2> cueSourceProvider) {
    return new CueTrackControllerFactory(eventEmitterProvider, playbackProvider, cueSourceProvider);
  }

  /**
   * Takes the three dependencies directly and skips the providers, in the same argument order as
   * the controller constructor.
   */
  public static CueTrackController newInstance(
      com.bitmovin.player.events.PlayerEventEmitter eventEmitter, TimeService playback, com.bitmovin.player.buffer2.Player2 cueSource) {
    return new CueTrackController(eventEmitter, playback, cueSource);
  }
}
