package app.content

import android.content.Context

/**
 * Holds the Context that NetworkChangesFlow uses to look up ConnectivityManager.
 */
internal class NetworkContext(val context: Context)
