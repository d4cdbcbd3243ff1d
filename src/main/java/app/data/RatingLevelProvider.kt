package app.data

import app.data.repository.ProfileRepository
import app.maturity.MaturityLevel
import storage.SessionStore

class RatingLevelProvider(
    private val settingsStore: SessionStore
) : ProfileRepository {
    /**
     * Read from the stored session on every call, never cached.
     */
    override suspend fun getProfile(): MaturityLevel {
        return settingsStore.getSession().maturityLevel
    }
}
