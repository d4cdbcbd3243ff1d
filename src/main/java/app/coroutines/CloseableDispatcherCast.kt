/*
 * Safe-cast step for CloseableDispatcher.Key: it returns the element as a CloseableDispatcher, or
 * null for any other element.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

object CloseableDispatcherCast : Function1<CoroutineContext.Element, CloseableDispatcher?> {
    override fun invoke(key: CoroutineContext.Element): CloseableDispatcher? {
        return key as? CloseableDispatcher
    }
}
