package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

/**
 * Plain stand-in for Amazon Device Messaging's handler service (a Fire OS device service; no
 * registry serves it): sorts the intents that ADMMessageReceiver hands over into registration
 * results and messages.
 */
public abstract class ADMMessageHandlerBase extends IntentService {
    protected ADMMessageHandlerBase(String className) {
        super(className);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (!ADMMessageReceiver.ACTION_REGISTRATION.equals(intent.getAction())) {
            onMessage(intent);
        } else if (intent.hasExtra(ADMMessageReceiver.EXTRA_ERROR)) {
            onRegistrationError(intent.getStringExtra(ADMMessageReceiver.EXTRA_ERROR));
        } else if (intent.hasExtra(ADMMessageReceiver.EXTRA_UNREGISTERED)) {
            onUnregistered(intent.getStringExtra(ADMMessageReceiver.EXTRA_UNREGISTERED));
        } else {
            onRegistered(intent.getStringExtra(ADMMessageReceiver.EXTRA_REGISTRATION_ID));
        }
    }

    protected abstract void onMessage(Intent intent);

    protected abstract void onRegistered(String registrationId);

    protected abstract void onUnregistered(String registrationId);

    protected abstract void onRegistrationError(String errorId);
}
