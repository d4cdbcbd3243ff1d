/*
 * Creates a player from the context and config with createPlayer and wraps it in a PlayerWrapper
 * so ad listeners can follow its events.
 */
package com.bitmovin.player.core;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

public final class PlayerWrapperFactory {
   public static final PlayerWrapper create(Context context, PlayerConfig playerConfig) {
      return new PlayerWrapper(PlayerCreationKt.createPlayer(context, playerConfig, true));
   }
}
