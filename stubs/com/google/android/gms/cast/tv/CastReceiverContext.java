package com.google.android.gms.cast.tv;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.cast.tv.media.MediaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cast TV receiver SDK (play-services-cast-tv, not served): the receiver side
 * on this device. Senders are other devices, so nothing connects here; media loads arrive as
 * intents handed to the MediaManager.
 */
public class CastReceiverContext {

    public static final String RECEIVER_OPTIONS_PROVIDER_CLASS_NAME = "com.google.android.gms.cast.tv.RECEIVER_OPTIONS_PROVIDER_CLASS_NAME";

    private static CastReceiverContext instance;

    public final CastReceiverOptions options;
    public final List<EventCallback> eventCallbacks = new ArrayList<>();
    public final List<String[]> sentMessages = new ArrayList<>();
    private final MediaManager mediaManager = new MediaManager();

    private CastReceiverContext(CastReceiverOptions options) {
        this.options = options;
    }

    /**
     * Creates the context once, with the options of the provider named in the manifest.
     */
    public static synchronized void initInstance(Context context) {
        if (instance != null) {
            return;
        }
        CastReceiverOptions options = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String providerName = metaData != null ? metaData.getString(RECEIVER_OPTIONS_PROVIDER_CLASS_NAME) : null;
            if (providerName != null) {
                options = ((ReceiverOptionsProvider) Class.forName(providerName).getDeclaredConstructor().newInstance()).getOptions(context);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Cannot read the receiver options", e);
        }
        instance = new CastReceiverContext(options);
    }

    public static CastReceiverContext getInstance() {
        return instance;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    public void registerEventCallback(EventCallback callback) {
        eventCallbacks.add(callback);
    }

    /**
     * Messages to senders on a custom namespace (all senders when senderId is null); kept in
     * sentMessages, as no sender device is here to get them.
     */
    public void sendMessage(String namespace, String senderId, String message) {
        sentMessages.add(new String[]{namespace, senderId, message});
    }

    /**
     * Sender connection events.
     */
    public abstract static class EventCallback {
        public void onSenderConnected(SenderInfo senderInfo) {
        }

        public void onSenderDisconnected(SenderDisconnectedEventInfo eventInfo) {
        }

        public void onStopApplication() {
        }
    }
}
