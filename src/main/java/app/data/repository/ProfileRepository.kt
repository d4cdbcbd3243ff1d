package app.data.repository

import app.maturity.MaturityLevel

interface ProfileRepository {
    /**
     * Returns a nullable MaturityLevel, not a full profile object.
     */
    suspend fun getProfile(): MaturityLevel?
}
