package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Plain stand-in for Amazon Device Messaging (a Fire OS device service; no registry serves it).
 * Registering answers at once with a new registration id, delivered to the app as the device
 * would: a registration broadcast to the app's own package, for its ADMMessageReceiver.
 */
public class ADM {
    private static String registrationId;

    private final Context context;

    public ADM(Context context) {
        this.context = context;
    }

    public boolean isSupported() {
        return true;
    }

    /** Null until a registration has been delivered in this process. */
    public String getRegistrationId() {
        return registrationId;
    }

    public void startRegister() {
        registrationId = UUID.randomUUID().toString();
        context.sendBroadcast(new Intent(ADMMessageReceiver.ACTION_REGISTRATION)
                .setPackage(context.getPackageName())
                .putExtra(ADMMessageReceiver.EXTRA_REGISTRATION_ID, registrationId));
    }
}
