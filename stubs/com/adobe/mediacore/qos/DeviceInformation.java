// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.qos;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/** The device the engine runs on. */
public class DeviceInformation {
    private final Context mContext;

    DeviceInformation(Context context) { mContext = context; }

    public String getManufacturer() { return Build.MANUFACTURER; }
    public String getModel() { return Build.MODEL; }
    public String getOS() { return "Android " + Build.VERSION.RELEASE; }
    public int getSDK() { return Build.VERSION.SDK_INT; }
    public String getId() { return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID); }
    public int getWidthPixels() { return metrics().widthPixels; }
    public int getHeightPixels() { return metrics().heightPixels; }

    private DisplayMetrics metrics() { return mContext.getResources().getDisplayMetrics(); }
}
