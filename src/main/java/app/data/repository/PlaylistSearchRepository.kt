package app.data.repository

import com.dalvezo.domain.model.PlaylistItem

interface PlaylistSearchRepository {
    /**
     * The search is scoped to a single playlist by id, and results may contain nulls.
     */
    suspend fun searchPlaylistItems(playlistId: String, query: String): Result<List<PlaylistItem>>
}
