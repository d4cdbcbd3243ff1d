package app.advertising;

/**
 * Interface for fetching the Advertising ID
 */
public interface PlatformAdvertisingIdClient {

    /**
     * Answer is text; implementations here use "UNKNOWN" when it cannot be read.
     */
    String isLimitAdTrackingEnabled();

    String getId();
}
