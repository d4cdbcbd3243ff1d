/*
 * Reports whether the device has an internet-capable Wi-Fi connection, or one over Wi-Fi or
 * Ethernet, reading the ConnectivityManager through the static AppContext.context. On Android 7.0
 * (API 24) and later it checks the transports and capabilities of the active network. On older
 * versions it falls back to the deprecated NetworkInfo type check. When no context is set, both
 * checks return false.
 */
package app.command;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

public class NetworkUtils {

    /**
     * Returns null when no context is set, so callers report no connection.
     */
    private static NetworkCapabilities getNetworkCapabilities() {
        ConnectivityManager cm = (null != AppContext.context) ? (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        if (cm == null) {
            return null;
        }
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (null != AppContext.context) ? (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * Asks the application context for the Wi-Fi service, and returns null when no context is set.
     */
    public static WifiManager getWifiManager() {
        Context appContext = (null != AppContext.context) ? AppContext.context.getApplicationContext() : null;
        if (null != appContext) {
            return (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        }
        return null;
    }

    public static boolean isWifiOrLanAvailable() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android >= 24
            NetworkCapabilities nc = getNetworkCapabilities();
            if (nc != null) {
                // A network counts only if it carries Wi-Fi or Ethernet and also declares internet
                // capability, so Wi-Fi without that capability gives false.
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||  nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        result = true;
                    }
                }
            }
        } else {
            // moving to deprecated function for older android.
            NetworkInfo networkInfo = getActiveNetworkInfo();
            if (null != networkInfo) {
                if (networkInfo.isConnected() && networkInfo.isConnectedOrConnecting()) {
                    // This older path checks only the connection type, not internet capability.
                    result = (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET);
                }
            }
        }

        Logger.verbose("f","isWiFiOrLANAvailable: "+ result);
        return result;
    }

    public static boolean isWifiAvailable() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android >= 24
            NetworkCapabilities nc = getNetworkCapabilities();
            if (nc != null) {
                // Same check as in isWifiOrLanAvailable but with Ethernet left out, so a device
                // connected only by cable reports false here.
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        result = true;
                    }
                }
            }
        } else {
            // moving to deprecated function for older android.
            NetworkInfo networkInfo = getActiveNetworkInfo();
            if (null != networkInfo) {
                if (networkInfo.isConnected() && networkInfo.isConnectedOrConnecting()) {
                    result = (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
                }
            }
        }

        Logger.verbose("f","isWifiAvailable: "+ result);
        return result;
    }
}
