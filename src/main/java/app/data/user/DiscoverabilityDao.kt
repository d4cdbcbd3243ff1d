package app.data.user

import androidx.room.Dao
import data.entity.UserEntity

/** The signed-in user's row in user_data (UserDataDaoImpl). */
@Dao
interface DiscoverabilityDao {
    suspend fun insert(user: UserEntity): Long
    suspend fun getFirstUser(): UserEntity?
    suspend fun deleteAll()
}
