/*
 * Fold step for hasCopyableElements: the result turns true at the first
 * CopyableThreadContextElement seen and then stays true.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

object CopyableElementCheck : Function2<Boolean, CoroutineContext.Element, Boolean> {
    override fun invoke(hasNotElements: Boolean, it: CoroutineContext.Element): Boolean {
        return hasNotElements || it is CopyableThreadContextElement<*>
    }
}
