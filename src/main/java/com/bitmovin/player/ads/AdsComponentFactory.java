/*
 * Dependency provider that builds an AdManager from nine injected Providers. get asks each
 * Provider for its value in a fixed order and passes the results to createComponent, which calls
 * the AdManager constructor; create is the static counterpart of the constructor. Each call to get
 * makes a new AdManager, and whether the dependencies themselves are shared depends on the
 * Providers passed in.
 */
package com.bitmovin.player.ads;

import android.content.Context;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;

import javax.inject.Provider;

public final class AdsComponentFactory implements Provider<AdManager> {
   private final Provider<ConfigService> configServiceProvider;
   private final Provider<Context> contextProvider;
   private final Provider<PlayerEventEmitter> eventEmitterProvider;
   private final Provider<PlaybackController> playbackServiceProvider;
   private final Provider<MainScopeProvider> scopeProvider;
   private final Provider<PlaybackStore> storeProvider;
   private final Provider<TimeService> timeServiceProvider;
   private final Provider<AdContainerHolder> viewGroupHolderProvider;
   private final Provider<AdEventObserver> adEventObserverProvider;

   /**
    * Providers are stored without being called, so no dependency is created until get runs.
    */
   public AdsComponentFactory(Provider<MainScopeProvider> scopeProvider, Provider<Context> contextProvider, Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider, Provider<TimeService> timeServiceProvider, Provider<PlaybackController> playbackServiceProvider, Provider<AdEventObserver> adEventObserverProvider, Provider<AdContainerHolder> viewGroupHolderProvider) {
      this.scopeProvider = scopeProvider;
      this.contextProvider = contextProvider;
      this.storeProvider = storeProvider;
      this.eventEmitterProvider = eventEmitterProvider;
      this.configServiceProvider = configServiceProvider;
      this.timeServiceProvider = timeServiceProvider;
      this.playbackServiceProvider = playbackServiceProvider;
      this.adEventObserverProvider = adEventObserverProvider;
      this.viewGroupHolderProvider = viewGroupHolderProvider;
   }

   /**
    * Argument order must match the constructor; adEventObserverProvider comes before
    * viewGroupHolderProvider here, while the field declarations list them the other way round.
    */
   public static AdsComponentFactory create(Provider<MainScopeProvider> scopeProvider, Provider<Context> contextProvider, Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider, Provider<TimeService> timeServiceProvider, Provider<PlaybackController> playbackServiceProvider, Provider<AdEventObserver> adEventObserverProvider, Provider<AdContainerHolder> viewGroupHolderProvider) {
      return new AdsComponentFactory(scopeProvider, contextProvider, storeProvider, eventEmitterProvider, configServiceProvider, timeServiceProvider, playbackServiceProvider, adEventObserverProvider, viewGroupHolderProvider);
   }

   public static AdManager createComponent(MainScopeProvider scopeProvider, Context context, PlaybackStore store, PlayerEventEmitter eventEmitter, ConfigService configService, TimeService timeService, PlaybackController playbackService, AdEventObserver adEventObserver, AdContainerHolder viewGroupHolder) {
      return new AdManager(scopeProvider, context, store, eventEmitter, configService, timeService, playbackService, adEventObserver, viewGroupHolder);
   }

   @Override
   public AdManager get() {
      // Each Provider.get is called once per AdManager; unscoped Providers therefore yield fresh
      // instances, while scoped ones hand back the same instances.
      return createComponent(this.scopeProvider.get(), this.contextProvider.get(), this.storeProvider.get(), this.eventEmitterProvider.get(), this.configServiceProvider.get(), this.timeServiceProvider.get(), this.playbackServiceProvider.get(), this.adEventObserverProvider.get(), this.viewGroupHolderProvider.get());
   }
}
