/*
 * Exposes network availability as a cold Flow, where each collection registers its own
 * connectivity callback.
 */
package app.content

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class NetworkContext(val context: Context) {

    fun observeNetworkChanges(): Flow<Boolean> = callbackFlow { NetworkChangesFlow(this@NetworkContext).observe(this) }
}
