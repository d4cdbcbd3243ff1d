/*
 * On the UI thread, passes a looked-up advertising ID and its limit-ad-tracking flag to the web
 * app's onAdvertisingIdReady hook, but only if the page defines webApp and that hook.
 */
package com.jalvalor.alwayson.app;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class AdvertisingIdReadyRunnable implements Runnable {
    final AdvertisingIdLookupTask owner;
    final AdvertisingIdClient.Info adInfo;

    AdvertisingIdReadyRunnable(AdvertisingIdLookupTask task, AdvertisingIdClient.Info info) {
        owner = task;
        adInfo = info;
    }

    @Override
    public void run() {
        owner.activity.evaluateJavascript("if (webApp && webApp.onAdvertisingIdReady) webApp.onAdvertisingIdReady(\"" + adInfo.getId() + "\"," + adInfo.isLimitAdTrackingEnabled() + ")", null);
    }
}
