package app.data.repository

import com.dalvezo.domain.model.MediaResponse

interface MediaResponseMapper {
    /**
     * A failed result is returned as it is.
     */
    suspend fun mapPage(result: Result<MediaResponse>): Result<MediaResponse>
}
