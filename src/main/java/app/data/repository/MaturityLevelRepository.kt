package app.data.repository

import app.maturity.MaturityLevel

interface MaturityLevelRepository {
    /**
     * The maturity level may be null.
     */
    suspend fun getMaturityLevel(): MaturityLevel?
}
