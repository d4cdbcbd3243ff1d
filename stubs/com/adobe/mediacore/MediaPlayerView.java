// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

import android.content.Context;
import android.view.SurfaceView;

/** The surface the engine renders into; a suspended view releases its surface until restored. */
public class MediaPlayerView extends SurfaceView {
    private boolean mSuspended;

    public MediaPlayerView(Context context) {
        super(context);
    }

    public void setSuspended(boolean suspended) {
        mSuspended = suspended;
    }
}
