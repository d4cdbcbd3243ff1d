/*
 * Implements PlaylistItemFinder by passing the id straight to the content service's
 * fetchContentById.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.PlaylistItemFinder
import com.dalvezo.domain.model.PlaylistItem

/**
 * Loads a content item by its id.
 */

class GetContentByIdUseCase(
    private val contentApi: ContentService,
) : PlaylistItemFinder {
    /**
     * The service's Result is returned unchanged.
     */
    override suspend fun findPlaylistItem(id: String): Result<PlaylistItem> =
        contentApi.fetchContentById(id)
}
