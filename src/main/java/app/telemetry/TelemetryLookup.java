/*
 * Maps small integer ids, counted from 1, to fixed strings and flags: attribute keys, event names,
 * sort option names and a boolean per id. Every lookup is a switch whose default case throws
 * NullPointerException, so an id outside a table, including 0, fails at once rather than yielding
 * null. The sort option ids are built once into a shared array by getValuesCache, and
 * sortOptionValues hands each caller its own copy of it. toIndex and requireNonZero apply the same
 * rule that 0 is not a valid id.
 */
package app.telemetry;

public class TelemetryLookup {

    /**
     * Stays null until the first call to getValuesCache fills it; being static, it is one array
     * shared by every caller that reads it directly.
     */
    public static int[] valuesCache;

    /**
     * Synchronized so that two threads making the first call at once cannot both see null and
     * build separate arrays; after that every call returns the same instance holding 1, 2, 3, 4,
     * which is why sortOptionValues clones it.
     */
    public static synchronized int[] getValuesCache() {
        if (valuesCache == null) {
            valuesCache = createIdentityArray(4);
        }
        return valuesCache;
    }

    /**
     * Turns a 1-based id into a 0-based array position, e.g. 3 becomes 2 and 1 becomes 0. Id 0
     * throws NullPointerException, matching the lookups; negative ids are not checked and give
     * negative positions, e.g. -1 becomes -2.
     */
    public static int toIndex(int id) {
        if (id == 0) throw new NullPointerException();
        return id - 1;
    }

    // Fills the array with the ids 1..length
    public static int[] createIdentityArray(int length) {
        // A negative length throws NegativeArraySizeException here; length 0 gives an empty array,
        // since the loop test fails before any slot is written.
        int[] a = new int[length];
        // The update clause writes i + 1 into slot i and then moves i to that same value, because
        // Java selects the slot a[i] before evaluating the right side. Trace for length 4: a[0]=1
        // and i=1, a[1]=2 and i=2, a[2]=3 and i=3, a[3]=4 and i=4, then the test fails and the
        // empty body never runs.
        for (int i = 0; i < length; i = a[i] = i + 1) ;
        return a;
    }

    public static int[] sortOptionValues() {
        // Cloning gives each caller a fresh 4-element array, so sorting or editing the result
        // leaves the shared cache, and what other callers get from it, unchanged.
        return getValuesCache().clone();
    }

    public static void requireNonZero(int id) {
        // Lets a caller check an id before a lookup and get the same NullPointerException any of
        // the switches would throw for 0; every nonzero id passes, negatives included.
        if (id == 0) throw new NullPointerException();
    }

