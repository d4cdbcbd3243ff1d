/*
 * Reads the limit-ad-tracking flag and the advertising ID from the device's secure settings,
 * returning each as a string and falling back to "UNKNOWN" when a value can't be read.
 */
package app.advertising;

import android.content.Context;
import android.provider.Settings;

import app.command.Logger;

public class FireTvAdvertisingIdClient implements PlatformAdvertisingIdClient {

    public Context context;

    public FireTvAdvertisingIdClient(Context context) {
        // Keeps the application context so the client never holds on to an activity passed in by
        // the caller.
        this.context = context.getApplicationContext();
    }

    @Override
    public String isLimitAdTrackingEnabled() {

        String threadName = "FireTvAdvertisingIdClient";

        String limitAdTracking = "UNKNOWN";
        try {
            // getInt without a default throws when the key is absent; the catch then leaves
            // "UNKNOWN".
            int result = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking");
            // Any nonzero setting becomes "true" and 0 becomes "false", e.g. 1 gives "true".
            limitAdTracking = String.valueOf(result != 0);
        } catch (Exception e) {
            Logger.warn(threadName, "Error checking isLimitAdTrackingEnabled" + e.getMessage());
        }
        Logger.debug(threadName, "Limit Ad tracking = " + limitAdTracking);

        return limitAdTracking;
    }

    @Override
    public String getId() {
        String threadName = "FireTvAdvertisingIdClient";

        String idfa = "UNKNOWN";
        try {
            idfa = Settings.Secure.getString(context.getContentResolver(),"advertising_id");
        } catch (Exception e) {
            Logger.debug(threadName, e.getLocalizedMessage());
        }

        // getString returns null for a missing key, which is mapped back to "UNKNOWN".
        if (idfa == null) {
            idfa = "UNKNOWN";
        }

        Logger.debug(threadName, "Advertising ID = " + idfa);

        return idfa;
    }
}
