/*
 * Supplies BitmovinTrackSelector instances through a dependency-injection Provider: each get()
 * builds a new selector around the ExoTrackSelection.Factory that the injected provider returns.
 */
package com.bitmovin.player.trackselection;

import javax.inject.Provider;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public final class BitmovinTrackSelectorFactory implements Provider {
  private final Provider<ExoTrackSelection.Factory> trackSelectorProvider;

  public BitmovinTrackSelectorFactory(Provider<ExoTrackSelection.Factory> provider) {
    this.trackSelectorProvider = provider;
  }

  @Override
  public BitmovinTrackSelector get() {
    // Builds a new selector on each call, so separate calls return separate selectors.
    return createTrackSelector(this.trackSelectorProvider.get());
  }

  public static BitmovinTrackSelectorFactory create(Provider<ExoTrackSelection.Factory> provider) {
    return new BitmovinTrackSelectorFactory(provider);
  }

  public static BitmovinTrackSelector createTrackSelector(ExoTrackSelection.Factory factory) {
    return new BitmovinTrackSelector(factory);
  }
}