    /**
     * Ids 1 to 121 each return one fixed key string, with no gaps in the range. The strings are
     * returned exactly as written, so code that builds or matches keys has to use the same case
     * and spelling; any id outside 1..121 reaches default and throws.
     */
    public static String getAttributeName(int id) {
        switch (id) {
            case 1:
                return "APP_ID";
            case 2:
                return "AD_ID";
            case 3:
                return "AD_DURATION";
            case 4:
                return "WIFI_CONNECTED";
            case 5:
                return "WIFI_BSSID";
            case 6:
                return "WIFI_SSID";
            case 7:
                return "WIFI_ON_COUNT";
            case 8:
                return "EXTERNAL_IP_ADDRESS";
            case 9:
                return "INTERNAL_IP_ADDRESS";
            case 10:
                return "WIFIS";
            case 11:
                return "WANS";
            case 12:
                return "VIDEO_ID";
            case 13:
                return "VIDEO_TITLE";
            case 14:
                return "VIDEO_IS_LIVE";
            case 15:
                return "IS_LIVE";
            case 16:
                return "VIDEO_LENGTH";
            case 17:
                return "VIDEO_POSITION_MS";
            case 18:
                return "VIDEO_DURATION_MS";
            case 19:
                return "VIDEO_POSITION_MIN";
            case 20:
                return "VIDEO_ELAPSED_TIME_MS";
            case 21:
                return "VIDEO_ELAPSED_TIME_MIN";
            case 22:
                return "VIDEO_POSITION_4XMIN";
            case 23:
                return "SDK_ENTRY_POINT";
            case 24:
                return "VIA_SMART_PLAY";
            case 25:
                return "IS_ANY_SCREEN_DEVICE_AVAILABLE";
            case 26:
                return "IS_ALLOWED_SCREEN_DEVICE_AVAILABLE";
            case 27:
                return "IS_SCREEN_DEVICE_SELECTED";
            case 28:
                return "AUTO_SELECTED";
            case 29:
                return "IS_VIDEO_LAUNCHED_FROM_PHONE";
            case 30:
                return "ALL_SCREEN_DEVICES_LIST";
            case 31:
                return "ALLOWED_SCREEN_DEVICES_LIST";
            case 32:
                return "SCREEN_DEVICE_ID";
            case 33:
                return "SCREEN_DEVICE_TYPE";
            case 34:
                return "SCREEN_DEVICE_MAKE";
            case 35:
                return "SCREEN_DEVICE_MODEL";
            case 36:
                return "SCREEN_FRIENDLY_NAME";
            case 37:
                return "SCREEN_SERIAL_NUMBER";
            case 38:
                return "SCREEN_DEVICE_VERSION";
            case 39:
                return "SCREEN_MODEL_NAME";
            case 40:
                return "SCREEN_MODEL_NUMBER";
            case 41:
                return "SCREEN_MANUFACTURER";
            case 42:
                return "SCREEN_ALLOWED_STATUS";
            case 43:
                return "SCREEN_WIFI_SSID";
            case 44:
                return "SCREEN_WIFI_BSSID";
            case 45:
                return "SCREEN_WIFI_MAC_ADDRESS";
            case 46:
                return "SCREEN_ETH_MAC_ADDRESS";
            case 47:
                return "SCREEN_MAC_ADDRESS";
            case 48:
                return "SCREEN_INTERNAL_IP";
            case 49:
                return "SCREEN_IDFA";
            case 50:
                return "SCREEN_IDFV";
            case 51:
                return "SCREEN_LIMIT_AD_TRACKING";
            case 52:
                return "SCREEN_LAUNCHED_WITH_BELSARIO";
            case 53:
                return "SCREEN_VZB_LAUNCH_PARAM";
            case 54:
                return "SCREEN_SDK_VERSION";
            case 55:
                return "SCREEN_OS_VERSION";
            case 56:
                return "SCREEN_DEVICE_FILTERED";
            case 57:
                return "CONNECTED_REMOTE";
            case 58:
                return "SYNC_CHANNEL_ID";
            case 59:
                return "VZB_SCREEN_APP_ID";
            case 60:
                return "SCREEN_REQUIRES_APP_INSTALL";
            case 61:
                return "SCREEN_APP_INSTALLED";
            case 62:
                return "CURRENT_STAGE";
            case 63:
                return "CURRENT_STAGE_TIME";
            case 64:
                return "PREVIOUS_STAGE_TIME";
            case 65:
                return "TOTAL_STAGE_TIME";
            case 66:
                return "APP_INSTALL_STAGE";
            case 67:
                return "APP_INSTALL_STAGE_TIME";
            case 68:
                return "APP_INSTALL_ERROR_VALUE";
            case 69:
                return "CANCELLATION_VALUE";
            case 70:
                return "FAILURE_VALUE";
            case 71:
                return "EXCEEDED_TIMEOUT";
            case 72:
                return "COMMAND_FAILED";
            case 73:
                return "EXIT_WITH_OLLEH";
            case 74:
                return "RECONNECTION";
            case 75:
                return "UNKNOWN";
            case 76:
                return "NONE";
            case 77:
                return "REMOTE_FRIENDLY_NAME";
            case 78:
                return "REMOTE_SDK_VERSION";
            case 79:
                return "REMOTE_OS_VERSION";
            case 80:
                return "REMOTE_DEVICE_TYPE";
            case 81:
                return "REMOTE_DEVICE_MAKE";
            case 82:
                return "REMOTE_DEVICE_MODEL";
            case 83:
                return "REMOTE_DEVICE_ID";
            case 84:
                return "IDFA";
            case 85:
                return "IDFV";
            case 86:
                return "REMOTE_LIMIT_AD_TRACKING";
            case 87:
                return "REMOTE_DEVICE_SCREEN_TYPE";
            case 88:
                return "REMOTE_NETWORK_SESSION_ID";
            case 89:
                return "REMOTE_DEVICE_REGISTERED_CARRIERS";
            case 90:
                return "REMOTE_DEVICE_CURRENT_CARRIERS";
            case 91:
                return "REMOTE_REFERRER";
            case 92:
                return "REMOTE_SESSION_ID";
            case 93:
                return "SOURCE_APPLICATION";
            case 94:
                return "GEO_LAT";
            case 95:
                return "GEO_LONG";
            case 96:
                return "TIMEZONE";
            case 97:
                return "ACTIVE_NETWORK_INFO_BSSID";
            case 98:
                return "ACTIVE_NETWORK_INFO_SSID";
            case 99:
                return "ACTIVE_NETWORK_INFO_INTERNAL_IP";
            case 100:
                return "ACTIVE_NETWORK_INFO_EXTERNAL_IP";
            case 101:
                return "ACTIVE_NETWORK_INFO_CONNECTION_TYPE";
            case 102:
                return "ACTIVE_NETWORK_INFO_CONNECTION_STATE";
            case 103:
                return "CALLBACK_NETWORK_INFO_BSSID";
            case 104:
                return "CALLBACK_NETWORK_INFO_SSID";
            case 105:
                return "CALLBACK_NETWORK_INFO_INTERNAL_IP";
            case 106:
                return "CALLBACK_NETWORK_INFO_EXTERNAL_IP";
            case 107:
                return "CALLBACK_NETWORK_INFO_CONNECTION_TYPE";
            case 108:
                return "CALLBACK_NETWORK_INFO_CONNECTION_STATE";
            case 109:
                return "INTENT_NETWORK_INFO_BSSID";
            case 110:
                return "INTENT_NETWORK_INFO_SSID";
            case 111:
                return "INTENT_NETWORK_INFO_INTERNAL_IP";
            case 112:
                return "INTENT_NETWORK_INFO_EXTERNAL_IP";
            case 113:
                return "INTENT_NETWORK_INFO_CONNECTION_TYPE";
            case 114:
                return "INTENT_NETWORK_INFO_CONNECTION_STATE";
            case 115:
                return "APP_STATE";
            case 116:
                return "VZB_TIMESTAMP";
            case 117:
                return "VZB_SESSION_ID";
            // Ids 118 to 121 return lowercase strings, unlike the upper-case names before them, so
            // a case-sensitive match against these keys has to keep them lowercase.
            case 118:
                return "distinct_id";
            case 119:
                return "token";
            case 120:
                return "mobile";
            case 121:
                return "tablet";
            default:
                // Throwing rather than returning null makes a bad id fail at the lookup itself
                // instead of later, where the missing name would be used.
                throw new NullPointerException();
        }
    }

