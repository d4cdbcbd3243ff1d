/*
 * Tracks viewing progress per content id through LiveData streams and suspending lookups of
 * single, latest, per-show and list history. It also gives a resume position for a playlist item
 * and takes progress updates.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.ContentListHistory
import com.dalvezo.domain.model.PlaylistItem

interface WatchHistoryRepository {
    fun observeAllHistory(): LiveData<List<ContentItemHistory>>
    fun observeHistory(contentId: String): LiveData<ContentItemHistory>
    suspend fun fetchHistoryItem(contentId: String): ContentItemHistory?
    suspend fun getLatestForShow(showId: String?): ContentItemHistory?
    suspend fun getListHistory(): ContentListHistory?
    suspend fun getLatestHistory(): ContentItemHistory?
    suspend fun getResumePosition(item: PlaylistItem): Double
    suspend fun updateProgress(contentId: String, progress: Double, percentage: Double, isCompleted: Boolean)
    /**
     * Takes a non-null show id, unlike getLatestForShow, and its LiveData may carry null.
     */
    fun observeLatestForShow(showId: String): LiveData<ContentItemHistory?>
}
