/*
 * Wraps a caller's continuation so that a completed state from the base continuation reaches it as
 * a Result built by recoverResult. That Result goes either through the continuation's interceptor
 * or straight to resumeWith. The wrapped continuation is also reported as the caller stack frame.
 */
package coroutines.internal

import app.coroutines.BaseContinuation
import completion.recoverResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal open class ResumeContinuation<T>(
    context: CoroutineContext,
    private val continuation: Continuation<T>
) : BaseContinuation<T>(context, true,true), CoroutineStackFrame {

    final override val isCancellableResume get() = true

    override fun dispatchResume(state: Any?) {
        continuation.intercepted().dispatch(state.recoverResult(continuation))
    }

    override fun afterResume(state: Any?) {
        // This resumes on the current thread and skips the interceptor that dispatchResume goes
        // through.
        continuation.resumeWith(state.recoverResult(continuation))
    }

    final override val callerFrame: CoroutineStackFrame? get() = continuation as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null
}
