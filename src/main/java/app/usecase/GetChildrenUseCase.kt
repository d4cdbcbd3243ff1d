package app.usecase

import app.content.ContentService
import app.data.repository.PlaylistChildrenRepository
import com.dalvezo.domain.model.PlaylistChildItem

/**
 * Loads the children of a content item by its id.
 */

class GetChildrenUseCase(
    private val contentApi: ContentService,
) : PlaylistChildrenRepository {
    override suspend fun getPlaylistChildren(id: String): Result<List<PlaylistChildItem>> =
        contentApi.getChildrenByContentId(id)
}
