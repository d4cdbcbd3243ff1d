package com.bitmovin.player.offline2;

import android.content.Context;

public interface DownloadManagerProvider {
    fb.b_2 createDownloadManager(Context context, fb.b_2.c_2 listener);

    void applyState(fb.a_2 downloadManagerState, Context context);

    fb.a_2 getState();
}
