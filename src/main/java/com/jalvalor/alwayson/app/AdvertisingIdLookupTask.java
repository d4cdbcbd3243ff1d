/*
 * Looks up the Google Play services advertising ID on a worker thread, then posts the result to
 * the activity's UI thread. Success goes to AdvertisingIdReadyRunnable; any exception goes to
 * AdvertisingIdUnavailableRunnable.
 */
package com.jalvalor.alwayson.app;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class AdvertisingIdLookupTask implements Runnable {
    final HomeActivity activity;

    AdvertisingIdLookupTask(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());

            activity.runOnUiThread(new AdvertisingIdReadyRunnable(this, adInfo));
        } catch (Exception ex) {
            activity.runOnUiThread(new AdvertisingIdUnavailableRunnable(this));
        }
    }
}
