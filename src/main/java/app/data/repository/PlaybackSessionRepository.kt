package app.data.repository

import com.dalvezo.domain.model.playback.AdsParams
import com.dalvezo.domain.model.KeyValuePair
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo

interface PlaybackSessionRepository {
    /**
     * The playback URL is required up front, and AdsParams is returned directly without a Result.
     */
    suspend fun startPlayback(
        episode: PlaylistItem,
        playbackInfo: PlaybackInfo,
        qualifiers: List<KeyValuePair>,
        playbackUrl: String?
    ): AdsParams?
}
