package com.bitmovin.player.offline.drm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the offline managers whether the device has a network connection at the moment of asking.
 */
public final class NetworkConnectionStateProvider {
    private final ConnectivityManager connectivityManager;

    public NetworkConnectionStateProvider(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
