/*
 * Package-private callback that receives the SurfaceTexture reporting an available frame.
 */
package com.bitmovin.player.vr;

import android.graphics.SurfaceTexture;

interface FrameAvailableListener {
    void onFrameAvailable(SurfaceTexture surfaceTexture);
}
