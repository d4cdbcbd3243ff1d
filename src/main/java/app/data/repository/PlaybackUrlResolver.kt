package app.data.repository

import com.dalvezo.domain.model.KeyValuePair
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo

interface PlaybackUrlResolver {
    /**
     * Here session (the playlist slug) and contentTitle are nullable, and so is the extra
     * parameter list.
     */
    suspend fun resolvePlaybackUrl(
        session: String?,
        contentTitle: PlaylistItem?,
        playbackInfo: PlaybackInfo,
        subtitleData: List<KeyValuePair>?
    ): String
}
