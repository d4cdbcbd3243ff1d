/*
 * Reads the worker's h flag while holding the monitor of its g field, then either calls c() on the
 * worker or passes the wrapped future to l on its i field.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * 워커의 잠금 아래에서 위임된 결과를 반영하는 Runnable 객체.
 */
public class ConstraintWorkerRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture callback;

    public ConstraintWorkerRunnable(ConstraintTrackingWorker worker, ListenableFuture callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Taking this lock keeps the check of h and the chosen call as one step.
        synchronized (worker.g) {
            if (worker.h) {
                worker.c();
            } else {
                worker.i.l(callback);
            }
        }
    }
}
