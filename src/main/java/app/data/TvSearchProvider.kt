package app.data

import android.database.Cursor
import app.content.hero.Identifiable
import app.data.repository.TvSearchRepository
import app.records.TvContentRecord
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.recommendations.TvMediaMetadata
import com.dalvezo.storage.db.CrackleDatabase

class TvSearchProvider(
    private val database: CrackleDatabase
) : TvSearchRepository {

    /**
     * The stored titles found by the search text. The caller must close the returned cursor.
     */
    override fun queryCursor(query: String): Cursor {
        return database.databaseAccess().query(query)
    }

    /**
     * The return inside the first map lambda leaves saveSearchResults itself, because map is inline,
     * so insert is never reached. Otherwise all records go in one insert call, and an empty list
     * still calls insert.
     */
    override suspend fun saveSearchResults(items: List<Identifiable>) {
        // Nothing is stored if any item is not a playlist item.
        database.databaseAccess().insert(items.map { item ->
            item.let { it as? PlaylistItem } ?: return
        }.map { playlistItem: PlaylistItem ->
            TvMediaMetadata.init(playlistItem)
        }.map { metadata ->
            TvContentRecord(
                id = metadata.id,
                title = metadata.title,
                searchableTitle = metadata.searchableTitle,
                contentUri = metadata.contentUri,
                author = metadata.author,
                year = metadata.year,
                playbackDurationMillis = metadata.playbackDurationMillis,
                playbackPositionMillis = metadata.playbackPositionMillis,
                ratings = metadata.ratings,
                genres = metadata.genres,
                description = metadata.description,
                trackNumber = metadata.trackNumber,
                artUri = metadata.artUri,
                hidden = metadata.hidden,
                watchNext = metadata.watchNext,
                contentType = metadata.contentType,
            )
        })
    }

}
