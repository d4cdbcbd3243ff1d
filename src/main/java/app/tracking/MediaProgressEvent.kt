/*
 * Immutable snapshot sent with a progress event. It holds an AnalyticsEvent rather than an
 * AnalyticsEventType, the player position in whole seconds as a Long, and the duration as a
 * Double. The current item, the last played item, caption, audio and playback info may each be
 * null.
 */
package app.tracking

import com.dalvezo.domain.model.AudioInfo
import com.dalvezo.domain.model.CaptionInfo
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo

data class MediaProgressEvent(
    val analyticsEvent: AnalyticsEvent,
    val playlistItem: PlaylistItem?,
    val playerPositionInSecs: Long,
    val playType: PlayType,
    val duration: Double,
    val captionInfo: CaptionInfo?,
    val audioInfo: AudioInfo?,
    val lastPlayedItem: PlaylistItem?,
    val playbackInfo: PlaybackInfo?
)
