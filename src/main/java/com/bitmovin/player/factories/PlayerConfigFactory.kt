/*
 * Offers a companion entry point that builds the network client from the player configuration.
 */
package com.bitmovin.player.factories

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.source3.NetworkClient

abstract class PlayerConfigFactory {

    companion object {
        /**
         * Delegates directly to NetworkClient.create and does nothing else.
         */
        fun provideNetworkClient(playerConfig: PlayerConfig): NetworkClient {
            val config = NetworkClient.create(playerConfig)
            return config
        }
    }
}
