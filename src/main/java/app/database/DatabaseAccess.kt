package app.database

import app.records.TvContentRecord
import android.database.Cursor

interface DatabaseAccess {
    fun insert(records: List<TvContentRecord>)
    /**
     * Takes raw SQL text. The returned Cursor holds resources until it is closed.
     */
    fun query(sql: String): Cursor
}
