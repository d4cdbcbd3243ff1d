package app.media

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import app.common.AppUtil.getQueryDispatcher
import app.common.AppUtil.getTransactionDispatcher
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Runs [callable] directly when already inside an open transaction, else on a job on the
 * transaction or query dispatcher; cancelling the caller cancels [signal] and that job.
 */
suspend fun <R> RoomDatabase.execute(
    inTransaction: Boolean,
    signal: CancellationSignal,
    callable: Callable<R>
): R {
    // If this thread is already in a transaction on an open database, the callable runs right here
    // instead of on another dispatcher.
    return if (isOpen && this.inTransaction()) {
        callable.call()
    } else {
        // Looked up, but the dispatcher only depends on inTransaction
        coroutineContext[CoroutineTransactionElement]
        // according to roomDatabase dispatchers
        val openHelperDispatcher = if (inTransaction) {
            getTransactionDispatcher(this)
        } else {
            getQueryDispatcher(this)
        }

        // The caller suspends until the launched job resumes it with the callable's result or its
        // exception.
        return suspendCancellableCoroutine<R> { cont ->
            val job = GlobalScope.launch(openHelperDispatcher) {
                // Any Throwable, errors included, goes back to the waiting caller instead of
                // escaping into GlobalScope.
                try {
                    cont.resume(callable.call())
                } catch (exception: Throwable) {
                    cont.resumeWithException(exception)
                }
            }
            // The signal is cancelled as well because cancelling the job alone cannot interrupt a
            // blocking callable.call().
            cont.invokeOnCancellation {
                signal.cancel()
                job.cancel()
            }
        }
    }
}

/**
 * Runs [callable] directly when already inside an open transaction, else on the
 * transaction or query dispatcher.
 */
suspend fun <R> RoomDatabase.execute(inTransaction: Boolean, callable: Callable<R>): R {
    return if (isOpen && this.inTransaction()) {
        callable.call()
    } else {
        // Looked up, but the dispatcher only depends on inTransaction
        coroutineContext[CoroutineTransactionElement]
        // according to roomDatabase dispatchers
        val dispatcher = if (inTransaction) {
            getTransactionDispatcher(this)
        } else {
            getQueryDispatcher(this)
        }
        // Without a signal, cancelling the caller cannot stop callable.call() once it is running.
        return withContext(dispatcher) {
            callable.call()
        }
    }
}
