/*
 * Builds a black, aspect-ratio-keeping frame that holds the SurfaceView the ad player renders
 * into, attaches it to a parent view, and shows or hides it as the ad plays. The constructor gives
 * the surface to the player, then registers the ad callback listener and the RenderFirstFrame and
 * VideoSizeChanged handlers. The first frame, a seek or a time update shows the frame, and a
 * finished ad hides it. Each visibility change is posted to the layout's queue and applied by
 * applyVisibility, which also recolours the parent. release detaches the listener and handlers and
 * empties the frame.
 */
package com.bitmovin.player.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.core.PlayerWrapper;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class AdVideoView implements AdItemHandler {
    private final PlayerWrapper adPlayer;
    private final AspectRatioFrameLayout adLayout;
    private final SurfaceView surfaceView;
    /**
     * Kept as a field so that release can remove the same instance that the constructor
     * registered.
     */
    private final AdPlayerListener listener;

    /**
     * adLayoutParent may be null, in which case the frame is built but not attached to any view.
     */
    public AdVideoView(Context context, PlayerWrapper adPlayer, ViewGroup adLayoutParent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adPlayer, "videoAdPlayer");
        this.adPlayer = adPlayer;
        AspectRatioFrameLayout aspectRatioFrameLayout = new AspectRatioFrameLayout(context, null);
        aspectRatioFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Starts hidden so nothing black covers the content until a visibility callback shows it.
        aspectRatioFrameLayout.setVisibility(View.INVISIBLE);
        aspectRatioFrameLayout.setBackgroundColor(Color.BLACK);
        this.adLayout = aspectRatioFrameLayout;
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.setVisibility(View.INVISIBLE);
        // Places this surface above other SurfaceViews in the window, so the ad video is drawn
        // over the content surface.
        surfaceView.setZOrderMediaOverlay(true);
        this.surfaceView = surfaceView;
        // Most callbacks fall back to the interface defaults; only seek, time update and finish
        // change visibility.
        this.listener = new AdPlayerListener() {
            @Override
            public void onAdClicked() {
                AdPlayerListener.DefaultImpls.onAdClicked(this);
            }

            @Override
            public void onAdPaused() {
                AdPlayerListener.DefaultImpls.onAdPaused(this);
            }

            @Override
            public void onAdProgress(double progress, double total) {
                AdPlayerListener.DefaultImpls.onAdProgress(this, progress, total);
            }

            @Override
            public void onAdQuartile(AdQuartile quartile) {
                AdPlayerListener.DefaultImpls.onAdQuartile(this, quartile);
            }

            @Override
            public void onAdResumed() {
                AdPlayerListener.DefaultImpls.onAdResumed(this);
            }

            @Override
            public void onAdSkipped(double position) {
                AdPlayerListener.DefaultImpls.onAdSkipped(this, position);
            }

            @Override
            public void onAdSeek(double dx) {
                // Mask 1 forces the flag to true, so the false passed here still shows the
                // container.
                AdVideoView.setContainerVisible$default(AdVideoView.this, false, 1, null);
            }

            @Override
            public void onAdStarted() {
                AdPlayerListener.DefaultImpls.onAdStarted(this);
            }

            @Override
            public void onAdFinished() {
                // Hides the container once the ad has finished.
                AdVideoView.access$dispatchContainerVisible(AdVideoView.this, false);
            }

            @Override
            public void onAdError() {
                AdPlayerListener.DefaultImpls.onAdError(this);
            }

            @Override
            public void onAdTimeUpdate(double dy) {
                // Runs on every time update, so each one posts another pass that shows the
                // container; repeats are harmless because the result is the same.
                AdVideoView.setContainerVisible$default(AdVideoView.this, false, 1, null);
            }

            @Override
            public void onAdSourceLoaded(SourceConfig sourceConfig) {
                AdPlayerListener.DefaultImpls.onAdSourceLoaded(this, sourceConfig);
            }
        };
        // The surface is added to the frame before its holder is passed to the player.
        aspectRatioFrameLayout.addView(surfaceView);
        adPlayer.setSurface(surfaceView.getHolder());
        adPlayer.addVideoAdPlayerCallback(this.listener);
        // The first rendered frame shows the container, and size changes update the frame's aspect
        // ratio.
        adPlayer.on(Reflection.getOrCreateKotlinClass(PlayerEvent.RenderFirstFrame.class), new FirstFrameAdapter(this));
        adPlayer.on(Reflection.getOrCreateKotlinClass(PlayerEvent.VideoSizeChanged.class), new SizeChangedAdapter(this));
        // No previous container, so this only adds the frame to adLayoutParent.
        attachToContainer(null, adLayoutParent);
    }

    public static void access$applyVisibility(boolean z, AdVideoView adVideoView) {
        applyVisibility(z, adVideoView);
    }

    public static final void access$dispatchContainerVisible(AdVideoView adVideoView, boolean z) {
        adVideoView.setContainerVisible(z);
    }

    // When bit 0 of the mask is set the container is shown, whatever z says
    public static void setContainerVisible$default(AdVideoView adVideoView, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = true;
        }
        adVideoView.setContainerVisible(z);
    }

    public static final void dispatchRenderFirstFrame(AdVideoView adVideoView, PlayerEvent.RenderFirstFrame event) {
        adVideoView.onAdPlayerRenderFirstFrame(event);
    }

    public static final void dispatchVideoSizeChanged(AdVideoView adVideoView, PlayerEvent.VideoSizeChanged event) {
        adVideoView.onAdPlayerVideoSizeChanged(event);
    }

    private final void onAdPlayerRenderFirstFrame(PlayerEvent.RenderFirstFrame event) {
        // The event is not read; it only triggers showing the container, forced by mask 1.
        setContainerVisible$default(this, false, 1, null);
    }

    private final void onAdPlayerVideoSizeChanged(PlayerEvent.VideoSizeChanged event) {
        // The frame resizes its child surface to fit this ratio inside its own bounds, leaving
        // black bars on the rest.
        this.adLayout.setAspectRatio(event.getAspectRatio());
    }

    private final void setContainerVisible(boolean visible) {
        // Posting defers the change to the thread that owns the view, whichever thread delivered
        // the callback.
        this.adLayout.post(() -> applyVisibility(visible, this));
    }

    private static final void applyVisibility(boolean z, AdVideoView this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Showing paints the parent black and then reveals the frame and the surface; hiding
        // resets the parent to transparent and hides the surface before the frame.
        if (z) {
            ViewParent parent = this$0.adLayout.getParent();
            if (parent != null) {
                ViewUtils.setParentBackgroundColor(parent, Color.BLACK);
            }
            this$0.adLayout.setVisibility(View.VISIBLE);
            this$0.surfaceView.setVisibility(View.VISIBLE);
            return;
        }
        ViewParent parent2 = this$0.adLayout.getParent();
        if (parent2 != null) {
            ViewUtils.setParentBackgroundColor(parent2, Color.TRANSPARENT);
        }
        this$0.surfaceView.setVisibility(View.INVISIBLE);
        this$0.adLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void attachToContainer(ViewGroup prevContainer, ViewGroup container) {
        // The frame is removed from its old parent first, because Android refuses to add a view
        // that still has a parent.
        if (prevContainer != null) {
            prevContainer.removeView(this.adLayout);
        }
        if (container != null) {
            container.addView(this.adLayout);
        }
    }

    /**
     * The frame stays in its container; only its child surface view is removed, and the player's
     * event handlers are switched off with references to the same two methods.
     */
    public final void release() {
        PlayerWrapper playerWrapper = this.adPlayer;
        playerWrapper.removeVideoAdPlayerCallback(this.listener);
        playerWrapper.off(new FirstFrameRemover(this));
        playerWrapper.off(new SizeChangedRemover(this));
        this.adLayout.removeAllViews();
    }
}
