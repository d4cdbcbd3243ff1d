package com.dalvezo.storage.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.dao.EventDao
import app.data.dao.SessionDao
import app.data.dao.TaskDao
import app.database.DatabaseAccess
import app.data.user.ContentHistoryDao
import app.data.user.DiscoverabilityDao

/**
 * Room database; callers reach each table group only through these DAO accessors. The generated
 * CrackleDatabase_Impl builds the tables (content history, TV recommendations, collections,
 * backgrounds, discoverability search, user data) and the DAOs.
 */
abstract class CrackleDatabase : RoomDatabase() {

    abstract fun taskDao(): TaskDao
    abstract fun eventDao(): EventDao
    abstract fun sessionDao(): SessionDao

    abstract fun contentHistoryDao(): ContentHistoryDao
    abstract fun discoverabilityDao(): DiscoverabilityDao
    abstract fun databaseAccess(): DatabaseAccess

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        for (table in listOf("content_history", "recommendations", "collections", "backgrounds", "discoverability_search", "user_data")) {
            db.execSQL("DELETE FROM `$table`")
        }
    }

    companion object {
        /** The app's database file, or an in-memory one when name is null. */
        fun create(context: Context, name: String? = "crackle.db"): CrackleDatabase =
            (if (name == null) Room.inMemoryDatabaseBuilder(context, CrackleDatabase::class.java)
            else Room.databaseBuilder(context, CrackleDatabase::class.java, name)).build()
    }
}
