package app.data.repository

import com.dalvezo.domain.model.playback.AdsParams
import com.dalvezo.domain.model.KeyValuePair
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo

interface AdsParamsRepository {
    /**
     * The carousel title may be null, and AdsParams is returned directly without a Result.
     */
    suspend fun getAdsParams(
        playlistItem: PlaylistItem,
        playbackInfo: PlaybackInfo,
        entitlements: List<KeyValuePair>,
        carouselTitle: String?
    ): AdsParams?
}
