/*
 * Sets up GL state and draws 360-degree video for a GLSurfaceView. onSurfaceCreated builds the
 * external texture, the shader program and the sphere's vertex buffers. onSurfaceChanged sets the
 * viewport and the projection. onDrawFrame runs the callbacks, latches the newest frame, builds a
 * view rotation from the current player's viewing direction and draws. The GL callbacks run on the
 * GL thread, while attach, updatePlayer and the callback list can be changed from elsewhere, which
 * is why the player is volatile and the list is copy-on-write.
 */
package com.bitmovin.player.vr;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;
import com.bitmovin.player.gl.ExternalTexture;
import com.bitmovin.player.gl.Shader;
import com.bitmovin.player.gl.ShaderProgram;
import com.bitmovin.player.gl.Uniform;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the player's video, decoded into an external texture, on the inside of a sphere seen from
 * its centre along the player's VR viewing direction. The view gets the texture's SurfaceTexture
 * once GL is ready, to hand the player a surface; each frame first tells the update callbacks the
 * seconds since the last frame.
 */
final class VrGlRenderer implements GLSurfaceView.Renderer, VrRenderer {
    /**
     * Places each vertex with the combined projection and view matrix. It maps the texture
     * coordinate through uTex, which onDrawFrame fills from the texture's transformMatrix.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uMvp;\nuniform mat4 uTex;\n"
            + "attribute vec4 aPosition;\nattribute vec4 aTexCoord;\nvarying vec2 vTexCoord;\n"
            + "void main() {\n  gl_Position = uMvp * aPosition;\n  vTexCoord = (uTex * aTexCoord).xy;\n}\n";
    /**
     * The extension directive must come before any other statement, because samplerExternalOES
     * cannot be declared without it.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nuniform samplerExternalOES uTexture;\nvarying vec2 vTexCoord;\n"
            + "void main() {\n  gl_FragColor = texture2D(uTexture, vTexCoord);\n}\n";
    /**
     * The sphere has 32 rings of latitude and 64 sectors of longitude, so 32*64*6 = 12288 vertices
     * are built and drawn. Changing either count resizes both vertex arrays and the draw count
     * together.
     */
    private static final int RINGS = 32;
    private static final int SECTORS = 64;

    /**
     * Copy-on-write lets callbacks be added or removed from another thread while onDrawFrame
     * iterates a snapshot, without a ConcurrentModificationException.
     */
    private final List<UpdateCallback> updateCallbacks = new CopyOnWriteArrayList<>();
    /**
     * These are column-major 4x4 matrices reused across frames. The projection changes only in
     * onSurfaceChanged, while view and mvp are rebuilt on every frame.
     */
    private final float[] projection = new float[16];
    private final float[] view = new float[16];
    private final float[] mvp = new float[16];
    /**
     * Volatile because updatePlayer may run off the GL thread. onDrawFrame reads it once per
     * frame.
     */
    private volatile Player player;
    /**
     * Stays null until attach is called. onSurfaceCreated hands over the SurfaceTexture only if a
     * view was attached by then.
     */
    private FrameAvailableListener listener;
    private ExternalTexture texture;
    private ShaderProgram program;
    private FloatBuffer positions;
    private FloatBuffer texCoords;
    /**
     * Zero means no frame has been drawn yet, which makes the first delta 0.
     */
    private long lastFrameMs;

    VrGlRenderer(Player player) {
        this.player = player;
    }

    @Override
    public void attach(Object view) {
        // The attached view must implement FrameAvailableListener, or this cast throws
        // ClassCastException.
        listener = (FrameAvailableListener) view;
    }

    @Override
    public void updatePlayer(Object player) {
        // The argument must be a Player, or this cast throws ClassCastException.
        this.player = (Player) player;
    }

    /**
     * Nothing in this renderer depends on the source config; the sphere mapping is the same for
     * every source.
     */
    @Override
    public void setSourceConfig(SourceConfig sourceConfig) {
    }

    @Override
    public void addUpdateCallback(UpdateCallback callback) {
        updateCallbacks.add(callback);
    }

