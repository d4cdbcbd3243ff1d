/*
 * Keeps a weak reference to the activity currently in the foreground by listening to application
 * activity lifecycle callbacks, which arrive only once the tracker is registered with the
 * Application. Resuming an activity stores it through setVisibleActivity, pausing any activity
 * clears it, and the other callbacks do nothing. Because the reference is weak, a finished
 * activity can still be garbage collected, so readers of visibleActivity must check both the field
 * and its get() for null.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.command.Logger;

/**
 * A class to preserve the visible activity.
 *
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ActivityTracker.class.getSimpleName();

    public WeakReference<Activity> visibleActivity;

    /**
     * Synchronized so that the clearing of the old reference and the storing of the new one are
     * not interleaved by another caller; passing null leaves the field null.
     */
    public final synchronized void setVisibleActivity(Activity visibleActivity) {
        Logger.log(TAG, "setVisibleActivity " + visibleActivity);

        if (this.visibleActivity != null) {
            // Clearing the old WeakReference means anyone still holding that object also sees null
            // instead of a stale activity.
            this.visibleActivity.clear();
            this.visibleActivity = null;
        }

        if (visibleActivity != null) {
            this.visibleActivity = new WeakReference<>(visibleActivity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setVisibleActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears on any pause without checking which activity paused; the next resume stores the
        // new one.
        setVisibleActivity(null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
