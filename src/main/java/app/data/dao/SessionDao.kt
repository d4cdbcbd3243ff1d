/*
 * Room data access interface for TvMediaCollectionEntity rows, with single and vararg inserts and
 * a read of every stored row as a list.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.tv.model.TvMediaCollectionEntity

@Dao
interface SessionDao {
    @Insert
    fun insert(tvMediaCollectionEntity: TvMediaCollectionEntity)

    @Insert
    fun insertAll(vararg tvMediaCollectionEntity: TvMediaCollectionEntity)

    @Query("select * from tvMediaCollectionEntity")
    fun getAll(): List<TvMediaCollectionEntity>
}