    @Override
    public void removeUpdateCallback(UpdateCallback callback) {
        updateCallbacks.remove(callback);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // These GL objects need a current context, so they are made here rather than in the
        // constructor. A recreated surface builds them all again.
        texture = new ExternalTexture();
        program = new ShaderProgram(new Shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER),
                new Shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        buildSphere();
        if (listener != null) {
            listener.onFrameAvailable(texture.getSurfaceTexture());
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Uses a 75-degree vertical field of view with near plane 0.1 and far plane 100, which
        // keeps the unit sphere of radius 1 inside the clip range. A zero height would divide by
        // zero, so the aspect ratio falls back to 1; 1920x1080 gives about 1.78.
        Matrix.perspectiveM(projection, 0, 75f, height == 0 ? 1f : (float) width / height, 0.1f, 100f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.elapsedRealtime();
        // Seconds since the previous frame: frames at 1000 ms and 1016 ms give 0.016.
        double delta = lastFrameMs == 0 ? 0 : (now - lastFrameMs) / 1000.0;
        lastFrameMs = now;
        for (UpdateCallback callback : updateCallbacks) {
            callback.onUpdate(delta);
        }
        if (texture.isFrameAvailable()) {
            texture.latchFrame();
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Read once so the null check and the direction lookup use the same player, even if
        // updatePlayer swaps it mid-frame.
        Player current = player;
        ViewingDirection direction = current == null ? null : current.getVr().getViewingDirection();
        Matrix.setIdentityM(view, 0);
        // rotateM post-multiplies, so a vertex is turned about Y by yaw first, then about X by
        // pitch, then about Z by roll, with all angles in degrees. Without a player or a
        // direction, the identity view is kept.
        if (direction != null) {
            Matrix.rotateM(view, 0, (float) direction.getRoll(), 0f, 0f, 1f);
            Matrix.rotateM(view, 0, (float) direction.getPitch(), 1f, 0f, 0f);
            Matrix.rotateM(view, 0, (float) direction.getYaw(), 0f, 1f, 0f);
        }
        // mvp = projection * view. No model matrix is applied, because the sphere is centred on
        // the camera.
        Matrix.multiplyMM(mvp, 0, projection, 0, view, 0);

        // The uniform and attribute names used below must match the names in the shader sources
        // exactly.
        int id = program.getProgramId();
        GLES20.glUseProgram(id);
        new Uniform("uMvp", Uniform.UniformType.UMatrix4fv, id).setFloats(mvp);
        new Uniform("uTex", Uniform.UniformType.UMatrix4fv, id).setFloats(texture.transformMatrix);
        // The external texture is bound to unit 0, and uTexture is set to 0 to select that unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture.getTextureId());
        new Uniform("uTexture", Uniform.UniformType.U1i, id).setFloat(0);
        int position = GLES20.glGetAttribLocation(id, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(id, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        // Positions are 3 floats and texture coordinates 2 floats per vertex, tightly packed
        // (stride 0), matching the layout that buildSphere writes.
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        // Draws all 12288 vertices as separate triangles, two per ring and sector.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, RINGS * SECTORS * 6);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    // Two triangles per ring and sector of a unit sphere, textured with the equirectangular frame.
    private void buildSphere() {
        float[] xyz = new float[RINGS * SECTORS * 6 * 3];
        float[] uv = new float[RINGS * SECTORS * 6 * 2];
        int p = 0;
        int t = 0;
        // Each pair is a (ring offset, sector offset) corner. The six corners form the two
        // triangles of one quad, which share the diagonal from (0,0) to (1,1).
        int[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 0}, {1, 1}, {0, 1}};
        for (int r = 0; r < RINGS; r++) {
            for (int s = 0; s < SECTORS; s++) {
                for (int[] c : corners) {
                    // v runs from 0 at the top ring to 1 at the bottom, and u runs from 0 to 1
                    // around the sphere. For example, ring 16 of 32 gives v = 0.5 and theta =
                    // pi/2, the equator.
                    double v = (double) (r + c[0]) / RINGS;
                    double u = (double) (s + c[1]) / SECTORS;
                    double theta = Math.PI * v;
                    double phi = 2 * Math.PI * u;
                    // y = cos(theta) puts v = 0 at y = 1 and v = 1 at y = -1. With u = 0 and theta
                    // = pi/2, the point is (0, 0, -1).
                    xyz[p++] = (float) (Math.sin(theta) * Math.sin(phi));
                    xyz[p++] = (float) Math.cos(theta);
                    xyz[p++] = (float) (-Math.sin(theta) * Math.cos(phi));
                    // The texture coordinate is the same (u, v) used for the position, so the
                    // whole frame wraps exactly once around the sphere.
                    uv[t++] = (float) u;
                    uv[t++] = (float) v;
                }
            }
        }
        positions = floats(xyz);
        texCoords = floats(uv);
    }

    private static FloatBuffer floats(float[] values) {
        // GL reads these arrays from native memory, so the buffer must be direct and in native
        // byte order. At 4 bytes per float, the 36864 position floats take 147456 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // position(0) rewinds the buffer after put, so glVertexAttribPointer starts reading at the
        // first float.
        buffer.put(values).position(0);
        return buffer;
    }
}
