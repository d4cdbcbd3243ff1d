/*
 * Stores search results and answers query text with a non-null Cursor synchronously.
 */
package app.data.repository

import android.database.Cursor
import app.content.hero.Identifiable

interface TvSearchRepository {
    suspend fun saveSearchResults(items: List<Identifiable>)
    fun queryCursor(query: String): Cursor
}
