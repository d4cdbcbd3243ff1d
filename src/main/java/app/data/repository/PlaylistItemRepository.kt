/*
 * Gets a playlist item by id; success may hold null.
 */
package app.data.repository

import com.dalvezo.domain.model.PlaylistItem

interface PlaylistItemRepository {
    suspend fun getPlaylistItem(playlistItemId: String): Result<PlaylistItem?>
}
