/*
 * Announces playback capabilities to the TV launcher with one broadcast: it names the partner and
 * display name and describes the intent the launcher should send to start playback. The target is
 * the test launcher package in QA mode and the regular launcher otherwise.
 */
package com.jalvalor.alwayson.common.app;

import android.content.Context;
import android.content.Intent;

import com.jalvalor.alwayson.R;
import com.jalvalor.alwayson.app.HomeActivity;
import com.jalvalor.alwayson.common.support.Log;

public class CapabilityBroadcaster {
    private static final String INTENT_ACTION = "com.amazon.device.CAPABILITIES";
    private static final String INTENT_PACKAGE_ID = "com.amazon.tv.launcher";
    private static final String INTENT_PACKAGE_ID_TEST = "com.amazon.tv.integrationtestonly";

    private static final String LAUNCHER_INTENT_ACTION = Intent.ACTION_VIEW;
    private static final String LAUNCHER_INTENT_PACKAGE = AppConfig.getApplicationId();
    /**
     * Resolves to "com.jalvalor.alwayson.app.HomeActivity", while the play intent's package is the
     * application id "com.jalvalor.androidtv".
     */
    private static final String LAUNCHER_INTENT_CLASS = AppConfig.getApplicationClassName() + ".app.HomeActivity";

    public static final String LAUNCHER_INTENT_EXTRA_UUID = "UUID";

    public static void broadcastCapabilities(Context c) {
        if (AppConfig.logDL) Log.debug("Starting capability broadcast, authenticated: " + HomeActivity.authenticated);

        Intent capabilityIntent = new Intent();
        if (AppConfig.isQaMode()) {
            capabilityIntent.setPackage(INTENT_PACKAGE_ID_TEST);
        } else {
            capabilityIntent.setPackage(INTENT_PACKAGE_ID);
        }
        capabilityIntent.setAction(INTENT_ACTION);

        // partner id and the app's display name
        capabilityIntent.putExtra("amazon.intent.extra.PARTNER_ID", AppConfig.getAmazonId());
        capabilityIntent.putExtra("amazon.intent.extra.DISPLAY_NAME", c.getString(R.string.DISPLAY_NAME));

        // describe the intent the launcher sends to start playback
        capabilityIntent.putExtra("amazon.intent.extra.DATA_EXTRA_NAME", LAUNCHER_INTENT_EXTRA_UUID);
        capabilityIntent.putExtra("amazon.intent.extra.PLAY_INTENT_ACTION",LAUNCHER_INTENT_ACTION);
        capabilityIntent.putExtra("amazon.intent.extra.PLAY_INTENT_PACKAGE", LAUNCHER_INTENT_PACKAGE);
        capabilityIntent.putExtra("amazon.intent.extra.PLAY_INTENT_CLASS", LAUNCHER_INTENT_CLASS);
        capabilityIntent.putExtra("amazon.intent.extra.PLAY_INTENT_FLAGS", Intent.FLAG_ACTIVITY_NEW_TASK);

        c.sendBroadcast(capabilityIntent);
    }
}
