package app.data.repository

import com.dalvezo.domain.model.KeyValuePair
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo

interface PlaybackUrlResolver {
    /**
     * Here contentTitle is a nullable PlaylistItem, and the subtitle list and its entries may be
     * null.
     */
    suspend fun resolvePlaybackUrl(
        session: String,
        contentTitle: PlaylistItem?,
        playbackInfo: PlaybackInfo,
        subtitleData: List<KeyValuePair?>?
    ): String
}
