package com.bitmovin.player.trackselection;

/**
 * Provider that builds a new BitmovinTrackSelector from the supplied selection-factory provider.
 */
public final class BitmovinTrackSelectorFactory implements he.a_2 {
  private final he.a_2<bc.i_2.b_2> trackSelectorProvider;

  public BitmovinTrackSelectorFactory(he.a_2<bc.i_2.b_2> provider) {
    this.trackSelectorProvider = provider;
  }

  @Override
  public BitmovinTrackSelector get() {
    // Each call fetches a factory and creates a new selector.
    return createTrackSelector(this.trackSelectorProvider.get());
  }

  public static BitmovinTrackSelectorFactory create(he.a_2<bc.i_2.b_2> provider) {
    return new BitmovinTrackSelectorFactory(provider);
  }

  public static BitmovinTrackSelector createTrackSelector(bc.i_2.b_2 factory) {
    return new BitmovinTrackSelector(factory);
  }
}
