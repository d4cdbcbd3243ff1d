/*
 * Room data access interface for TvMediaMetadataEntity rows: inserts, deletes and full reads, plus
 * two queries on the recommendations table, one by collection and one shaped as a
 * search-suggestion Cursor.
 */
package app.data.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import app.tv.model.TvMediaMetadataEntity

@Dao
interface TaskDao {
    @Insert
    fun insert(tvMediaMetadataEntity: TvMediaMetadataEntity)

    @Insert
    fun insertAll(vararg tvMediaMetadataEntity: TvMediaMetadataEntity)

    @Delete
    fun delete(tvMediaMetadataEntity: TvMediaMetadataEntity)

    @Query("select * from tvMediaMetadataEntity")
    fun getAll(): List<TvMediaMetadataEntity>

    /**
     * In SQL, a null value never equals collectionId, so passing null returns an empty list.
     */
    @Query("SELECT * FROM recommendations WHERE collectionId = :value")
    fun getByQuery(value: String?): List<TvMediaMetadataEntity>

    /**
     * Reverse LIKE: a row matches when its searchableTitle appears inside value, e.g. "old movie
     * night" matches searchableTitle "movie"; id fills both _id and the intent data column.
     */
    @Query("SELECT id as _id, id as suggest_intent_data_id, title as suggest_text_1, description as suggest_text_2, artUri as suggest_result_card_image, year as suggest_production_year, playbackDurationMillis as suggest_duration FROM recommendations WHERE :value LIKE '%' || searchableTitle || '%'")
    fun rawQuery(value: String?): Cursor?
}
