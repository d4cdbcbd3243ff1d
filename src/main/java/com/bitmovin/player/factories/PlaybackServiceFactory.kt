/*
 * Registers the remote cast player as a time-service listener and returns that same object as the
 * playback controller.
 */
package com.bitmovin.player.factories

import com.bitmovin.player.source.PlaybackController
import com.bitmovin.player.source.RemoteCastPlayer
import com.bitmovin.player.time.TimeService

abstract class PlaybackServiceFactory {

    companion object {
        fun createPlaybackController(playbackService: RemoteCastPlayer, timeService: TimeService): PlaybackController {
            timeService.addListener(playbackService)
            return playbackService
        }
    }
}
