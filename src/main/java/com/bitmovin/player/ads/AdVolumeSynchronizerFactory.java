/*
 * Builds AdVolumeSynchronizer instances for dependency injection from providers of the scope
 * provider, the playback store and the ad player.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

public final class AdVolumeSynchronizerFactory implements Provider {
  public AdVolumeSynchronizerFactory(Provider<MainScopeProvider> scopeProvider, Provider<PlaybackStore> storeProvider, Provider<AdPlayer2> advertisingServiceProvider) {
    this.scopeProvider = scopeProvider;
    this.storeProvider = storeProvider;
    this.advertisingServiceProvider = advertisingServiceProvider;
  }

  private final Provider<MainScopeProvider> scopeProvider;
  private final Provider<PlaybackStore> storeProvider;
  private final Provider<AdPlayer2> advertisingServiceProvider;


  @Override
  public AdVolumeSynchronizer get() {
    // Each call asks every provider again and constructs a new synchronizer, which starts
    // collecting volume changes right away and stays active until it is disposed.
    return newInstance(scopeProvider.get(), storeProvider.get(), advertisingServiceProvider.get());
  }

  public static AdVolumeSynchronizerFactory create(Provider<MainScopeProvider> scopeProvider, Provider<PlaybackStore> storeProvider, Provider<AdPlayer2> advertisingServiceProvider) {
    return new AdVolumeSynchronizerFactory(scopeProvider, storeProvider, advertisingServiceProvider);
  }

  /**
   * Used by get, and usable directly when the dependencies are already at hand.
   */
  public static AdVolumeSynchronizer newInstance(MainScopeProvider scopeProvider, PlaybackStore store, AdPlayer2 advertisingService) {
    return new AdVolumeSynchronizer(scopeProvider, store, advertisingService);
  }
}
