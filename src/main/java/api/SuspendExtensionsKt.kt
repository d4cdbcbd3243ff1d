/*
 * Suspends the caller, then throws the given exception into it from a task run on
 * Dispatchers.Default.
 */
package api

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun suspendAndThrow(exception: Exception) = suspendCoroutine<Unit> {
    Dispatchers.Default.dispatch(it.context, Runnable { it.resumeWithException(exception) })
}
