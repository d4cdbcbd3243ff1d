/*
 * Reads and writes per-title watch history through the database's content history DAO, turning
 * each stored ContentItemHistoryDraft into a ContentItemHistory for callers. The observe methods
 * return LiveData that re-maps rows whenever the DAO emits, while the suspend methods read once.
 * getResumePosition seeds a zero-progress row the first time a title is played, and updateProgress
 * later writes position, percentage, access time and completion for that id.
 */
package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import logging.Logger
import app.data.repository.WatchHistoryRepository
import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.ContentListHistory
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.storage.db.CrackleDatabase
import data.entity.ContentItemHistoryDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContentHistoryUseCasesImpl(
    private val database: CrackleDatabase,
    private val logger: Logger
) : WatchHistoryRepository {

    override fun observeHistory(id: String): LiveData<ContentItemHistory> {
        return database
            .contentHistoryDao()
            .observeById(id)
            .map(ContentItemHistoryDraft::toContentItemHistory)
    }

    override suspend fun getLatestHistory(): ContentItemHistory? {
        // Only this read and updateProgress switch to Dispatchers.IO; the other methods here call
        // the DAO without changing dispatcher.
        return withContext(Dispatchers.IO) {
            database.contentHistoryDao().getLatest()?.toContentItemHistory()
        }
    }

    /**
     * Returns the stored position when a row exists; otherwise it inserts an unwatched draft at
     * 0.0 position and percentage, stamped with the current time, and returns 0.0, so a second
     * call for the same id finds that row.
     */
    override suspend fun getResumePosition(item: PlaylistItem): Double {
        logger.log("init session")
        val existing = fetchHistoryItem(item.id)

        if (existing != null) {
            logger.log("currentProgressPosition = ${existing.currentProgressPosition}")
            return existing.currentProgressPosition
        }

        logger.log("history clear for id=${item.id}")

        // The show id comes from the season's parentId, not the item's own parentId, and is null
        // when the item has no season.
        database.contentHistoryDao().insert(
            ContentItemHistoryDraft(
                currentProgressPercentage = 0.0,
                currentProgressPosition = 0.0,
                lastPlayedTimestamp = System.currentTimeMillis(),
                isWatched = false,
                id = item.id,
                type = item.type,
                catalog = item.catalog,
                assets = item.assets,
                metadata = item.metadata,
                ratingsList = item.ratingsList,
                credits = item.credits,
                showId = item.season?.parentId,
                parentId = item.parentId,
                parent = item.parent,
                season = item.season
            )
        )
        return 0.0
    }

    override suspend fun getLatestForShow(showId: String?): ContentItemHistory? {
        return database
            .contentHistoryDao()
            .getLatestForShow(showId)?.toContentItemHistory()
    }

    override suspend fun updateProgress(
        id: String,
        progress: Double,
        percentage: Double,
        completed: Boolean
    ) {
        withContext(Dispatchers.IO) {
            logger.log("progress update for $id, progress=$progress, percentage=$percentage")
            // The completed flag is stored as 1 or 0, and the access time is the current wall
            // clock in milliseconds.
            database.contentHistoryDao().updateProgress(
                id = id,
                progress = progress,
                percentage = percentage,
                dateLastAccessed = System.currentTimeMillis(),
                completed = if (completed) 1 else 0
            )
        }
    }

    /**
     * Returns null rather than an empty list when no unwatched rows come back.
     */
    override suspend fun getListHistory(): ContentListHistory? {
        return database.contentHistoryDao().getUnwatched()
            .map(ContentItemHistoryDraft::toContentItemHistory)
            .takeIf(List<ContentItemHistory?>::isNotEmpty)
            ?.let { ContentListHistory(items = it) }
    }

    override fun observeLatestForShow(id: String): LiveData<ContentItemHistory?> {
        return database.contentHistoryDao().observeLatestByShowId(id).map { it?.toContentItemHistory() }
    }

    override suspend fun fetchHistoryItem(id: String): ContentItemHistory? {
        return database
            .contentHistoryDao()
            .getById(id)?.toContentItemHistory()
    }

    override fun observeAllHistory(): LiveData<List<ContentItemHistory>> {
        return database.contentHistoryDao().observeRecent().map { list -> list.map { it.toContentItemHistory() } }
    }
}
