package app.data.repository

import com.dalvezo.domain.model.MediaResponse

interface MediaRepository {
    /**
     * Typed as Any, so nothing checks the form of categoryId at compile time.
     */
    suspend fun fetchMedia(result: Result<MediaResponse>): Result<MediaResponse>
}
