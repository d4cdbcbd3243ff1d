package app.connectivity

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a network now; the trailer views skip their fetch while offline. */
interface Connectivity {
    fun isOffline(): Boolean
}

/** Reads the active network from ConnectivityManager. */
class NetworkConnectivity(private val context: Context) : Connectivity {
    override fun isOffline(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork == null
}
