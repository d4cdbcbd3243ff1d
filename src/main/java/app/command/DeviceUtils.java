package app.command;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtils {

    private static final String TAG = NetworkUtils.class.getSimpleName();

    public static final int DEFAULT_MODE = 0;

    /**
     * This app is the screen side of the sync; remotes are the phones that control it.
     */
    public static String controlType = "screen";

    public static String deviceId;

    /**
     * The Android id of the device, or a random id for this process when there is no context.
     */
    public static String getDeviceId() {
        if (deviceId == null) {
            String androidId = AppContext.context != null ? Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
            deviceId = androidId != null ? androidId : UUID.randomUUID().toString();
        }
        return deviceId;
    }

    /**
     * "firetv" on Amazon devices (models starting with AFT), else "android".
     */
    public static String getDeviceType() {
        return Build.MODEL != null && Build.MODEL.startsWith("AFT") ? "firetv" : "android";
    }

    public static String getControlType() {
        return controlType;
    }

    /**
     * Falls back to "manufacturer model" and uses the Bluetooth adapter name only when the
     * permission check passes; any exception keeps the fallback.
     */
    public static String getDeviceName() {
        String deviceName = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
        try {
            if (null != AppContext.context) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(AppContext.context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
                    BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
                    deviceName = myDevice.getName();
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, e.getLocalizedMessage());
        }
        return deviceName;
    }
}
