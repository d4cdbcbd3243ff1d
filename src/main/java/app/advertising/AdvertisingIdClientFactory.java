/*
 * Picks an advertising-ID client from a platform name compared without regard to case. For
 * "android", calls on the main thread all share one lazily created cached client, while calls from
 * other threads each get a client that queries Play services directly. "firetv" gets a
 * settings-based client, and any other name gets a default client.
 */
package app.advertising;

import android.content.Context;
import android.os.Looper;

import app.command.Logger;
import app.defaults.DefaultAdvertisingIdClient;

public class AdvertisingIdClientFactory {

    public static PlatformAdvertisingIdClient create(Context context, String platformName) {
        if ("android".equalsIgnoreCase(platformName)) {
            // The main thread gets the cache because its getters only read fields; the live lookup
            // runs later on Scheduler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Logger.verbose("a", "On MainThread creating MobileCacheAdvertisingIdClient");

                if (MobileCacheAdvertisingIdClient.instance == null)
                    MobileCacheAdvertisingIdClient.instance = new MobileCacheAdvertisingIdClient();

                return MobileCacheAdvertisingIdClient.instance;
            } else {
                return new MobileAdvertisingIdClient(context);
            }
        } else if ("firetv".equalsIgnoreCase(platformName)) {
            return new FireTvAdvertisingIdClient(context);
        } else {
            return new DefaultAdvertisingIdClient(4);
        }
    }
}
