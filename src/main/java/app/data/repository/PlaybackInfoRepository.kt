/*
 * Fetches playback info for a content id and ContentType; success may hold null.
 */
package app.data.repository

import com.dalvezo.domain.model.ContentType
import com.dalvezo.domain.model.playback.PlaybackInfo

interface PlaybackInfoRepository {
    suspend fun getPlaybackInfo(
        contentId: String, contentType: ContentType
    ): Result<PlaybackInfo?>
}
