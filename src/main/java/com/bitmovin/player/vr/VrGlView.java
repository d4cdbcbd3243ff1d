/*
 * GLSurfaceView that draws with a VrGlRenderer built for the given player, on an OpenGL ES 2.0
 * context. The renderer gets this view through attach, and each onFrameAvailable wraps the
 * SurfaceTexture in a new Surface for the SurfaceListener.
 */
package com.bitmovin.player.vr;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.vr.VrRenderer;

public class VrGlView extends GLSurfaceView implements FrameAvailableListener {

    public interface SurfaceListener {
        void onSurfaceAvailable(Surface surface);
    }

    private VrGlRenderer vrRenderer;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private SurfaceListener surfaceListener;

    public VrGlView(Context context, Player player) {
        super(context);
        configure(player);
    }

    private void configure(Player player) {
        setEGLContextClientVersion(2);
        // Asks GLSurfaceView to keep the EGL context through onPause where the device allows, so
        // GL resources can survive pause and resume.
        setPreserveEGLContextOnPause(true);
        vrRenderer = new VrGlRenderer(player);
        vrRenderer.attach(this);
        setRenderer(vrRenderer);
    }

    public VrRenderer getVrController() {
        return vrRenderer;
    }

    public void setPlayer(Player player) {
        vrRenderer.updatePlayer(player);
    }

    public void setSurfaceListener(SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        surface = new Surface(surfaceTexture);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(surface);
        }
    }
}
