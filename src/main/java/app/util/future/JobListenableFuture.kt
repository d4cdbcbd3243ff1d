package app.util.future

import app.coroutines.h1_2
import app.coroutines.m1_2
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Future backed by a job; every Future method delegates to the completer.
 */
internal class JobListenableFuture<R>(
    internal val job: h1_2,
    internal val completer: l2.d_2<R> = l2.d_2()
) : ed.a_2<R> {

    init {
        // Mirror the job's outcome into the future once the job completes
        val handler = FutureCompletionHandler(this as JobListenableFuture<Any>)
        (job as m1_2).y(false, true, handler)
    }

    override fun isCancelled(): Boolean = completer.f_4 is l2.b_2.c_2

    override fun b(listener: Runnable, executor: Executor) {
        completer.b(listener, executor)
    }

    /**
     * Cancels only the completer; the job is not cancelled here.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return completer.cancel(mayInterruptIfRunning)
    }

    override fun get(): R = completer.get()

    override fun get(timeout: Long, unit: TimeUnit): R {
        return completer.get(timeout, unit)
    }

    override fun isDone(): Boolean = completer.isDone
}
