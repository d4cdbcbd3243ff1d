/*
 * Provider that builds a new DefaultConfigService on every get(), taking the context and player
 * config from their providers at that moment. The static create overloads either wrap the two
 * providers in a factory or build a service directly from already-resolved values.
 */
package com.bitmovin.player.source;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import javax.inject.Provider;

public final class DefaultConfigServiceFactory implements Provider<DefaultConfigService> {
   private final Provider<Context> contextProvider;
   private final Provider<PlayerConfig> playerConfigProvider;

   public DefaultConfigServiceFactory(Provider<Context> contextProvider, Provider<PlayerConfig> playerConfigProvider) {
      this.contextProvider = contextProvider;
      this.playerConfigProvider = playerConfigProvider;
   }

   @Override
   public DefaultConfigService get() {
      // An IllegalStateException from the service constructor, raised when the licence-URL
      // property is unset, passes straight through to the caller.
      return create(this.contextProvider.get(), this.playerConfigProvider.get());
   }

   public static DefaultConfigServiceFactory create(Provider<Context> contextProvider, Provider<PlayerConfig> playerConfigProvider) {
      return new DefaultConfigServiceFactory(contextProvider, playerConfigProvider);
   }

   public static DefaultConfigService create(Context context, PlayerConfig playerConfig) {
      return new DefaultConfigService(context, playerConfig);
   }
}
