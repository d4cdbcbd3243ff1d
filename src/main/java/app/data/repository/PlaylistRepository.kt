/*
 * Loads playlists; both the list and its entries may be null.
 */
package app.data.repository

import com.dalvezo.domain.model.Playlist

interface PlaylistRepository {
    suspend fun getPlaylists(): Result<List<Playlist?>?>
}
