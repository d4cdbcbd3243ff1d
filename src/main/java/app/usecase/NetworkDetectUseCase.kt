/*
 * Reports connectivity by pairing platform network-change events with a region request to
 * ConfigRepository. A true event is accepted as is. A false event, or any direct isConnected call,
 * counts as connected only if fetchClientRegion succeeds.
 */
package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import app.content.NetworkContext
import config.ConfigRepository
import app.data.repository.ConnectivitySource

class NetworkDetectUseCase(
    private val source: NetworkContext,
    private val checker: ConfigRepository
) : ConnectivitySource {

    // Debounced connectivity changes, each confirmed by checkConnected
    override fun observeConnected(): Flow<Boolean> {
        // Duplicates are dropped and values must hold for 2000 ms before a check runs. mapLatest
        // cancels a pending check when a newer value arrives.
        return source.observeNetworkChanges()
            .distinctUntilChanged()
            .debounce(2000L)
            .mapLatest { checkConnected(it) }
    }

    /**
     * Passing false always forces the fetchClientRegion request.
     */
    override suspend fun isConnected(): Boolean = checkConnected(false)

    private suspend fun checkConnected(isConnected: Boolean): Boolean {
        // A true signal skips the network request entirely.
        if (isConnected) return isConnected
        return try {
            // Otherwise connected only if the request succeeds
            checker.fetchClientRegion().isSuccess
        } catch (e: Exception) {
            // Any thrown exception is reported as not connected.
            false
        }
    }
}
