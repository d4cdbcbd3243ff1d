/*
 * Builds the contexts new coroutines run in. mergeContexts combines a parent context and a child
 * context, and it copies or merges CopyableThreadContextElement entries instead of only replacing
 * them by key. newCoroutineContext uses it and adds Dispatchers.Default when the result has no
 * interceptor. saveThreadContext walks caller frames to record thread state in the nearest
 * ThreadContextCoroutine.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.Ref

fun mergeContexts(a: CoroutineContext, b: CoroutineContext, copyForChild: Boolean): CoroutineContext {
    val hasBCopyableElements: Boolean = hasCopyableElements(b)
    val hasACopyableElements: Boolean = hasCopyableElements(a)
    // Fast path: with no copyable elements on either side, plain plus applies, and b's elements
    // replace a's wherever the keys match.
    if (!hasBCopyableElements && !hasACopyableElements) {
        return a + b
    } else {
        // Holds what is left of b; keys merged from a are removed from it as the fold runs.
        val result = Ref.ObjectRef<CoroutineContext>()
        result.element = b
        val fold: CoroutineContext = a.fold(EmptyCoroutineContext as CoroutineContext, { sum, element ->
            if (element !is CopyableThreadContextElement<*>) {
                sum.plus(element)
            } else {
                val existing: CoroutineContext.Element? = result.element[element.key]
                // The element is only in a: it is copied when copyForChild is true, and kept as it
                // is otherwise.
                if (existing == null) {
                    sum.plus(if (copyForChild) element.copyForChild() else element)
                } else {
                    // The key is on both sides: a's element merges with b's through mergeForChild.
                    // The key is then dropped from b's remainder, so b's original cannot overwrite
                    // the merged element in the final plus.
                    val ref: Ref.ObjectRef<CoroutineContext> = result
                    val current: CoroutineContext = ref.element
                    val key: CoroutineContext.Key<*> = element.key
                    ref.element = current.minusKey(key)
                    return@fold sum.plus(element.mergeForChild(existing))
                }
            }
        })
        // Copyable elements left in b are copied through CopyElementFold whatever copyForChild
        // says.
        if (hasBCopyableElements) {
            result.element = result.element.fold(EmptyCoroutineContext as CoroutineContext, CopyElementFold)
        }
        // a's processed elements come first and b's remainder second, so b wins on any key both
        // still hold.
        return fold.plus(result.element)
    }
}

fun hasCopyableElements(context: CoroutineContext): Boolean {
    return context.fold(false, CopyableElementCheck)
}

fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined: CoroutineContext = mergeContexts(coroutineContext, context, true)
    // With no ContinuationInterceptor in the merged context, Dispatchers.Default is added.
    return if ((combined !== Dispatchers.Default && combined[ContinuationInterceptor.Key] == null)) combined.plus(
        Dispatchers.Default as CoroutineContext
    ) else combined
}

// Stores the context and old value in the nearest calling ThreadContextCoroutine frame, if any
fun saveThreadContext(
    uCont: Continuation<*>,
    uContext: CoroutineContext,
    oldValue: Any?
): ThreadContextCoroutine<*>? {
    if (uCont !is CoroutineStackFrame) {
        return null
    }
    // Without a ThreadContextElement there is no thread state to save.
    if (uContext[ThreadContextElement.Key] == null) {
        return null
    }
    var potentialContinuation: CoroutineStackFrame = uCont
    var found: ThreadContextCoroutine<*>? = null
    // Follows callerFrame links upward from uCont. It stops at a ScopeCoroutine, at the end of the
    // chain, or at the first caller that is a ThreadContextCoroutine; uCont itself is never taken
    // as found.
    while (potentialContinuation !is ScopeCoroutine<*>) {
        potentialContinuation = potentialContinuation.callerFrame ?: break
        if (potentialContinuation is ThreadContextCoroutine<*>) {
            found = potentialContinuation
            break
        }
    }
    found?.threadStateToRecover?.set(kotlin.Pair(uContext, oldValue))
    return found
}
