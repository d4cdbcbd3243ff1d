/*
 * Callbacks that take progress, player, ad-playback, playlist-item and exit events;
 * AnalyticsTracker extends this interface and adds page, click and user tracking.
 */
package app.tracking

import com.dalvezo.domain.model.PlaylistItem

interface EventSink {
    fun onProgressEvent(event: MediaProgressEvent)
    fun onPlayerEvent(event: PlayerAnalyticsEvent)
    fun onAdPlaybackEvent(event: PlaybackEventData)
    fun onPlaylistItem(item: PlaylistItem)

    fun onTrackingAction(action: ExitEvent)

}
