package app.data.repository

import kotlinx.coroutines.flow.Flow

interface ConnectivitySource {
    /**
     * This gives one value, while observeConnected emits updates as a Flow.
     */
    suspend fun isConnected(): Boolean
    fun observeConnected(): Flow<Boolean>
}
