/*
 * Returns a playlist's items by passing the id and device group value unchanged to the content
 * service and returning its result.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.PlaylistItemsRepository
import com.dalvezo.domain.model.PlaylistItem

class PlaylistItemsUseCase(
    private val api: ContentService,
) : PlaylistItemsRepository {
    override suspend fun getPlaylistItems(
        id: String,
        readyForViewingDeviceGroupIdValue: Int,
    ): Result<List<PlaylistItem>> = api.fetchPlaylistItemsById(id, readyForViewingDeviceGroupIdValue)
}
