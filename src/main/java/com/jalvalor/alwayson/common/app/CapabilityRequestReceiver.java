/*
 * Answers every capability request intent from the launcher by sending a fresh capabilities
 * broadcast through the application context.
 */
package com.jalvalor.alwayson.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvalor.alwayson.common.support.Log;

public class CapabilityRequestReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (AppConfig.logDL) {
            Log.debug("Received request intent from Amazon launcher: " + intent.toString());
        }

        CapabilityBroadcaster.broadcastCapabilities(context.getApplicationContext());
    }
}
