package app.data.repository

interface SyncRepository {
    /**
     * Returns Unit, so failure can only surface as a thrown exception.
     */
    suspend fun syncData()
}
