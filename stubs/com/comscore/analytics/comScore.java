// Stand-in for comScore's old analytics API (the served com.comscore artifacts lack it): only the members this program calls; nothing is measured or sent.
package com.comscore.analytics;

/** The app-usage tag: told when the app comes to the foreground or leaves it, and when the viewer is engaged. */
public class comScore {
    public static void onEnterForeground() {}

    public static void onExitForeground() {}

    public static void onUxActive() {}

    public static void onUxInactive() {}
}
