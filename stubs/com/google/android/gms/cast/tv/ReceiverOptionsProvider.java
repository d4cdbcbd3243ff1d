package com.google.android.gms.cast.tv;

import android.content.Context;

/**
 * Stand-in (play-services-cast-tv): the app's class named in the manifest meta-data
 * RECEIVER_OPTIONS_PROVIDER_CLASS_NAME gives the receiver's options.
 */
public interface ReceiverOptionsProvider {
    CastReceiverOptions getOptions(Context context);
}
