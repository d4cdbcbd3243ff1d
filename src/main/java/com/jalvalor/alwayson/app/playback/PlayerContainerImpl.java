/*
 * Base for playback containers: it stores the caller's context and parent view group, can insert a
 * full-size SurfaceView or TextureView as the bottom child for video output, and forwards player
 * events to the static PlaybackEventRelay listener. Subclasses implement the transport controls
 * and call the protected on* hooks. dispose removes the surface and drops the stored references,
 * so a later initViewAndSurface adds no surface.
 */
package com.jalvalor.alwayson.app.playback;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.util.Util;

import java.util.Map;

/**
 * Abstract class to incorporate common functionality and define the method signatures for a playback container.
 *
 */
public abstract class PlayerContainerImpl implements PlaybackContainer {
    protected Context _context = null;
    protected ViewGroup _playerViewGroup  = null;
    protected String _userAgent = null;

    private static final int SURFACE_TYPE_NONE = 0;
    private static final int SURFACE_TYPE_SURFACE_VIEW = 1;
    private static final int SURFACE_TYPE_TEXTURE_VIEW = 2;

    protected View _surfaceView = null;
    /**
     * Defaults to a SurfaceView; a TextureView is built only for the texture constant, and the
     * none constant suppresses the surface.
     */
    protected int _surfaceType = SURFACE_TYPE_SURFACE_VIEW;

    public PlayerContainerImpl(Context callerContext, ViewGroup parentViewGroup) {
        _context = callerContext;
        _playerViewGroup = parentViewGroup;
        // The user agent is computed once from the context here and cleared again by cleanUp.
        _userAgent = Util.getUserAgent(callerContext, "CrackleExoPlayer");
    }

    /**
     * The surface is detached while the parent reference is still held, since the parent is needed
     * to remove it.
     */
    protected void cleanUp() {
        if(_surfaceView!= null) this._playerViewGroup.removeView(_surfaceView);
        _surfaceView = null;
        _playerViewGroup = null;
        _context = null;
        _userAgent = null;
    }

    public void dispose() {
        cleanUp();
    }

    public abstract void play();

    public abstract void pause();

    public abstract void stopPlayback();

    public abstract void startPlayback(Uri filepath, boolean videoFocused);

    /**
     * Convenience form that treats the video as focused by passing true.
     */
    public void startPlayback(Uri filepath) {
        startPlayback(filepath, true);
    }

    /**
     * Subclasses that do not override these report -1, which onPlaybackReady then passes on as the
     * video length.
     */
    public long getDuration() {
        return -1;
    }

    public long getCurrentPosition() {
        return -1;
    }

    public abstract void seekTo(long milliseconds);

    public void prepareDRMContent(String drmStartUrl, Map<String,String> requestHeaders) {}

    protected abstract void resetViewSurface();

    protected void initViewAndSurface() {
        // With no parent or the none surface type, _surfaceView is set to null instead of creating
        // a view.
        if (_playerViewGroup != null && _surfaceType != SURFACE_TYPE_NONE) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            if (_surfaceType == SURFACE_TYPE_TEXTURE_VIEW) {
                _surfaceView = new TextureView(_context);
            } else {
                _surfaceView = new SurfaceView(_context);
            }
            _surfaceView.setLayoutParams(lp);
            // Add the surface as the first child so that other child views overlay it
            _playerViewGroup.addView(_surfaceView, 0);
        } else {
            _surfaceView = null;
        }
    }

    /**
     * Each hook reads the static relay listener at call time and does nothing when none is set, so
     * one listener receives events from every container.
     */
    protected void onPlaybackError(PlaybackContainer.State errorCode, String description) {
        if(PlaybackEventRelay.listener != null) PlaybackEventRelay.listener.onPlaybackError(errorCode, description);
    }

    protected void onPlaybackReady(boolean autoPlayVideo) {
        if(PlaybackEventRelay.listener != null) PlaybackEventRelay.listener.onPlaybackReady(getDuration(), autoPlayVideo);
    }

    protected void onPlaybackComplete() {
        if(PlaybackEventRelay.listener != null) PlaybackEventRelay.listener.onPlaybackComplete();
    }

    protected void onPlaybackLoading() {
        if(PlaybackEventRelay.listener != null) PlaybackEventRelay.listener.onPlaybackLoading();
    }

    protected void onSeekComplete() {
        if(PlaybackEventRelay.listener != null) PlaybackEventRelay.listener.onSeekComplete();
    }

    protected void onBandwidthUpdate(long newBandwidth, Representation selectedFormat) {
        if(PlaybackEventRelay.listener != null) PlaybackEventRelay.listener.onBandwidthUpdate(newBandwidth, selectedFormat);
    }
}
