package app.tracking

import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo

/**
 * The player left with an ad request pending.
 */
data class ExitEvent(
    val playlistItem: PlaylistItem?,
    val lastPlayedItem: PlaylistItem?,
    val playbackInfo: PlaybackInfo?
)
