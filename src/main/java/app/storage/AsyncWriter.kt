/*
 * Wraps an ElementSink so that add and addAll hand the write to the executor and return at once,
 * with the delegate running later on an executor thread. If the executor rejects the task, the
 * error is logged through internalLogger and the data is dropped without reaching the caller.
 */
package app.storage

import app.batching.ElementSink
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import monitor.InternalLogger

class AsyncWriter<T : Any>(
    private val delegate: ElementSink<T>,
    private val executorService: ExecutorService,
    private val internalLogger: InternalLogger
) : ElementSink<T> {
    /** @inheritdoc */
    override fun add(element: T) {
        // Only rejection is caught here; an exception thrown by the delegate is held in the
        // discarded Future and never reaches this method.
        try {
            executorService.submit(Runnable {
                delegate.add(
                    element
                )
            })
        } catch (e: RejectedExecutionException) {
            internalLogger.e(
                "Unable to schedule writing on the executor",
                e
            )
        }
    }

    /** @inheritdoc */
    override fun addAll(data: List<T>) {
        try {
            executorService.submit(Runnable {
                delegate.addAll(
                    data
                )
            })
        } catch (e: RejectedExecutionException) {
            internalLogger.e(
                "Unable to schedule writing on the executor",
                e
            )
        }
    }
}
