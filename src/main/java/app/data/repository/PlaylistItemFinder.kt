/*
 * Finds a playlist item by id; success may hold null.
 */
package app.data.repository

import com.dalvezo.domain.model.PlaylistItem

interface PlaylistItemFinder {
    suspend fun findPlaylistItem(playlistItemId: String): Result<PlaylistItem?>
}
