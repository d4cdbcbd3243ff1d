package com.bitmovin.player.audio3;

import android.os.Handler;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;

/**
 * Provider-backed factory. Each get() builds a new DefaultAudioTrackSelection from the values the
 * providers return at that moment.
 */
public final class DefaultAudioTrackSelectionFactory implements he.a_2<DefaultAudioTrackSelection> {
  private final he.a_2<PlayerEventEmitter> playerProvider;
  private final he.a_2<SourceProvider> sourceProvider;
  /**
   * Field names do not follow their types. For example, this one supplies the ConfigService and
   * trackInfoProvider supplies the Player2. Values are passed on by position.
   */
  private final he.a_2<ConfigService> eventEmitterProvider;
  private final he.a_2<Player2> trackInfoProvider;
  private final he.a_2<BitmovinTrackSelector> trackSelectionProvider;
  private final he.a_2<bc.i_2.b_2> adaptiveTrackProvider;
  private final he.a_2<Handler> handlerProvider;

  public DefaultAudioTrackSelectionFactory(he.a_2<PlayerEventEmitter> playerProvider, he.a_2<SourceProvider> sourceProvider, he.a_2<ConfigService> eventEmitterProvider, he.a_2<Player2> trackInfoProvider, he.a_2<BitmovinTrackSelector> trackSelectionProvider, he.a_2<bc.i_2.b_2> adaptiveTrackProvider, he.a_2<Handler> handlerProvider) {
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
    // Arguments must stay in the constructor's order: emitter, source provider, config service,
    // player, track selector, track info provider, handler.
    return create(playerProvider.get(), sourceProvider.get(), eventEmitterProvider.get(), trackInfoProvider.get(), trackSelectionProvider.get(), adaptiveTrackProvider.get(), handlerProvider.get());
  }

  public static DefaultAudioTrackSelectionFactory createFactory(he.a_2<PlayerEventEmitter> playerProvider, he.a_2<SourceProvider> sourceProvider, he.a_2<ConfigService> eventEmitterProvider, he.a_2<Player2> trackInfoProvider, he.a_2<BitmovinTrackSelector> trackSelectionProvider, he.a_2<bc.i_2.b_2> adaptiveTrackProvider, he.a_2<Handler> handlerProvider) {
    return new DefaultAudioTrackSelectionFactory(playerProvider, sourceProvider, eventEmitterProvider, trackInfoProvider, trackSelectionProvider, adaptiveTrackProvider, handlerProvider);
  }

  /**
   * Builds an instance directly from ready values, without going through providers.
   */
  public static DefaultAudioTrackSelection create(PlayerEventEmitter player, SourceProvider sourceProvider, ConfigService eventEmitter, Player2 trackInfoProvider, BitmovinTrackSelector trackSelection, bc.i_2.b_2 adaptiveTrackProvider, Handler handler) {
    return new DefaultAudioTrackSelection(player, sourceProvider, eventEmitter, trackInfoProvider, trackSelection, adaptiveTrackProvider, handler);
  }
}
