/*
 * Wraps a SurfaceTexture bound to a newly generated external OES texture so decoded video frames
 * can be sampled in GL. The SurfaceTexture calls onFrameAvailable, which sets a flag; the render
 * thread polls isFrameAvailable and then calls latchFrame to take the frame and refresh
 * transformMatrix. The constructor must run on a thread with a current GL context.
 */
package com.bitmovin.player.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.IntBuffer;

public class ExternalTexture implements SurfaceTexture.OnFrameAvailableListener {

    public ExternalTexture() {
        // Generates one texture name and configures it for linear filtering with edge clamping on
        // both axes, then makes it the SurfaceTexture's backing texture.
        IntBuffer textures = IntBuffer.allocate(1);
        GLES20.glGenTextures(1, textures);
        textureId = textures.get(0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Field initialisers run before this constructor body, so transformMatrix already exists
        // here even though it is declared below; it starts as identity until the first latchFrame.
        Matrix.setIdentityM(transformMatrix, 0);
        surfaceTexture = new SurfaceTexture(textures.get(0));
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    public float[] transformMatrix = new float[16];
    private int textureId;
    private SurfaceTexture surfaceTexture;
    /**
     * Volatile because onFrameAvailable sets it on the SurfaceTexture's callback thread while the
     * render thread reads it.
     */
    private volatile boolean frameAvailable;

    public int getTextureId() {
        return textureId;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public boolean isFrameAvailable() {
        return frameAvailable;
    }

    public void latchFrame() {
        // The flag is cleared before the update, so a frame arriving during updateTexImage sets it
        // again and is not lost.
        frameAvailable = false;
        surfaceTexture.updateTexImage();
        // The transform is read only after updateTexImage, since it belongs to the frame just
        // latched.
        surfaceTexture.getTransformMatrix(transformMatrix);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        frameAvailable = true;
    }
}
