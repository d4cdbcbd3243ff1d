/*
 * Saves recommendation channels, reads their backgrounds, collections and programs, and updates or
 * looks up programs by metadata or id. Program updates and cursor queries run synchronously, while
 * channel work and metadata lookups suspend.
 */
package app.data.repository

import android.database.Cursor
import com.dalvezo.domain.model.RecommendationChannel
import com.dalvezo.domain.model.recommendations.TvMediaBackground
import com.dalvezo.domain.model.recommendations.TvMediaCollection
import com.dalvezo.domain.model.recommendations.TvMediaMetadata

interface TvRecommendationSource {
    fun updateProgram(metadata: TvMediaMetadata)
    /**
     * May return null, so callers must check it before reading.
     */
    fun queryCursor(programId: String): Cursor?
    suspend fun saveChannel(channel: RecommendationChannel)
    suspend fun getChannelBackgrounds(channel: RecommendationChannel): List<TvMediaBackground>
    suspend fun getChannelCollections(channel: RecommendationChannel): List<TvMediaCollection>
    suspend fun getChannelPrograms(channel: RecommendationChannel): List<TvMediaMetadata>
    suspend fun getProgramMetadata(programId: String): List<TvMediaMetadata>?
}
