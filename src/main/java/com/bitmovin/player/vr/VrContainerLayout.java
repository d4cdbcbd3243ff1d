/*
 * Holds at most one child, either a plain SurfaceView or a VrGlView, and swaps between them; the
 * attached child reports its output Surface through dispatchSurface to the caller's
 * BitmovinSurfaceListener. updateDisplayMode picks the child from the current source's VR content
 * type, while setVrRendering switches only when the requested mode differs. A discarded GL view is
 * always paused first.
 */
package com.bitmovin.player.vr;

import android.content.Context;
import android.graphics.Color;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.vr.BitmovinSurfaceListener;
import com.bitmovin.player.api.vr.VrContentType;
import com.bitmovin.player.api.vr.VrRenderer;

/**
 * This class hosts the media player (potentially) in VR mode and takes care of
 * displaying it correctly. Notable properties of this view are that it should
 * be able to switch between a regular SurfaceView and (GL)VrGlView, that it
 * forwards onResume() and onPause() to the GL view and that the Player can be
 * reassigned.
 */
public class VrContainerLayout extends RelativeLayout {

    /**
     * Kept so a new child view can be built on each mode switch.
     */
    private Context context;
    private SurfaceView surfaceView;
    private VrGlView glView;
    private Player player;
    private BitmovinSurfaceListener bitmovinListener;

    public VrContainerLayout(Context context, Player player) {
        super(context);
        init(context, player);
    }

    private void init(Context context, Player player) {
        this.context = context;
        setBackgroundColor(Color.TRANSPARENT);
        // setPlayer runs updateDisplayMode, so a child view is already attached when construction
        // ends.
        setPlayer(player);
    }

    /**
     * Forwards a surface change to the registered {@link BitmovinSurfaceListener}.
     * Used by the surface callbacks created in this class.
     *
     * @param vrContainerLayout instance of {@link VrContainerLayout}
     * @param surface           the new surface, or null when it was destroyed
     */
    public static void dispatchSurface(VrContainerLayout vrContainerLayout, Surface surface) {
        vrContainerLayout.notifySurfaceChanged(surface);
    }

    private void attachSurfaceView() {
        // The GL child is paused before its reference is cleared, so its rendering stops.
        removeAllViews();
        if (glView != null) {
            glView.onPause();
            glView = null;
        }

        surfaceView = new SurfaceView(context);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        // A new surface is forwarded on creation and null on destruction; size and format changes
        // are ignored.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                dispatchSurface(VrContainerLayout.this, holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                dispatchSurface(VrContainerLayout.this,null);
            }
        });
        addView(surfaceView);
    }


    private void attachGlView() {
        // The old SurfaceView gets no teardown beyond removal from the layout and dropping the
        // reference.
        removeAllViews();
        if (surfaceView != null) {
            surfaceView = null;
        }

        glView = new VrGlView(context, player);
        glView.setBackgroundColor(Color.TRANSPARENT);
        // The GL view calls this from its onFrameAvailable, with a newly created Surface each
        // time.
        glView.setSurfaceListener(new VrGlView.SurfaceListener() {
            @Override
            public void onSurfaceAvailable(Surface surface) {
                dispatchSurface(VrContainerLayout.this, surface);
            }
        });
        addView(glView);
    }

    public void release() {
        // The listener is cleared first, so surface events raised while views are removed are
        // dropped by notifySurfaceChanged.
        setBitmovinSurfaceListener(null);
        removeAllViews();
        if (glView != null) {
            glView.onPause();
            glView = null;
        }
        if (surfaceView != null) {
            surfaceView = null;
        }
    }

    public void onStart() {
    }

    public void onResume() {
        if(glView != null) {
            glView.onResume();
        }
    }

    public void onPause() {
        if(glView != null) {
            glView.onPause();
        }
    }

    public void onStop() {
    }

    public VrRenderer getVrController() {
        // Null while the plain SurfaceView is in use, and after release.
        return isGlViewAttached() ? glView.getVrController() : null;
    }

    /**
     * Rebuilds the child on every call, even if the mode is unchanged. Example: no player, no
     * source, or a content type of null or None gives a SurfaceView; any other type gives a
     * VrGlView. The source config and VR config are read without null checks.
     */
    public void updateDisplayMode() {
        if (player != null && player.getSource() != null
                        && player.getSource().getConfig().getVrConfig().getVrContentType() != null
                        && player.getSource().getConfig().getVrConfig().getVrContentType() != VrContentType.None) {
            attachGlView();
        } else {
            attachSurfaceView();
        }
    }

    public void setBitmovinSurfaceListener(BitmovinSurfaceListener listener) {
        this.bitmovinListener = listener;
    }

    public void setPlayer(Player player) {
        this.player = player;
        updateDisplayMode();
    }

    /**
     * Unlike updateDisplayMode this returns early when the attached view already matches, e.g.
     * needsVr true with a GL view attached, so nothing is rebuilt.
     */
    public void setVrRendering(boolean needsVr) {
        if (isGlViewAttached() == needsVr) {
            return;
        }
        if (needsVr) {
            attachGlView();
        } else {
            attachSurfaceView();
        }
    }

    public boolean isGlViewAttached() {
        return glView != null;
    }

    private void notifySurfaceChanged(Surface surface) {
        if (bitmovinListener != null) {
            bitmovinListener.onSurfaceChanged(surface);
        }
    }
}
