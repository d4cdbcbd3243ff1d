/*
 * Returns playback info for content. For trailers it first looks up the content and fails with
 * "content blocked" when the rating checker locks its ratings.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.PlaybackInfoRepository
import app.data.repository.RatingRestrictionChecker
import com.dalvezo.domain.model.ContentType
import com.dalvezo.domain.model.playback.PlaybackInfo

class PlaybackInfoUseCase(
    private val api: ContentService,
    private val ratingsBlocker: RatingRestrictionChecker,
) : PlaybackInfoRepository {
    override suspend fun getPlaybackInfo(
        contentId: String,
        contentType: ContentType,
    ): Result<PlaybackInfo> {
        if (contentType == ContentType.TRAILER) {
            // If this lookup fails, the media is null, so the trailer is not blocked and playback
            // info is still fetched.
            val media = api.fetchContentById(contentId).getOrNull()
            if (media != null && ratingsBlocker.isLocked(media.ratingsList)) {
                return Result.failure(Exception("content blocked"))
            }
        }
        return api.fetchPlaybackInfo(contentId, contentType)
    }
}
