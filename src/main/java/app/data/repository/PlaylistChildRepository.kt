/*
 * Fetches one playlist child by id, non-null on success.
 */
package app.data.repository

import com.dalvezo.domain.model.PlaylistChildItem

interface PlaylistChildRepository {
    suspend fun getPlaylistChild(id: String): Result<PlaylistChildItem>
}
