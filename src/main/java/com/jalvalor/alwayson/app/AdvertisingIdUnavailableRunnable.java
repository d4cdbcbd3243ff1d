/*
 * On the UI thread, calls the web app's onAdvertisingIdReady hook with no arguments, which tells
 * the page that no advertising ID could be read.
 */
package com.jalvalor.alwayson.app;

class AdvertisingIdUnavailableRunnable implements Runnable {
    final AdvertisingIdLookupTask owner;

    AdvertisingIdUnavailableRunnable(AdvertisingIdLookupTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.activity.evaluateJavascript("if (webApp && webApp.onAdvertisingIdReady) webApp.onAdvertisingIdReady()", null);
    }
}
