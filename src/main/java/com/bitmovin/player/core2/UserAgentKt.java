package com.bitmovin.player.core2;

import android.content.Context;
import android.os.Build;

import com.bitmovin.player.R;

public final class UserAgentKt {
    public static final String getUserAgent(Context context) {
        o6.a_2.e(context, "context");
        // The app_name string resource feeds the user agent, so renaming the app changes it.
        String userAgent = fc.h0_2.H(context, context.getString(R.string.app_name));
        o6.a_2.d(userAgent, "getUserAgent(context, co…tring(R.string.app_name))");
        return userAgent;
    }

    public static final String getDeviceName() {
        return Build.DEVICE;
    }

    public static final String getDeviceModel() {
        return Build.MODEL;
    }

    public static final String getOsVersion() {
        String str = Build.VERSION.RELEASE;
        o6.a_2.d(str, "RELEASE");
        return str;
    }

    /**
     * Use this integer for version comparisons; RELEASE is display text.
     */
    public static final int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
