/*
 * Connects a playback controller to a PlayerContract. Play, pause, seek and stop are forwarded to
 * the player, status polls are answered from the player's time and state, and caption choices are
 * read from and written to CaptionSettings. The video status poll tracks each move into and out of
 * the player's finished state with adStartPending, and sets pausedByAd on the monitor extension's
 * task once per move. stop also pops the back stack of the shared PlayerSession.
 */
package app.player4

import android.annotation.SuppressLint
import android.content.Context
import app.common.LogMessages
import app.common.MediaUtils
import app.command.Logger
import app.player3.CaptionSettings
import app.player3.PlayerContract
import app.video.PlaybackState
import app.video.StatusDetail
import app.video.Track
import app.video.Video
import app.video.VideoStatus
import com.dalvezo.domain.model.CaptionSource
import playback.PlayerControl
import videostatus.VideoStatusMonitorExtension

@SuppressLint("LongLogTag")
class PlayerControlImpl(context: Context,
                        val player:  PlayerContract,
                        val captionSettings: CaptionSettings,
                        val videoItem: Video?,
                        val logger: logging.Logger): PlayerControl()
{
    /**
     * Edge flag: true while the next finished-state poll should report an ad start, false while
     * the next unfinished poll should report that the ad completed.
     */
    var adStartPending: Boolean = true

    /**
     * Returns a caption track for the first video track whose language matches the saved caption
     * language, ignoring case, built with that track's index. Returns null when captions are off,
     * there is no video or track list, or nothing matches.
     */
    override fun findActiveTrack(): Track? {
        val captionSource = captionSettings.getSettings()
        if (captionSource.isOff)
            return null
        videoItem?.tracks?.forEachIndexed { i, track ->
            if (track.language.equals(captionSource.language, ignoreCase = true )) {
                return MediaUtils.toCaptionTrack(captionSource, i)
            }
        }
        return null
    }

    override fun getAdPlaybackStatus(): StatusDetail? {
        logger.log(LogMessages.format("AD_STATUS | ", PlayerControlImpl::class.java.name))
        // The cast throws if extension holds some other type.
        val videoAdsExtension = extension as VideoStatusMonitorExtension?
        return if (player.isFinished()){
            val status = StatusDetail();
            status.status = PlaybackState.PLAYING
            // whole seconds converted to milliseconds
            status.setPositionMillis(player.currentTime.toInt() * 1000L)
            status.setDurationMillis(player.duration.toInt() * 1000L)
            logger.log("AD_STATUS: mPlaybackStatus | " +
                    status.status + " currentPosition | " +
                    status.positionMs + " mDuration | " +
                    status.durationMs)
            return status;
        } else {
            // The non-null assertion throws when no extension is set.
            videoAdsExtension!!
            Logger.debug("VZBSDK::VideoStatusMonitorExtension", "onAdCompleted")
            videoAdsExtension.monitorTask?.pausedByAd = false
            null;
        }
    }

    override fun getVideoPlaybackStatus(): VideoStatus {
        val videoStatus = VideoStatus()

        videoStatus.status =  PlaybackState.PLAYING
        videoStatus.setDurationMillis((-1).toLong())
        val videoAdsExtension = extension as VideoStatusMonitorExtension?

        if (player.isFinished()){
            // Only the first finished poll after an unfinished one sets pausedByAd. Later finished
            // polls just report PAUSED_BY_AD with -1 for position and duration.
            if (adStartPending) {
                videoAdsExtension?.let {
                    Logger.debug("VZBSDK::VideoStatusMonitorExtension", "onAdStart")
                    it.monitorTask?.pausedByAd = true
                }
                adStartPending = false
            }
            videoStatus.status = PlaybackState.PAUSED_BY_AD;
            videoStatus.setDurationMillis(-1)
            videoStatus.setPositionMillis(-1)
        } else {
            // Mirror of the branch above: the first unfinished poll after a finished run clears
            // pausedByAd and rearms the flag. Polls that come before any finished state leave the
            // flag true and skip this.
            if (!adStartPending) {
                videoAdsExtension?.let {
                    Logger.debug("VZBSDK::VideoStatusMonitorExtension", "onAdCompleted")
                    it.monitorTask?.pausedByAd = false
                }
                adStartPending = true
            }
            if (player.isPlaying) {
                videoStatus.status =PlaybackState.PLAYING;
            } else {
                videoStatus.status = PlaybackState.PAUSED_BY_USER;
            }
            // whole seconds converted to milliseconds
            videoStatus.setPositionMillis(player.currentTime.toInt() * 1000L)
            // Example: a player time of 12 and a duration of 90 are reported as 12000 and 90000
            // ms.
            videoStatus.setDurationMillis(player.duration.toInt() * 1000L)
        }

        logger.log("VIDEO_STATUS: mPlaybackStatus | " +
                videoStatus.status + " currentPosition | " +
                videoStatus.positionMs + " mDuration | " +
                videoStatus.durationMs)

        return videoStatus;
    }

    /**
     * A null track turns captions off. Otherwise the track's language is passed as both of the
     * first two CaptionSource arguments, and the result is stored.
     */
    override fun selectCaptionTrack(track: Track?) {
        logger.log("onSelectActiveTrackInfo $track")
        track?.let {
            val captionSource =  CaptionSource(it.language, it.language, it.contentId, it.contentType)
            logger.log("onSelectActiveTrackInfo captionSource $captionSource")
            captionSettings.setSettings(captionSource)
        } ?: run {
            captionSettings.setSettings(CaptionSource.offCaptionSource)
        }
    }

    override fun pause() {
        logger.log(LogMessages.format("PAUSE | ", PlayerControlImpl::class.java.name))
        player.pause()
    }

    override fun play() {
        logger.log(LogMessages.format("PLAY | ", PlayerControlImpl::class.java.name))
        player.resume()
    }

    override fun seekTo(timeMs: Long) {
        logger.log(LogMessages.format("SEEK  | ", PlayerControlImpl::class.java.name))
        // Milliseconds become fractional seconds: 1500 becomes 1.5.
        val time = timeMs.toDouble() / 1000
        player.seekTo(time)
    }

    override fun stop(code: Int) {
        logger.log(LogMessages.format("STOP         | ", PlayerControlImpl::class.java.name))
        player.onStop()

        // A session created here has no NavController, so in that case the pop below does nothing.
        if (PlayerSession.instance == null)
        {
            PlayerSession.instance = PlayerSession()
        }

        PlayerSession.instance?.navController?.popBackStack()
    }
}
