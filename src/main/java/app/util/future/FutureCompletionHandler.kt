/*
 * Copies a finished job's outcome into the future: on success the completer must already be done,
 * cancellation cancels it, and any other failure sets the unwrapped cause.
 */
package app.util.future

import java.util.concurrent.CancellationException

internal class FutureCompletionHandler(
    val future: JobListenableFuture<Any>
) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        when(cause) {
            null -> require(future.completer.isDone)
            is CancellationException -> future.completer.cancel(true)
            else -> future.completer.setException(cause.cause ?: cause)
        }
    }
}
