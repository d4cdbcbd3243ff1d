/*
 * Callback contract that receives a RemoteMediaClient to attach, plus a reset.
 */
package com.bitmovin.player.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public interface RemoteClientCallback {
    void attachClient(RemoteMediaClient client);

    void reset();
}
