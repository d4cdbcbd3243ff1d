/*
 * Holds the process-wide playback session: an instance kept in the companion and created by
 * callers on demand, plus the NavController, application and PlayerControlImpl they attach to it.
 */
package app.player4

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.navigation.NavController
import logging.Logger
import app.player3.CaptionSettings
import app.player3.PlayerContract
import com.dalvezo.domain.model.playback.PlaybackParams

@SuppressLint("LongLogTag")
class PlayerSession
{
    lateinit var loggerService: Logger

    var navController: NavController? = null

    @JvmField
    var application: Application? = null

    var initialized = false

    @JvmField
    var playerControl: PlayerControlImpl? = null

    companion object {
        var instance: PlayerSession? = null
    }

    fun startPlaybackDelayed(playbackParams: PlaybackParams,
                             contentPlayer: PlayerContract,
                             captionSettings: CaptionSettings) {

        // Runs PlayerSetupTask on the main thread after 500 ms; this call returns at once.
        Handler(Looper.getMainLooper()).postDelayed(
            PlayerSetupTask(this, playbackParams, contentPlayer, captionSettings), 500)
    }
}
