package com.bitmovin.player.source;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

/**
 * Creates a fresh DefaultConfigService on each get(), so device type and user agent are recomputed
 * from the context every time.
 */
public final class DefaultConfigServiceFactory implements he.a_2<DefaultConfigService> {
   private final he.a_2<Context> contextProvider;
   private final he.a_2<PlayerConfig> playerConfigProvider;

   public DefaultConfigServiceFactory(he.a_2<Context> contextProvider, he.a_2<PlayerConfig> playerConfigProvider) {
      this.contextProvider = contextProvider;
      this.playerConfigProvider = playerConfigProvider;
   }

   @Override
   public DefaultConfigService get() {
      return create(this.contextProvider.get(), this.playerConfigProvider.get());
   }

   public static DefaultConfigServiceFactory create(he.a_2<Context> contextProvider, he.a_2<PlayerConfig> playerConfigProvider) {
      return new DefaultConfigServiceFactory(contextProvider, playerConfigProvider);
   }

   /**
    * Builds the service directly, without going through providers.
    */
   public static DefaultConfigService create(Context context, PlayerConfig playerConfig) {
      return new DefaultConfigService(context, playerConfig);
   }
}
