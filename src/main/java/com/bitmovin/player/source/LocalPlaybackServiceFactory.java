/*
 * Assembles a LocalPlaybackService from nine dependencies, each held behind a Provider. The
 * constructor and the Provider-taking create only store the providers. get() resolves all nine and
 * passes them to the instance-taking create, which calls the LocalPlaybackService constructor. The
 * two create overloads share a name, and Java picks between them by whether the arguments are
 * Providers or resolved values.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.errors.DeficiencyService;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;
import com.bitmovin.player.buffer2.Player2;
import javax.inject.Provider;

/**
 * Provider that builds a new LocalPlaybackService on each get(). It keeps no instance, so any
 * scoping is left to whoever holds it.
 */
public final class LocalPlaybackServiceFactory implements Provider<LocalPlaybackService> {
   /**
    * There is one provider per LocalPlaybackService constructor argument. None is called before
    * get(), so a dependency that cannot be supplied yet is not touched until a service is
    * requested.
    */
   private final Provider<MainScopeProvider> eventDispatcherProvider;
   private final Provider<ConfigService> configServiceProvider;
   private final Provider<DeficiencyService> lifecycleManagerProvider;
   private final Provider<TimeService> timeServiceProvider;
   private final Provider<PlaybackStore> storeProvider;
   private final Provider<Player2> exoPlayerProvider;
   private final Provider<PlayerEventEmitter> eventEmitterProvider;
   private final Provider<SourceProvider> playbackControllerProvider;
   private final Provider<TimeUpdateListener> timeUpdateListenerProvider;

   /**
    * Parameter order differs from the field declaration order. Keep it aligned with both create
    * overloads and the LocalPlaybackService constructor.
    */
   public LocalPlaybackServiceFactory(Provider<MainScopeProvider> eventDispatcherProvider, Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider, Provider<DeficiencyService> lifecycleManagerProvider, Provider<TimeService> timeServiceProvider, Provider<Player2> exoPlayerProvider, Provider<SourceProvider> playbackControllerProvider, Provider<TimeUpdateListener> timeUpdateListenerProvider) {
      // Plain assignments with no null checks. A null provider shows up as a NullPointerException
      // on the first get().
      this.eventDispatcherProvider = eventDispatcherProvider;
      this.storeProvider = storeProvider;
      this.eventEmitterProvider = eventEmitterProvider;
      this.configServiceProvider = configServiceProvider;
      this.lifecycleManagerProvider = lifecycleManagerProvider;
      this.timeServiceProvider = timeServiceProvider;
      this.exoPlayerProvider = exoPlayerProvider;
      this.playbackControllerProvider = playbackControllerProvider;
      this.timeUpdateListenerProvider = timeUpdateListenerProvider;
   }

   /**
    * Java evaluates the nine provider calls left to right. If one throws, the later providers are
    * not asked and no service is built.
    */
   @Override
   public LocalPlaybackService get() {
      // Each provider is asked for its value when get() is called, so dependencies are resolved
      // anew for every service created.
      return create(this.eventDispatcherProvider.get(), this.storeProvider.get(), this.eventEmitterProvider.get(), this.configServiceProvider.get(), this.lifecycleManagerProvider.get(), this.timeServiceProvider.get(), this.exoPlayerProvider.get(), this.playbackControllerProvider.get(), this.timeUpdateListenerProvider.get());
   }

   /**
    * This overload takes Providers and returns a factory. The create call inside get() passes
    * resolved values, so it binds to the other overload, which returns a LocalPlaybackService.
    */
   public static LocalPlaybackServiceFactory create(Provider<MainScopeProvider> eventDispatcherProvider, Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider, Provider<DeficiencyService> lifecycleManagerProvider, Provider<TimeService> timeServiceProvider, Provider<Player2> exoPlayerProvider, Provider<SourceProvider> playbackControllerProvider, Provider<TimeUpdateListener> timeUpdateListenerProvider) {
      return new LocalPlaybackServiceFactory(eventDispatcherProvider, storeProvider, eventEmitterProvider, configServiceProvider, lifecycleManagerProvider, timeServiceProvider, exoPlayerProvider, playbackControllerProvider, timeUpdateListenerProvider);
   }

   /**
    * Arguments are passed in the exact order the LocalPlaybackService constructor expects.
    */
   public static LocalPlaybackService create(MainScopeProvider eventDispatcher, PlaybackStore store, PlayerEventEmitter eventEmitter, ConfigService configService, DeficiencyService lifecycleManager, TimeService timeService, Player2 exoPlayer, SourceProvider playbackController, TimeUpdateListener timeUpdateListener) {
      // The new service goes straight to the caller; the factory keeps no reference to it, so each
      // call yields a separate instance.
      return new LocalPlaybackService(eventDispatcher, store, eventEmitter, configService, lifecycleManager, timeService, exoPlayer, playbackController, timeUpdateListener);
   }
}
