/*
 * Dispatcher that can also be closed; its Key finds it among context elements by casting the
 * dispatcher through CloseableDispatcherCast.
 */
package app.coroutines

import java.io.Closeable
import kotlin.coroutines.AbstractCoroutineContextKey

abstract class CloseableDispatcher: CoroutineDispatcher(), Closeable {
    companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, CloseableDispatcher>(CoroutineDispatcher, CloseableDispatcherCast)
}
