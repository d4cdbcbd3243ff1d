/*
 * Safe-cast step for CoroutineDispatcher.DispatcherKey; it returns the element as a
 * CoroutineDispatcher, or null.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

object DispatcherKeyCast : Function1<CoroutineContext.Element, CoroutineDispatcher?> {
    override fun invoke(key: CoroutineContext.Element): CoroutineDispatcher? {
        return key as? CoroutineDispatcher
    }
}
