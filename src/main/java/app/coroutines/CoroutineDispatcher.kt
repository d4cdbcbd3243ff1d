/*
 * Base for dispatchers. It sits in a context under ContinuationInterceptor.Key, wraps each
 * continuation in a DispatchedContinuation, and releases that wrapper later. Subclasses decide
 * through dispatch where each Runnable runs. get and minusKey use the polymorphic key helpers, so
 * lookups by DispatcherKey or by a subclass key such as CloseableDispatcher.Key find this element.
 */
package app.coroutines

import coroutines.internal.DispatchedContinuation
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

abstract class CoroutineDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor.Key), ContinuationInterceptor {
    /**
     * Casts through DispatcherKeyCast, so context[CoroutineDispatcher] gives the interceptor only
     * when it is a CoroutineDispatcher.
     */
    companion object DispatcherKey : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(ContinuationInterceptor, DispatcherKeyCast)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = getPolymorphicElement(key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = minusPolymorphicKey(key)

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    /**
     * The cast relies on the continuation coming from interceptContinuation above; both methods
     * are final, so subclasses cannot break this pairing.
     */
    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        (continuation as DispatchedContinuation<*>).release()
    }

    /**
     * Dispatches execution of the runnable [block] in the given [context].
     */
    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Returns `true` unless this dispatcher is [Unconfined].
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is Unconfined

    /**
     * Dispatches [block] for a yielding coroutine; by default the same as [dispatch].
     */
    open fun dispatchYield(context: CoroutineContext, block: Runnable) = dispatch(context, block)

    /**
     * The class's simple name, then the hex address from getHexAddress.
     */
    override fun toString(): String = "${javaClass.simpleName}@${getHexAddress(this)}"
}
