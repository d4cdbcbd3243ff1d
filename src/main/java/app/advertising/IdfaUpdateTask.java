/*
 * Refreshes a cached client's limit-ad-tracking flag and upper-cased advertising ID from
 * AdvertisingInfo, and is run through Scheduler when the app comes to the foreground.
 */
package app.advertising;

import app.advertising.info.AdvertisingInfo;
import app.command.Logger;

public class IdfaUpdateTask implements Runnable {

    public final  MobileCacheAdvertisingIdClient me;

    public IdfaUpdateTask( MobileCacheAdvertisingIdClient instance) {
        me = instance;
    }

    @Override
    public void run() {
        // The flag is stored first; if it is the "UNKNOWN" literal, the ID keeps its previous
        // value.
        if ((me.limitAdTracking = AdvertisingInfo.getInstance().getLimitAdTracking("android")) == "UNKNOWN") {
            return;
        }
        me.idfa = AdvertisingInfo.getInstance().getAdvertisingId("android").toUpperCase();
        MobileCacheAdvertisingIdClient cachedInstance = MobileCacheAdvertisingIdClient.instance;
        Logger.verbose("f", "Updated idfa: " + me.idfa);
    }
}
