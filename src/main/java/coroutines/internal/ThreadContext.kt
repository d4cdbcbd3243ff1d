/*
 * Saves and restores thread-local state for every ThreadContextElement in a coroutine context.
 * updateThreadContext returns a token that must later be passed, with the same context, to
 * restoreThreadContext. The token is a marker when there are no such elements, the old value when
 * there is exactly one, or a ThreadState recording each element with its old value when there are
 * several.
 */
package coroutines.internal

import app.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

private val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

private val updateState = { state: ThreadState, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        val oldValue = element.updateThreadContext(state.context)
        val i = state.index++
        state.values[i] = oldValue
        state.elements[i] = element as ThreadContextElement<Any?>
    }
    state
}

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return // no ThreadContextElements were updated
    if (oldState is ThreadState) {
        // restore in reverse order of the updates
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else { // a single element was updated directly
        // In the single-element case the element itself is not kept, so it is looked up again as
        // the first ThreadContextElement in the context.
        val element = context.fold(null, findOne) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

private val findOne = { found: ThreadContextElement<*>?, element: CoroutineContext.Element ->
    found
        ?: (element as? ThreadContextElement<*>)
}

// a lone element is kept as it is, more than one turns into a count
private val countAll = { count: Any?, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        // Starting from 0, the first element replaces the count. A second turns it into 2, because
        // the element is not an Int and so counts as 1, plus 1. A third makes it 3.
        val inCount = count as? Int ?: 1
        if (inCount == 0) element else inCount + 1
    } else
        count
}

internal fun CoroutineContext.threadContextCount() = fold(0, countAll)!!

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    @Suppress("NAME_SHADOWING")
    val oldState = oldState ?: context.threadContextCount() // compute if needed
    return when {
        oldState === 0 -> NO_THREAD_ELEMENTS
        oldState is Int ->
            context.fold(ThreadState(context, oldState), updateState)
        else -> (oldState as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
