package com.bitmovin.player.core2

import kotlinx.coroutines.CoroutineScope

/** Makes the coroutine scopes of the player's parts, on the main thread, and names the dispatchers. */
interface MainScopeProvider {
    val dispatchers: CastQueues

    fun createMainScope(name: String? = null): CoroutineScope
}
