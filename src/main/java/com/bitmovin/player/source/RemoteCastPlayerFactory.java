package com.bitmovin.player.source;

import android.os.Handler;

import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;
import com.google.android.gms.cast.framework.CastContext;

/**
 * Provider-based factory for RemoteCastPlayer. Dependencies are held as providers and not resolved
 * until get is called.
 */
public final class RemoteCastPlayerFactory implements he.a_2 {
   private final he.a_2<PlaybackStore> storeProvider;
   private final he.a_2<SourceProvider> sourceProviderProvider;
   private final he.a_2<CastController> sourceLoaderProvider;
   private final he.a_2<CastContext> castContextProvider;
   private final he.a_2<CastEventEmitter> castMessagingProvider;
   private final he.a_2<Handler> handlerProvider;
   private final he.a_2<PlayerEventEmitter> eventEmitterProvider;
   private final he.a_2<ConfigService> configServiceProvider;

   public RemoteCastPlayerFactory(he.a_2<PlaybackStore> storeProvider, he.a_2<SourceProvider> sourceProviderProvider,
         he.a_2<CastController> sourceLoaderProvider, he.a_2<CastContext> castContextProvider,
         he.a_2<CastEventEmitter> castMessagingProvider, he.a_2<Handler> handlerProvider,
         he.a_2<PlayerEventEmitter> eventEmitterProvider, he.a_2<ConfigService> configServiceProvider) {
      this.storeProvider = storeProvider;
      this.sourceProviderProvider = sourceProviderProvider;
      this.sourceLoaderProvider = sourceLoaderProvider;
      this.castContextProvider = castContextProvider;
      this.castMessagingProvider = castMessagingProvider;
      this.handlerProvider = handlerProvider;
      this.eventEmitterProvider = eventEmitterProvider;
      this.configServiceProvider = configServiceProvider;
   }

   /**
    * Each call fetches every dependency from its provider and constructs a new player. That player
    * registers its own listeners in its constructor, and only its own dispose removes them.
    */
   @Override
   public RemoteCastPlayer get() {
      return newInstance(storeProvider.get(), sourceProviderProvider.get(), sourceLoaderProvider.get(),
            castContextProvider.get(), castMessagingProvider.get(), handlerProvider.get(), eventEmitterProvider.get(),
            configServiceProvider.get());
   }

   /**
    * Only wraps the providers. Nothing is resolved or constructed here.
    */
   public static RemoteCastPlayerFactory create(he.a_2<PlaybackStore> storeProvider,
         he.a_2<SourceProvider> sourceProviderProvider, he.a_2<CastController> sourceLoaderProvider,
         he.a_2<CastContext> castContextProvider, he.a_2<CastEventEmitter> castMessagingProvider,
         he.a_2<Handler> handlerProvider, he.a_2<PlayerEventEmitter> eventEmitterProvider,
         he.a_2<ConfigService> configServiceProvider) {
      return new RemoteCastPlayerFactory(storeProvider, sourceProviderProvider, sourceLoaderProvider,
            castContextProvider, castMessagingProvider, handlerProvider, eventEmitterProvider, configServiceProvider);
   }

   /**
    * Builds a player directly from resolved dependencies without going through any provider.
    */
   public static RemoteCastPlayer newInstance(PlaybackStore store, SourceProvider sourceProvider,
         CastController remoteSourceLoader, CastContext castContext, CastEventEmitter castMessagingService,
         Handler mainHandler, PlayerEventEmitter eventEmitter, ConfigService configService) {
      return new RemoteCastPlayer(store, sourceProvider, remoteSourceLoader, castContext, castMessagingService,
            mainHandler, eventEmitter, configService);
   }
}
