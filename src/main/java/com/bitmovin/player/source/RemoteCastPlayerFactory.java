/*
 * Dependency-injection factory that builds RemoteCastPlayer instances from eight javax.inject
 * Providers. The constructor and create only store the providers; each get call pulls a value from
 * every provider and hands them to newInstance, which calls the RemoteCastPlayer constructor.
 * newInstance can also be called directly with values already resolved.
 */
package com.bitmovin.player.source;

import android.os.Handler;

import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;
import com.google.android.gms.cast.framework.CastContext;
import javax.inject.Provider;

public final class RemoteCastPlayerFactory implements Provider {
   /**
    * Providers are held instead of their values, so dependencies are resolved on each get call
    * rather than when the factory is built.
    */
   private final Provider<PlaybackStore> storeProvider;
   private final Provider<SourceProvider> sourceProviderProvider;
   private final Provider<CastController> sourceLoaderProvider;
   private final Provider<CastContext> castContextProvider;
   private final Provider<CastEventEmitter> castMessagingProvider;
   private final Provider<Handler> handlerProvider;
   private final Provider<PlayerEventEmitter> eventEmitterProvider;
   private final Provider<ConfigService> configServiceProvider;

   public RemoteCastPlayerFactory(Provider<PlaybackStore> storeProvider, Provider<SourceProvider> sourceProviderProvider,
         Provider<CastController> sourceLoaderProvider, Provider<CastContext> castContextProvider,
         Provider<CastEventEmitter> castMessagingProvider, Provider<Handler> handlerProvider,
         Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider) {
      this.storeProvider = storeProvider;
      this.sourceProviderProvider = sourceProviderProvider;
      this.sourceLoaderProvider = sourceLoaderProvider;
      this.castContextProvider = castContextProvider;
      this.castMessagingProvider = castMessagingProvider;
      this.handlerProvider = handlerProvider;
      this.eventEmitterProvider = eventEmitterProvider;
      this.configServiceProvider = configServiceProvider;
   }

   @Override
   public RemoteCastPlayer get() {
      // Every call creates a new RemoteCastPlayer that registers its own CastStarted, PlayerState
      // and Cast state listeners; whether the providers hand back shared instances depends on
      // their own scoping.
      return newInstance(storeProvider.get(), sourceProviderProvider.get(), sourceLoaderProvider.get(),
            castContextProvider.get(), castMessagingProvider.get(), handlerProvider.get(), eventEmitterProvider.get(),
            configServiceProvider.get());
   }

   public static RemoteCastPlayerFactory create(Provider<PlaybackStore> storeProvider,
         Provider<SourceProvider> sourceProviderProvider, Provider<CastController> sourceLoaderProvider,
         Provider<CastContext> castContextProvider, Provider<CastEventEmitter> castMessagingProvider,
         Provider<Handler> handlerProvider, Provider<PlayerEventEmitter> eventEmitterProvider,
         Provider<ConfigService> configServiceProvider) {
      // Static counterpart of the constructor, taking the providers in the same order.
      return new RemoteCastPlayerFactory(storeProvider, sourceProviderProvider, sourceLoaderProvider,
            castContextProvider, castMessagingProvider, handlerProvider, eventEmitterProvider, configServiceProvider);
   }

   public static RemoteCastPlayer newInstance(PlaybackStore store, SourceProvider sourceProvider,
         CastController remoteSourceLoader, CastContext castContext, CastEventEmitter castMessagingService,
         Handler mainHandler, PlayerEventEmitter eventEmitter, ConfigService configService) {
      // Shared by get and by callers that already hold the dependencies, passing them straight to
      // the constructor.
      return new RemoteCastPlayer(store, sourceProvider, remoteSourceLoader, castContext, castMessagingService,
            mainHandler, eventEmitter, configService);
   }
}
