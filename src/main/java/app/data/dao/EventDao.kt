/*
 * Room data access interface for TvMediaBackgroundEntity rows, with single and vararg inserts and
 * a read of every stored row as a list.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.tv.model.TvMediaBackgroundEntity

@Dao
interface EventDao {
    @Insert
    fun insert(tvMediaBackgroundEntity: TvMediaBackgroundEntity)

    @Insert
    fun insertAll(vararg tvMediaBackgroundEntity: TvMediaBackgroundEntity)

    @Query("select * from tvMediaBackgroundEntity")
    fun getAll(): List<TvMediaBackgroundEntity>
}
