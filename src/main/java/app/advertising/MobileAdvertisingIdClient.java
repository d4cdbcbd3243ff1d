/*
 * Asks Google Play services' AdvertisingIdClient for the limit-ad-tracking flag and the
 * advertising ID, and turns any failure into "UNKNOWN". Each getter makes its own blocking
 * getAdvertisingIdInfo call, which Play services rejects on the main thread. For that reason the
 * factory only builds this client off the main thread.
 */
package app.advertising;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.command.Logger;

public class MobileAdvertisingIdClient implements PlatformAdvertisingIdClient {

    public final Context context;

    public MobileAdvertisingIdClient(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String isLimitAdTrackingEnabled() {
        String threadName = "MobileAdvertisingIdClient";
        String limitAdTracking = "UNKNOWN";
        try {
            // The boolean from Play services becomes the string "true" or "false".
            limitAdTracking = String.valueOf(AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled());
        } catch (Exception e) {
            Logger.error(threadName, "Error checking isLimitAdTrackingEnabled" + e.getMessage());
        }
        Logger.verbose(threadName, "Limit Ad tracking = " + limitAdTracking);

        return limitAdTracking;
    }

    @Override
    public String getId() {
        String threadName = "MobileAdvertisingIdClient";

        String idfa = "UNKNOWN";
        try {
            // Any exception, including the Play services call being unavailable, is logged and
            // leaves "UNKNOWN".
            idfa = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            Logger.error(threadName, "Error getting IDFA " + e.getMessage());
        }
        Logger.verbose(threadName, "IDFA = " + idfa);

        return idfa;
    }
}
