/*
 * Reads the maturity level from the session store's current session on every call, without caching
 * it.
 */
package app.data

import app.data.repository.MaturityLevelRepository
import app.maturity.MaturityLevel
import storage.SessionStore

class RatingLevelProvider(
    private val settingsStore: SessionStore
) : MaturityLevelRepository {
    override suspend fun getMaturityLevel(): MaturityLevel {
        return settingsStore.getSession().maturityLevel
    }
}
