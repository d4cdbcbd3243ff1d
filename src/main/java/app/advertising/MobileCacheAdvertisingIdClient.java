/*
 * Serves the last known limit-ad-tracking flag and advertising ID straight from fields, so its
 * getters never block. Both values are "UNKNOWN" until an IdfaUpdateTask fills them. A new task is
 * scheduled on each foreground event.
 */
package app.advertising;

import belsario.appstate.AppStateListener;
import app.command.Logger;
import app.concurrent.Scheduler;

public class MobileCacheAdvertisingIdClient implements PlatformAdvertisingIdClient, AppStateListener {

    /**
     * Shared instance, created by the factory on its first main-thread request.
     */
    public static MobileCacheAdvertisingIdClient instance;

    public String limitAdTracking;

    public String idfa;


    public MobileCacheAdvertisingIdClient() {
        limitAdTracking = "UNKNOWN";
        idfa = "UNKNOWN";
    }

    @Override
    public String isLimitAdTrackingEnabled() {
        return limitAdTracking;
    }

    @Override
    public void onForeground() {
        Logger.verbose("f", "App is in foreground!");
        // The lookup is handed to Scheduler instead of running in this callback.
        Scheduler.execute(new IdfaUpdateTask(this));
    }

    @Override
    public void onBackground() {

    }

    @Override
    public String getId() {
        return idfa;
    }

}
