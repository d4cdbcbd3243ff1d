package app.advertising.info;

import app.advertising.AdvertisingIdClientFactory;
import app.command.AppContext;

/**
 * The advertising id and limit-ad-tracking setting of a platform ("android" or "firetv"), read
 * through that platform's client with the application context.
 */
public class AdvertisingInfo {
    private static AdvertisingInfo instance;

    public static synchronized AdvertisingInfo getInstance() {
        if (instance == null) {
            instance = new AdvertisingInfo();
        }
        return instance;
    }

    public String getLimitAdTracking(String platform) {
        return AdvertisingIdClientFactory.create(AppContext.context, platform).isLimitAdTrackingEnabled();
    }

    public String getAdvertisingId(String platform) {
        return AdvertisingIdClientFactory.create(AppContext.context, platform).getId();
    }
}
