/*
 * Fetches one page of a playlist's items as a non-null list inside Result.
 */
package app.data.repository

import com.dalvezo.domain.model.PlaylistItem

interface PlaylistItemsRepository {
    /**
     * Omitting page requests page 1.
     */
    suspend fun getPlaylistItems(playlistId: String, page: Int = 1): Result<List<PlaylistItem>>
}
