package app.database

import app.records.TvContentRecord
import android.database.Cursor

interface DatabaseAccess {
    fun insert(records: List<TvContentRecord>)
    /**
     * The rows whose searchable title occurs in the search text, in the columns of the system's
     * search suggestions. The returned Cursor holds resources until it is closed.
     */
    fun query(text: String): Cursor
}
