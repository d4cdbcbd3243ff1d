/*
 * Dependency-injection provider for DefaultAudioTrackSelection. Each call to get takes one value
 * from each of the seven providers and builds a new instance, while the static create builds one
 * from ready objects. Every instance is already registered, because its constructor calls
 * register.
 */
package com.bitmovin.player.audio3;

import android.os.Handler;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import javax.inject.Provider;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public final class DefaultAudioTrackSelectionFactory implements Provider<DefaultAudioTrackSelection> {
  private final Provider<PlayerEventEmitter> playerProvider;
  private final Provider<SourceProvider> sourceProvider;
  /**
   * The field names do not follow the types they hold: eventEmitterProvider supplies the
   * ConfigService, trackInfoProvider the Player2, trackSelectionProvider the track selector and
   * adaptiveTrackProvider the ExoTrackSelection.Factory.
   */
  private final Provider<ConfigService> eventEmitterProvider;
  private final Provider<Player2> trackInfoProvider;
  private final Provider<BitmovinTrackSelector> trackSelectionProvider;
  private final Provider<ExoTrackSelection.Factory> adaptiveTrackProvider;
  /**
   * Supplies the Handler that the selector receives as its main-thread handler.
   */
  private final Provider<Handler> handlerProvider;

  public DefaultAudioTrackSelectionFactory(Provider<PlayerEventEmitter> playerProvider, Provider<SourceProvider> sourceProvider, Provider<ConfigService> eventEmitterProvider, Provider<Player2> trackInfoProvider, Provider<BitmovinTrackSelector> trackSelectionProvider, Provider<ExoTrackSelection.Factory> adaptiveTrackProvider, Provider<Handler> handlerProvider) {
    this.playerProvider = playerProvider;
    this.sourceProvider = sourceProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.trackInfoProvider = trackInfoProvider;
    this.trackSelectionProvider = trackSelectionProvider;
    this.adaptiveTrackProvider = adaptiveTrackProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public DefaultAudioTrackSelection get() {
    // Values are passed by position in constructor order: event emitter, source provider, config
    // service, player, track selector, track selection factory, main-thread handler.
    return create(playerProvider.get(), sourceProvider.get(), eventEmitterProvider.get(), trackInfoProvider.get(), trackSelectionProvider.get(), adaptiveTrackProvider.get(), handlerProvider.get());
  }

  public static DefaultAudioTrackSelectionFactory createFactory(Provider<PlayerEventEmitter> playerProvider, Provider<SourceProvider> sourceProvider, Provider<ConfigService> eventEmitterProvider, Provider<Player2> trackInfoProvider, Provider<BitmovinTrackSelector> trackSelectionProvider, Provider<ExoTrackSelection.Factory> adaptiveTrackProvider, Provider<Handler> handlerProvider) {
    return new DefaultAudioTrackSelectionFactory(playerProvider, sourceProvider, eventEmitterProvider, trackInfoProvider, trackSelectionProvider, adaptiveTrackProvider, handlerProvider);
  }

  public static DefaultAudioTrackSelection create(PlayerEventEmitter player, SourceProvider sourceProvider, ConfigService eventEmitter, Player2 trackInfoProvider, BitmovinTrackSelector trackSelection, ExoTrackSelection.Factory adaptiveTrackProvider, Handler handler) {
    // Here the parameter named eventEmitter is the ConfigService, which the selector uses as its
    // quality store.
    return new DefaultAudioTrackSelection(player, sourceProvider, eventEmitter, trackInfoProvider, trackSelection, adaptiveTrackProvider, handler);
  }
}
