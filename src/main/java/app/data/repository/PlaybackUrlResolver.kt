package app.data.repository

import com.dalvezo.domain.model.KeyValuePair
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo

interface PlaybackUrlResolver {
    /**
     * The playlist slug, the item and the extra ad parameters may be null.
     */
    suspend fun resolvePlaybackUrl(
        playlistSlug: String?,
        playlistItem: PlaylistItem?,
        playbackInfo: PlaybackInfo,
        additionalParams: List<KeyValuePair>?
    ): String
}
