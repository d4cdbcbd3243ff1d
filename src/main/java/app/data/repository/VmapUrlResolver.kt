package app.data.repository

import com.dalvezo.domain.model.KeyValuePair
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo

interface VmapUrlResolver {
    /**
     * Here playlistSlug and playlistItem are nullable, and so is the extra parameter list.
     */
    suspend fun resolveVmapUrl(
        playlistSlug: String?,
        playlistItem: PlaylistItem?,
        playbackInfo: PlaybackInfo,
        additionalParams: List<KeyValuePair>?
    ): String
}
