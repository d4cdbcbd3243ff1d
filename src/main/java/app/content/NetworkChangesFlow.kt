/*
 * Turns ConnectivityManager callbacks into channel values: true when a matching network becomes
 * available and false when one is lost. A network matches if it uses any of the Wi-Fi, cellular,
 * Ethernet or VPN transports. Events are per network, so losing one network sends false even while
 * another is still connected.
 */
package app.content

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NetworkChangesFlow(
    private val service: NetworkContext
) {
    @SuppressLint("MissingPermission")
    suspend fun observe(scope: ProducerScope<Boolean>) {
        val manager = service.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .build()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // trySend does not suspend the system callback, and a value that does not fit in
                // the channel buffer is dropped.
                scope.trySend(true)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                scope.trySend(false)
            }
        }
        manager.registerNetworkCallback(request, callback)
        // This keeps observe suspended, with the callback registered, until the collector cancels
        // or the channel closes.
        scope.awaitClose {
            service.context.getSystemService(Context.CONNECTIVITY_SERVICE)
                .let { it as ConnectivityManager }
                .unregisterNetworkCallback(callback)
        }
    }
}
