package com.bitmovin.player.ads;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Provider for AdVolumeSynchronizer. Every get builds a new instance; none is cached.
 */
public final class AdVolumeSynchronizerFactory implements he.a_2 {
  public AdVolumeSynchronizerFactory(he.a_2<MainScopeProvider> scopeProvider, he.a_2<PlaybackStore> storeProvider, he.a_2<AdPlayer2> advertisingServiceProvider) {
    this.scopeProvider = scopeProvider;
    this.storeProvider = storeProvider;
    this.advertisingServiceProvider = advertisingServiceProvider;
  }

  private final he.a_2<MainScopeProvider> scopeProvider;
  private final he.a_2<PlaybackStore> storeProvider;
  private final he.a_2<AdPlayer2> advertisingServiceProvider;


  @Override
  public AdVolumeSynchronizer get() {
    // The three dependencies are taken from their providers at each get, not in the constructor.
    return newInstance(scopeProvider.get(), storeProvider.get(), advertisingServiceProvider.get());
  }

  public static AdVolumeSynchronizerFactory create(he.a_2<MainScopeProvider> scopeProvider, he.a_2<PlaybackStore> storeProvider, he.a_2<AdPlayer2> advertisingServiceProvider) {
    return new AdVolumeSynchronizerFactory(scopeProvider, storeProvider, advertisingServiceProvider);
  }

  /**
   * Builds directly from ready dependencies and bypasses the providers.
   */
  public static AdVolumeSynchronizer newInstance(MainScopeProvider scopeProvider, PlaybackStore store, AdPlayer2 advertisingService) {
    return new AdVolumeSynchronizer(scopeProvider, store, advertisingService);
  }
}
