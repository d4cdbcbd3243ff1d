package app.media

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element keyed by its companion object.
 */
class CoroutineTransactionElement : CoroutineContext.Element {
    /**
     * The companion object is also the lookup key, so `context[CoroutineTransactionElement]` finds
     * this element.
     */
    companion object Key : CoroutineContext.Key<CoroutineTransactionElement>
    override val key: CoroutineContext.Key<CoroutineTransactionElement>
        get() = CoroutineTransactionElement
}
