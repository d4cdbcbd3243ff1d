package app.coroutines

import kotlin.coroutines.CoroutineContext

// Passes unhandled exceptions on to the context's exception handling
open class LoggingCoroutine(
    context: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<Unit>(context, true, active) {
    /**
     * Reports every exception as handled, after passing it to handleCoroutineException.
     */
    override fun handleException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
