package app.command;

import app.concurrent.Scheduler;
import app.concurrent.TracedRunnable;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Provides functionality to execute a command
 * There are 3 main utilities of this class.
 * - Abstracts the command execution and provides ready anatomy to execute a command
 * - Provides a timeout over a command, if the command does not finish within the set timeout,
 * it will be canceled and onFailure of the callback will be triggered
 * - Provides a result callback when command is executed.
 */
public abstract class BaseCommand<T> {

    /**
     * Tag for logging
     */
    protected final String tag = this.getClass().getSimpleName();

    /**
     * Specify how many retries would be allowed to execute the same command.
     */
    protected int maxRetries = 1;

    /**
     * Retries left for the current execution
     */
    private int retriesLeft = -1;

    /**
     * Timeout for the task
     */
    protected long timeout = -1;

    /**
     * Callback to notify the response of the command.
     */
    private WeakReference<Callback<T>> callback;

    /**
     * Pending timeout task, or null when no timer is armed.
     */
    private Future timeoutFuture = null;

    /**
     * Command state: 1 pending, 2 executing, 3 timed out, 4 completed, 5 canceled.
     */
    private int state = 1;

    /**
     * Execute the command. Sets up timeout, timeout timer cancellation
     * and retry on failure until retriesLeft becomes zero and returns
     * a success when command has executed successfully or an error,
     * whichever comes first.
     *
     * @param resultCallback Handle to receive the result from async call.
     * @param isAttemptFirst Whether or not to reset retries, state and timer from the start
     */
    public final void execute(Callback<T> resultCallback, boolean isAttemptFirst) {

        /*
         * When the command is executed for the first time reset any values.
         */
        if (isAttemptFirst) {
            // The retry budget is reset only on a first attempt; retries keep counting down the
            // same budget.
            retriesLeft = maxRetries;

            // Reset state
            synchronized (this) {
                // Back to pending so the block below arms a fresh timer; cancelling the old one
                // keeps a stale timeout from failing this run.
                state = 1;

                cancelTimer();
            }
        }
        Logger.info(tag, "Executing command with retries=" + retriesLeft + " and timeout=" + timeout);

        final BaseCommand<T> that = this;

        synchronized (this) {
            // Replaced on every attempt and held weakly, so success and timeout reach the caller
            // only while it keeps its own reference to the callback.
            callback = new WeakReference<>(resultCallback);

            // Only the first attempt moves pending to executing and arms the timer; retries find
            // state 2, so one timeout spans all attempts together.
            if (1 == state) {
                state = 2;

                // Initialize the timer if it has a value.
                if (timeout != -1) {
                    // timeout is in milliseconds; -1 means no timer is armed.
                    timeoutFuture = Scheduler.executorService.schedule(
                            new TracedRunnable(new TimeoutTask(that)),
                            timeout, TimeUnit.MILLISECONDS);
                }
            }
        }

        dispatch(new Callback<T>() {
            @Override
            public void onFailure(CommandError error) {
                // If the command is canceled, timed out or finished then dont report
                // failure back, simply ignore
                synchronized (BaseCommand.this) {
                    // A late failure after timeout, cancel or completion is dropped, so the caller
                    // hears at most one outcome.
                    if (3 == state
                            || 5 == state
                            || 4 == state) {
                        Logger.info(tag, "Failure ignored because command timed out, canceled or finished");

                        cancelTimer();

                        return;
                    }
                }

                // Decrement before the check: maxRetries = 3 gives three attempts (3->2 retry,
                // 2->1 retry, 1->0 report), and maxRetries = 1 never retries.
                retriesLeft--;
                if (retriesLeft > 0) {
                    Logger.info(tag, "Retrying command");
                    // false keeps the remaining budget, the executing state and the running timer.
                    execute(resultCallback, false);
                } else {
                    synchronized (BaseCommand.this) {
                        state = 4;
                        cancelTimer();
                    }

                    Logger.info(tag, "Done with retries - calling onFailure");
                    // Failure goes to the strongly captured resultCallback, unlike success and
                    // timeout, which go through the weak reference.
                    if (resultCallback != null) {
                        resultCallback.onFailure(error);
                    }
                }
            }

            @Override
            public void onSuccess(T result) {
                // If the command is canceled or timed out then dont report
                // success back, simply ignore
                synchronized (BaseCommand.this) {
                    if (3 == state
                            || 5 == state
                            || 4 == state) {
                        Logger.info(tag, "Success ignored because command timed out, cancelled or finished");
                        return;
                    }

                    // Marking it completed before notifying makes a timer that fires later take
                    // the ignore branch.
                    state = 4;
                    cancelTimer();

                    Logger.info(tag, "Command success!");

                    Callback<T> cb = callback != null ? callback.get() : null;

                    if (cb != null) {
                        // The callback runs while this command's lock is held.
                        cb.onSuccess(result);
                    }
                }
            }
        });
    }

    /**
     * Cancel the timer for the executing command.
     */
    protected void cancelTimer() {
        if (null != timeoutFuture) {
            Logger.info(tag, "Resetting timer");
            // cancel(false) does not stop a timeout task that has already started; handleTimeout
            // rechecks the state under the lock.
            timeoutFuture.cancel(false);
            timeoutFuture = null;
        }
    }

    /**
     * Holds the command weakly so a pending timer does not keep an abandoned command alive; if it
     * has been collected, the timeout does nothing.
     */
    private static class TimeoutTask implements Runnable {

        private final WeakReference<BaseCommand> commandRef;

        TimeoutTask(BaseCommand reference) {
            commandRef = new WeakReference<BaseCommand>(reference);
        }

        @Override
        public void run() {
            BaseCommand commandReference = commandRef.get();

            if (commandReference != null) {
                synchronized (commandReference) {
                    Callback cb = null;
                    if (commandReference.callback != null) {
                        cb = (Callback) commandReference.callback.get();
                    }
                    handleTimeout(commandReference, cb);
                }
            }
        }
    }

    private static void handleTimeout(BaseCommand reference, Callback callback) {
        synchronized (reference) {
            // Only an executing command can time out; any other state means an outcome was already
            // settled.
            if (2 == reference.state) {
                Logger.warn(reference.tag, "Command timed out");
                reference.state = 3;
                reference.cancelTimer();

                if (callback != null) {
                    callback.onFailure(new CommandError("EXCEEDED_TIMEOUT", "Command timed out"));
                }
            } else {
                Logger.info(reference.tag, "IGNORE: Timer expired after command finished");
            }
        }
    }

    /**
     * Implementation logic for the command
     *
     * @param callback Handle to receive the async call response.
     */
    protected abstract void dispatch(Callback<T> callback);

}
