package app.defaults;

import app.advertising.PlatformAdvertisingIdClient;

/**
 * The client of a platform with no advertising id: both values are unknown.
 */
public class DefaultAdvertisingIdClient implements PlatformAdvertisingIdClient {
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
