package app.concurrent;

import app.command.Logger;

/**
 * Runs a task on a pool thread and logs what it throws, which the pool would otherwise swallow.
 */
public class TracedRunnable implements Runnable {

    public final Runnable task;

    public TracedRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            Logger.log("TracedRunnable", "Task failed", Logger.LogLevel.ERROR, e);
            throw e;
        }
    }
}
