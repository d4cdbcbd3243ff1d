package app.usecase

import app.content.ContentService
import app.data.repository.PlaylistItemRepository
import com.dalvezo.domain.model.PlaylistItem

/**
 * Loads the playlist item for an episode id.
 */
class GetContentByEpisodeUseCase(
    private val contentApi: ContentService,
) : PlaylistItemRepository {
    override suspend fun getPlaylistItem(id: String): Result<PlaylistItem> =
        contentApi.fetchEpisodeItemById(id)
}
