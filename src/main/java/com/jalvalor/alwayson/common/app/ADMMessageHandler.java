/*
 * Receives device messages and hands them on inside the app: a message with extras is rebroadcast
 * under the "com.jalvalor.alwayson.alexa.message" action, limited to this app's package. A
 * successful registration marks the Alexa down channel ready with its registration id.
 * MessageAlertReceiver ties the system receiver to this handler class.
 */
package com.jalvalor.alwayson.common.app;

import android.content.Intent;
import android.os.Bundle;

import com.amazon.alexa.vsk.clientlib.AlexaClientManager;
import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;

public class ADMMessageHandler extends ADMMessageHandlerBase {
    public ADMMessageHandler() { super(null); }
    public ADMMessageHandler(final String className) { super(className); }

    @Override
    protected void onMessage(final Intent intent) {
        final Bundle extras = intent.getExtras();

        // Messages without extras are dropped; otherwise all extras of the incoming intent are
        // copied onto the new one.
        if (extras != null) {
            final Intent messageIntent = new Intent();
            messageIntent.setAction("com.jalvalor.alwayson.alexa.message");
            messageIntent.setPackage(getApplicationContext().getPackageName());
            messageIntent.putExtras(intent);

            getApplicationContext().sendBroadcast(messageIntent);
        }
    }

    @Override
    protected void onRegistered(final String amazonRegistrationId) {
        // set ready and persist the newly registered channel in the AlexaClientManager
        AlexaClientManager.getSharedInstance().setDownChannelReady(true, amazonRegistrationId);
    }

    @Override
    protected void onUnregistered(final String amazonRegistrationId) {
    }

    @Override
    protected void onRegistrationError(final String amazonRegistrationId) {

    }

    public static class MessageAlertReceiver extends ADMMessageReceiver {

        public MessageAlertReceiver() {
            super(ADMMessageHandler.class);
        }
    }
}
