/*
 * Fold step that adds each context element to the accumulated context. A
 * CopyableThreadContextElement is replaced by its copyForChild() result; mergeContexts uses this
 * on the right-hand context.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

object CopyElementFold : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(sum: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        return if (element is CopyableThreadContextElement<*>) {
            sum.plus(element.copyForChild())
        } else {
            sum.plus(element)
        }
    }
}
