package app.defaults;

import app.advertising.AdvertisingIdClient2;

/**
 * The client of a platform with no advertising id: both values are unknown.
 */
public class DefaultAdvertisingIdClient implements AdvertisingIdClient2 {
    public DefaultAdvertisingIdClient(int platform) {
    }

    @Override
    public String isLimitAdTrackingEnabled2() {
        return "UNKNOWN";
    }

    @Override
    public String getId2() {
        return "UNKNOWN";
    }
}
