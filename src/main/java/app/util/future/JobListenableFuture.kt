/*
 * Exposes a coroutine Job as a ListenableFuture. The future's state and result come only from the
 * completer. The job's completion handler updates the completer on cancellation or failure. On
 * success the completer must already be set, or the handler's require throws.
 */
package app.util.future

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

internal class JobListenableFuture<R>(
    internal val job: Job,
    internal val completer: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> {

    init {
        // Mirror the job's outcome into the future once the job completes
        val handler = FutureCompletionHandler(this as JobListenableFuture<Any>)
        job.invokeOnCompletion(handler)
    }

    override fun isCancelled(): Boolean = completer.isCancelled

    override fun addListener(listener: Runnable, executor: Executor) {
        completer.addListener(listener, executor)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return completer.cancel(mayInterruptIfRunning)
    }

    override fun get(): R = completer.get()

    override fun get(timeout: Long, unit: TimeUnit): R {
        return completer.get(timeout, unit)
    }

    override fun isDone(): Boolean = completer.isDone
}
