/*
 * Gathers identifiers for the app and device: a user-agent string built by ExoPlayer from the
 * app_name resource, plus values read directly from android.os.Build.
 */
package com.bitmovin.player.core2;

import android.content.Context;
import android.os.Build;

import com.bitmovin.player.R;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.util.Util;

public final class UserAgentKt {
    public static final String getUserAgent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // ExoPlayer's Util.getUserAgent adds the app's version and the Android release to this
        // name.
        String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
        Intrinsics.checkNotNullExpressionValue(userAgent, "getUserAgent(context, co…tring(R.string.app_name))");
        return userAgent;
    }

    public static final String getDeviceName() {
        // DEVICE is the hardware design name, while getDeviceModel returns the end-user model
        // name.
        return Build.DEVICE;
    }

    public static final String getDeviceModel() {
        return Build.MODEL;
    }

    public static final String getOsVersion() {
        String str = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(str, "RELEASE");
        return str;
    }

    public static final int getSdkVersion() {
        // The API level as an integer, unlike the release string from getOsVersion.
        return Build.VERSION.SDK_INT;
    }
}
