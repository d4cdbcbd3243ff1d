/*
 * Supplies playlists by returning the content service's home curations result unchanged, so
 * failures and empty lists pass straight through.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.PlaylistRepository
import com.dalvezo.domain.model.Playlist

class HomeCurationsUseCase(
    private val api: ContentService,
) : PlaylistRepository{
    override suspend fun getPlaylists(): Result<List<Playlist>> {
        return api.fetchHomeCurations()
    }
}
