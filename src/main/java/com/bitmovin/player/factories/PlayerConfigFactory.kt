package com.bitmovin.player.factories

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.source3.Config

abstract class PlayerConfigFactory {

    companion object {
        /**
         * Delegates directly to Config.create and does nothing else.
         */
        fun createConfig(playerConfig: PlayerConfig): Config {
            val config = Config.create(playerConfig)
            return config
        }
    }
}
