/*
 * Fetches all children of a playlist id as a non-null list.
 */
package app.data.repository

import com.dalvezo.domain.model.PlaylistChildItem

interface PlaylistChildrenRepository {
    suspend fun getPlaylistChildren(id: String): Result<List<PlaylistChildItem>>
}
