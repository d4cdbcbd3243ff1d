package app.command;

import app.concurrent.Scheduler;
import app.concurrent.TracedRunnable;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Decorator command that will execute the internal command after delay
 */
public class DelayedRetryCommand<T> extends BaseCommand<T> {

    /**
     * The real command to be scheduled
     */
    private final BaseCommand<T> realCommand;

    /**
     * The backoff factor to schedule the task
     */
    private int backoffFactor = 2;

    /**
     * Current delay to be added to schedule the task
     */
    private long delaySeconds = 0;

    /**
     * Attempt count to evaluate weather it is 0 or >1
     */
    private final AtomicInteger attemptCount = new AtomicInteger(-1);

    /**
     * Handle to the task containing real command that is scheduled to execute after delay
     */
    private Future delayTask;

    /**
     * Each dispatch runs the wrapped command with isAttemptFirst = true, so it gets a fresh retry
     * budget and timer on every delayed attempt.
     */
    public DelayedRetryCommand(BaseCommand<T> command) {
        this.realCommand = command;
    }

    @Override
    protected void dispatch(Callback<T> callback) {

        // The count starts at -1, so the first dispatch sees 0 and runs without delay.
        attemptCount.getAndIncrement();

        // The first retry waits 1 second unless the backoff factor is 0, later ones grow by the factor
        if (1 == attemptCount.get() && 0 != backoffFactor) {
            delaySeconds = 1;
        } else {
            delaySeconds = delaySeconds * backoffFactor;
        }

        // Attempt 0 is forced to zero delay whatever delaySeconds holds.
        final long delay = attemptCount.get() != 0 ? (delaySeconds) : 0;

        Runnable task = new Runnable() {
            private WeakReference<BaseCommand<T>> commandRef = new WeakReference<>(realCommand);
            // Captures the delay at scheduling time, used only for the log line.
            private long delay = delaySeconds;
            @Override
            public void run() {
                BaseCommand<T> command = commandRef.get();
                if (command != null) {
                    Logger.info(tag, "Trying command= " + command.getClass().getSimpleName()
                            + " after waiting for " + delay + " seconds");
                    command.execute(callback, true);
                } else {
                    // If the wrapped command has been collected, the caller gets GENERIC_ERROR
                    // instead of no answer.
                    Logger.warn(tag, "Unable to execute the task as real command is not valid");
                    if (callback != null) {
                        callback.onFailure(new CommandError("GENERIC_ERROR", "Real command is not valid"));
                    }
                }

            }
        };
        Logger.warn(tag, "Scheduling future task for the command" + realCommand.getClass().getSimpleName() + " to run after "
                + delay + " seconds");
        delayTask = Scheduler.executorService.schedule(new TracedRunnable(task),
                delay, TimeUnit.SECONDS);
    }

    @Override
    protected void cancelTimer() {
        // Cancels a pending delayed attempt as well as the outer timeout; an attempt that has
        // already started keeps running.
        if (null != delayTask) {
            Logger.info(tag, "Resetting the current retry delay task");
            delayTask.cancel(false);
            delayTask = null;
        }
        super.cancelTimer();
    }
}
