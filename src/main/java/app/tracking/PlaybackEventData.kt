/*
 * Each of the four ad event kinds passes the shared item, playhead, insertion mode and playback
 * info up to the base unchanged and adds its own ad details. Break and single-ad events take their
 * event type from the caller, while error and skip events fix theirs.
 */
package app.tracking

import com.dalvezo.domain.model.AdBreakInfo
import com.dalvezo.domain.model.AdInfo
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.AdInsertionMode
import com.dalvezo.domain.model.playback.PlaybackInfo

/**
 * Ad playback events of the player, at the playhead [position] in seconds.
 */
sealed class PlaybackEventData(
    val analyticsEvent: AnalyticsEventType,
    val playlistItem: PlaylistItem?,
    val position: Long,
    val adInsertionMode: AdInsertionMode?,
    val playbackInfo: PlaybackInfo?
) {
    /**
     * A whole ad break; the caller picks the type, and the break info may be null.
     */
    class AdBreakEvent(
        type: AnalyticsEventType, val adBreakInfo: AdBreakInfo?, playlistItem: PlaylistItem?, playheadTime: Long,
        adInsertionType: AdInsertionMode?, playbackInfo: PlaybackInfo?
    ) : PlaybackEventData(type, playlistItem, playheadTime, adInsertionType, playbackInfo)

    /**
     * A single ad within a break, with a caller-chosen type and nullable ad info.
     */
    class AdEvent(
        type: AnalyticsEventType, val adInfo: AdInfo?, playlistItem: PlaylistItem?, playheadTime: Long,
        adInsertionType: AdInsertionMode?, playbackInfo: PlaybackInfo?
    ) : PlaybackEventData(type, playlistItem, playheadTime, adInsertionType, playbackInfo)

    /**
     * Always reported as MEDIA_PLAYER_AD_ERROR; the code and message may each be null.
     */
    class AdErrorEvent(
        val adInfo: AdInfo?, val errorCode: String?, val errorMessage: String?, playlistItem: PlaylistItem?, position: Long,
        adInsertionMode: AdInsertionMode?, playbackInfo: PlaybackInfo?
    ) : PlaybackEventData(AnalyticsEventType.MEDIA_PLAYER_AD_ERROR, playlistItem, position, adInsertionMode, playbackInfo)

    /**
     * Always reported as MEDIA_PLAYER_AD_SKIP, with the skipped ad and whether the skip was
     * manual.
     */
    class AdSkipEvent(
        val adInfo: AdInfo?, val isManual: Boolean, playlistItem: PlaylistItem?, position: Long,
        adInsertionMode: AdInsertionMode?, playbackInfo: PlaybackInfo?
    ) : PlaybackEventData(AnalyticsEventType.MEDIA_PLAYER_AD_SKIP, playlistItem, position, adInsertionMode, playbackInfo)
}
