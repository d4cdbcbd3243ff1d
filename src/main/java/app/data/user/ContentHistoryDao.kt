/*
 * Room access to watch history. The suspend calls hand one result to a coroutine, while the
 * observe methods return LiveData for callers to watch. updateProgress does not suspend, so its
 * caller picks the thread it runs on.
 */
package app.data.user

import androidx.lifecycle.LiveData
import androidx.room.Dao
import data.entity.ContentItemHistoryDraft

/** Watch history in content_history (ContentHistoryDaoImpl). */
@Dao
interface ContentHistoryDao {
    suspend fun insert(item: ContentItemHistoryDraft)
    fun updateProgress(id: String, progress: Double, percentage: Double, dateLastAccessed: Long, completed: Int)
    suspend fun getById(id: String): ContentItemHistoryDraft?
    suspend fun getLatest(): ContentItemHistoryDraft?
    suspend fun getUnwatched(): List<ContentItemHistoryDraft>
    suspend fun getLatestForShow(showId: String?): ContentItemHistoryDraft?
    fun observeById(id: String): LiveData<ContentItemHistoryDraft>
    fun observeLatestByShowId(showId: String): LiveData<ContentItemHistoryDraft?>
    fun observeRecent(): LiveData<List<ContentItemHistoryDraft>>
}
