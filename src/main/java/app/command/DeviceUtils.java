package app.command;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceUtils {

    private static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * Falls back to "manufacturer model" and uses the Bluetooth adapter name only when the
     * permission check passes; any exception keeps the fallback.
     */
    public static String getDeviceName() {
        String deviceName = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
        try {
            if (null != AppContext.context) {
                if (f0.a_2.a(AppContext.context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
                    BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
                    deviceName = myDevice.getName();
                }
            }
        } catch (Exception e) {
            Logger.g(TAG, e.getLocalizedMessage());
        }
        return deviceName;
    }
}
