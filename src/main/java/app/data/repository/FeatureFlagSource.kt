package app.data.repository

import kotlinx.coroutines.flow.Flow

interface FeatureFlagSource {
    /**
     * This gives one value, while observeEnabled emits updates as a Flow.
     */
    suspend fun fetchEnabled(): Boolean
    fun observeEnabled(): Flow<Boolean>
}
