/*
 * Describes every player analytics event: an event type plus the same item, position, play type,
 * caption, audio, playback and navigation data, all held as read-only properties on this base.
 * ContentEvent is its only direct subclass, and every other class here extends ContentEvent.
 * Because ContentEvent is open rather than sealed, a `when` over these events cannot be exhaustive
 * on the leaf classes, so it needs a fallback branch. None of the classes is a data class, so
 * equality is reference identity and there is no copy().
 */
package app.tracking

import com.dalvezo.domain.model.AudioInfo
import com.dalvezo.domain.model.CaptionInfo
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo
import com.dalvezo.domain.model.upnext.UpNextTrayType

sealed class PlayerAnalyticsEvent(
    val analyticsEvent: AnalyticsEventType,
    val playlistItem: PlaylistItem?,
    val position: Long,
    val playType: PlayType,
    val captionInfo: CaptionInfo?,
    val audioInfo: AudioInfo?,
    val lastPlayedItem: PlaylistItem?,
    val playbackInfo: PlaybackInfo?,
    val navigation: ContentPlayedInfo?
) {
    /**
     * Subclasses pass their constructor parameters straight through to the base vals. Only the
     * fields each one declares with `val` are extra properties.
     */
    open class ContentEvent(
        analyticsEvent: AnalyticsEventType,
        playlistItem: PlaylistItem?,
        position: Long,
        playType: PlayType,
        captionInfo: CaptionInfo?,
        audioInfo: AudioInfo?,
        lastPlayedItem: PlaylistItem?,
        playbackInfo: PlaybackInfo?,
        navigation: ContentPlayedInfo?
    ) : PlayerAnalyticsEvent(
        analyticsEvent,
        playlistItem,
        position,
        playType,
        captionInfo,
        audioInfo,
        lastPlayedItem,
        playbackInfo,
        navigation
    )

    /**
     * The caller chooses the event type, for example Play or Pause, and the event adds
     * `isPlaying`.
     */
    class PlaybackStateEvent(
        analyticsEvent: AnalyticsEventType,
        val isPlaying: Boolean,
        playlistItem: PlaylistItem?,
        position: Long,
        playType: PlayType,
        captionInfo: CaptionInfo?,
        audioInfo: AudioInfo?,
        lastPlayedItem: PlaylistItem?,
        playbackInfo: PlaybackInfo?,
        navigation: ContentPlayedInfo?
    ) : ContentEvent(
        analyticsEvent,
        playlistItem,
        position,
        playType,
        captionInfo,
        audioInfo,
        lastPlayedItem,
        playbackInfo,
        navigation
    )

    /**
     * The type is always fixed to MEDIA_PLAYER_UPNEXT_LOAD_EVENT, so callers supply only the tray
     * type and the shared data.
     */
    class UpNextLoadEvent(
        val trayType: UpNextTrayType,
        playlistItem: PlaylistItem?,
        position: Long,
        playType: PlayType,
        captionInfo: CaptionInfo?,
        audioInfo: AudioInfo?,
        lastPlayedItem: PlaylistItem?,
        playbackInfo: PlaybackInfo?,
        navigation: ContentPlayedInfo?
    ) : ContentEvent(
        AnalyticsEventType.MEDIA_PLAYER_UPNEXT_LOAD_EVENT,
        playlistItem,
        position,
        playType,
        captionInfo,
        audioInfo,
        lastPlayedItem,
        playbackInfo,
        navigation
    )

    /**
     * The type is fixed to MEDIA_PLAYER_UPNEXT_HOVER_EVENT. It carries `playlistItem2`, which is
     * non-null, and `position2`, an Int, alongside the inherited nullable `playlistItem` and Long
     * `position`.
     */
    class UpNextHoverEvent(
        val trayType: UpNextTrayType,
        val playlistItem2: PlaylistItem,
        val position2: Int,
        playlistItem: PlaylistItem?,
        position: Long,
        playType: PlayType,
        captionInfo: CaptionInfo?,
        audioInfo: AudioInfo?,
        lastPlayedItem: PlaylistItem?,
        playbackInfo: PlaybackInfo?,
        navigation: ContentPlayedInfo?
    ) : ContentEvent(
        AnalyticsEventType.MEDIA_PLAYER_UPNEXT_HOVER_EVENT,
        playlistItem,
        position,
        playType,
        captionInfo,
        audioInfo,
        lastPlayedItem,
        playbackInfo,
        navigation
    )

    /**
     * The type is fixed to MEDIA_PLAYER_ERROR, and a non-null error code and message are required.
     */
    class PlayerErrorEvent(
        val errorCode: String,
        val errorMessage: String,
        playlistItem: PlaylistItem?,
        position: Long,
        playType: PlayType,
        captionInfo: CaptionInfo?,
        audioInfo: AudioInfo?,
        lastPlayedItem: PlaylistItem?,
        playbackInfo: PlaybackInfo?,
        navigation: ContentPlayedInfo?
    ) : ContentEvent(
        AnalyticsEventType.MEDIA_PLAYER_ERROR,
        playlistItem,
        position,
        playType,
        captionInfo,
        audioInfo,
        lastPlayedItem,
        playbackInfo,
        navigation
    )

    /**
     * The caller chooses the type, and the event adds the `isActive` and `isMuted` flags.
     */
    class ContentStateEvent(
        analyticsEvent: AnalyticsEventType,
        val isActive: Boolean,
        val isMuted: Boolean,
        playlistItem: PlaylistItem?,
        position: Long,
        playType: PlayType,
        captionInfo: CaptionInfo?,
        audioInfo: AudioInfo?,
        lastPlayedItem: PlaylistItem?,
        playbackInfo: PlaybackInfo?,
        navigation: ContentPlayedInfo?
    ) : ContentEvent(
        analyticsEvent,
        playlistItem,
        position,
        playType,
        captionInfo,
        audioInfo,
        lastPlayedItem,
        playbackInfo,
        navigation
    )
}
