/*
 * Holds fixed application settings as static getters; only the service host, the HTTP switch and
 * the web app base URL can change at run time, through system properties.
 */
package com.jalvalor.alwayson.common.app;

import android.os.Build;

public class AppConfig {
    /**
     * Mutable flag that other classes check before writing debug log lines.
     */
    public static boolean logDL = true;

    private AppConfig() { }

    public static String getApplicationId() { return "com.jalvalor.androidtv"; };

    public static String getApplicationClassName() { return "com.jalvalor.alwayson"; }

    public static String getWebAppUrl() {
        return getWebAppBaseUrl() + "/index.html";
    }

    public static String getVersionName() { return "7.14.0.10"; };

    /**
     * The addresses are settings (system properties), so runs and tests can point them at this
     * machine; the service then takes http when "alwayson.serviceHttp" is true.
     */
    public static String getServiceBaseUrl() {
        // Returns a bare host name with no scheme.
        return System.getProperty("alwayson.serviceHost", "api-v1-us.jalvalor.com");
    }

    /**
     * Boolean.getBoolean is true only when the property equals "true" ignoring case, so HTTPS
     * stays on when it is unset or holds anything else.
     */
    public static boolean useServiceHttps() { return !Boolean.getBoolean("alwayson.serviceHttp"); }

    public static String getWebAppBaseUrl() {
        return System.getProperty("alwayson.webAppBaseUrl", "https://crackleott.s3.amazonaws.com/cavendish/avod/androidtv/prod2");
    }

    public static String getPartnerId() { return "YOUR_PARTNER_ID"; }

    public static String getPartnerKey() {
        return "YOUR_PARTNER_KEY";
    }

    public static String getAmazonId() { return "YOUR_AMAZON_PARTNER_ID"; }

    public static boolean isAVOD() { return true; }

    public static String getAmazonDisplayName() { return "Crackle"; }

    public static boolean isQaMode() { return false; }

    public static boolean isAndroidTV() { return !isFireTV(); }

    /**
     * isAndroidTV is the negation of this check, so exactly one of the two is true.
     */
    public static boolean isFireTV() {
        return Build.MODEL.contains("AFT");
    }

    public static String getDefaultChannelId() { return "DEFAULT_CHANNEL"; }
};
