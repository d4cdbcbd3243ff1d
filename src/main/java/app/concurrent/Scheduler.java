package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The SDK's threads: the main thread's handler, and a pool for background and timed work.
 */
public class Scheduler {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(2);

    public static void execute(Runnable runnable) {
        executorService.execute(new TracedRunnable(runnable));
    }
}
