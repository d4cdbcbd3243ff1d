package app.data.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import app.tv.model.TvMediaMetadataEntity

@Dao
interface TaskDao {
    /**
     * Room's default conflict strategy aborts, so a duplicate primary key throws.
     */
    @Insert
    fun insert(tvMediaMetadataEntity: TvMediaMetadataEntity)

    @Insert
    fun insertAll(vararg tvMediaMetadataEntity: TvMediaMetadataEntity)

    /**
     * Deletes the row matching the entity's primary key; no match deletes nothing.
     */
    @Delete
    fun delete(tvMediaMetadataEntity: TvMediaMetadataEntity)

    /**
     * Returns every row; an empty table gives an empty list.
     */
    @Query("select * from tvMediaMetadataEntity")
    fun getAll(): List<TvMediaMetadataEntity>

    @RawQuery
    fun getByQuery(value: String?): List<TvMediaMetadataEntity>

    @RawQuery
    fun rawQuery(value: String?): Cursor?
}
