/*
 * Serves a playlist child item by passing the id straight to the content service's trailer info
 * fetch and returning its result.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.PlaylistChildRepository
import com.dalvezo.domain.model.PlaylistChildItem

class TrailerInfoUseCase(
    private val api: ContentService
) : PlaylistChildRepository {

    override suspend fun getPlaylistChild(id: String): Result<PlaylistChildItem> {
        return api.fetchTrailerInfo(id)
    }
}
