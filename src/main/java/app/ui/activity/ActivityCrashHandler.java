/*
 * Uncaught-exception handler that prints the stack trace and reports a crash for the activity's
 * current screen. It then passes the exception to whichever default handler was installed when
 * this object was created.
 */
package app.ui.activity;

import com.dalvezo.crackle.ui.ActivityVm;

import analytics.context.TrackingContext;
import app.tracking.AnalyticsTracker;
import app.tracking.Page;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityCrashHandler implements Thread.UncaughtExceptionHandler {
    public final ActivityVm activity;
    /**
     * Captured at construction, so the object must be created before it is installed as the
     * default; the self check below stops it calling itself.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    public ActivityCrashHandler(ActivityVm baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        try {
            ActivityVm activityVm = this.activity;
            Intrinsics.checkNotNullParameter(activityVm, "this$0");
            th.printStackTrace();
            AnalyticsTracker analyticsService = activityVm.getAnalyticsService();
            TrackingContext trackingContext = activityVm.getNavigator();
            Page screen = trackingContext == null ? null : trackingContext.getScreen();
            // Page.HOME is reported when there is no navigator or no screen.
            analyticsService.trackCrash(screen == null ? Page.HOME : screen, activityVm.getSessionHolder());
        } finally {
            // Runs in finally, so the previous handler still gets the exception even if reporting
            // throws.
            if (previousHandler != null && previousHandler != this) {
                previousHandler.uncaughtException(thread, th);
            }
        }
    }
}
