package app.defaults;

import app.advertising.AdvertisingIdClient2;

/**
 * The client of a platform with no advertising id: both values are unknown.
 */
public class DefaultAdvertisingIdClient implements AdvertisingIdClient2 {
    public DefaultAdvertisingIdClient(int platform) {
    }

    @Override
    public String isLimitAdTrackingEnabled() {
        return "UNKNOWN";
    }

    @Override
    public String getId() {
        return "UNKNOWN";
    }
}
