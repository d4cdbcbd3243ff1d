/*
 * Builds the player store from the player and playlist configs, and wires the local playback
 * service to time updates before returning it as controller.
 */
package com.bitmovin.player.factories

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.core.PlayerCreationKt
import com.bitmovin.player.source.LocalPlaybackService
import com.bitmovin.player.source.PlaybackController
import com.bitmovin.player.source3.MutableStateValue
import com.bitmovin.player.source3.PlayerStore
import com.bitmovin.player.time.TimeService

abstract class PlayerStoreFactory {

    companion object {
        @JvmName("provideStore") internal fun provideStore(playerConfig: PlayerConfig, playlistConfig: PlaylistConfig): PlayerStore {
            val playlist = PlayerCreationKt.toSourceList(playlistConfig)
            // Ids keep playlist order; the playlist must hold at least one source, because first()
            // throws NoSuchElementException on an empty list.
            val ids = playlist.map { it.id }

            // Sources A and B give sourceIds [A, B] and activeSourceId A; preloading starts from
            // the adaptation config's preload flag.
            return PlayerStore(
                sourceIds = MutableStateValue<List<String>>(ids),
                activeSourceId = MutableStateValue(ids.first()),
                isPreloadingEnabled = MutableStateValue<Boolean>(playerConfig.adaptationConfig.preload)
            )
        }

        @JvmName("providePlaybackController") internal fun providePlaybackController(playbackService: LocalPlaybackService, timeService: TimeService): PlaybackController {
            // Registration comes before the return, so the controller already receives time
            // updates when it is handed out.
            timeService.addListener(playbackService)
            return playbackService
        }
    }
}
