/*
 * Builds up-next tray parameters for a playlist item, or returns null.
 */
package app.data.repository

import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.upnext.UpNextTrayParams

interface UpNextRepository {
    suspend fun getUpNextTrayParams(playlistItem: PlaylistItem): UpNextTrayParams?
}