    /**
     * Defined only for ids 1 to 5: ids 1, 2 and 3 give false, and ids 4 and 5 give true. Any other
     * id throws NullPointerException, the same as the string lookups.
     */
    public static boolean isEnabledFlag(int id) {
        switch (id) {
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return true;
            case 5:
                return true;
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Covers ids 1 to 15. Each name is returned verbatim, with spaces, underscores and mixed case
     * included, so id 1 yields "Button Click Event". Id 0, negative ids and ids above 15 throw
     * NullPointerException.
     */
    public static String getEventName(int id) {
        switch (id) {
            case 1:
                return "Button Click Event";
            case 2:
                return "Content Tile Click";
            case 3:
                return "Menu Click Event";
            case 4:
                return "Sort Content View";
            case 5:
                return "Search Initiate";
            case 6:
                return "Search Submit";
            case 7:
                return "Platform Launch";
            case 8:
                return "Platform Suspend";
            case 9:
                return "Platform Crash";
            case 10:
                return "Ad Request";
            case 11:
                return "Platform Exit";
            case 12:
                return "YML_DetailsPage_InFocus";
            case 13:
                return "YML_DetailsPage_HoverOverTile";
            case 14:
                return "device_activation_code";
            case 15:
                return "DeviceActivation_Code_Timeout";
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Covers ids 1 to 4, exactly the ids createIdentityArray(4) puts in the cache. Passing each
     * entry of sortOptionValues here therefore yields latest, popular, alpha-asc and alpha-desc in
     * that order. Any other id throws.
     */
    public static String getSortOptionName(int id) {
        switch (id) {
            case 1:
                return "latest";
            case 2:
                return "popular";
            case 3:
                return "alpha-asc";
            case 4:
                return "alpha-desc";
            default:
                throw new NullPointerException();
        }
    }
}
