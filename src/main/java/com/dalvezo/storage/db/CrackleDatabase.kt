package com.dalvezo.storage.db

import androidx.room.RoomDatabase
import app.data.dao.EventDao
import app.data.dao.SessionDao
import app.data.dao.TaskDao
import app.database.DatabaseAccess
import app.data.user.ContentHistoryDao
import app.data.user.DiscoverabilityDao

/**
 * Room database; callers reach each table group only through these DAO accessors.
 */
abstract class CrackleDatabase : RoomDatabase() {

    abstract fun taskDao(): TaskDao
    abstract fun eventDao(): EventDao
    abstract fun sessionDao(): SessionDao

    abstract fun contentHistoryDao(): ContentHistoryDao
    abstract fun discoverabilityDao(): DiscoverabilityDao
    abstract fun databaseAccess(): DatabaseAccess
}
