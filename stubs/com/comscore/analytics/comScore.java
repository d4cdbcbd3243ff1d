// Stand-in for comScore's old analytics API (the served com.comscore artifacts lack it): only the members this program calls; nothing is sent.
package com.comscore.analytics;

/** The app-usage tag: whether the app is in the foreground and whether the viewer is engaged. */
public class comScore {
    private static int sForegroundCount;
    private static boolean sUxActive;

    public static synchronized void onEnterForeground() { sForegroundCount++; }

    public static synchronized void onExitForeground() { sForegroundCount = Math.max(0, sForegroundCount - 1); }

    public static synchronized void onUxActive() { sUxActive = true; }

    public static synchronized void onUxInactive() { sUxActive = false; }

    public static synchronized boolean isInForeground() { return sForegroundCount > 0; }

    public static synchronized boolean isUxActive() { return sUxActive; }
}
