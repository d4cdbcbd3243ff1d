package com.bitmovin.player.buffer2;

import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bitmovin.player.metadata2.MetadataDecodedCallback;

import da.d0_2;
import da.f1_2;
import da.i1_2;
import da.n1_2;
import da.w0_2;
import da.x0_2;

import ea.v_2;

import gb.u_2;

import java.util.List;

import ke.m_2;

/**
 * Callers reach the player only through this interface. Listeners come in add/remove pairs; remove
 * with the same object that was added.
 */
public interface Player2 {
    void setPlaybackSpeed(float speed);

    void setVolume(int volume);

    /**
     * positionMs is in milliseconds within the window chosen by newWindowIndex.
     */
    void seekToWindow(int newWindowIndex, long positionMs);

    int getSourceIndex(int windowIndex);

    void addMediaSource(int index, u_2 mediaSource);

    void seekTo(long positionMs);

    void setSurface(Surface surface);

    void setSurfaceHolder(SurfaceHolder texture);

    void addListener(MetadataDecodedCallback listener);

    void setMediaItem(i1_2 mediaItem);

    void setPlaybackParameters(w0_2 playbackParameters);

    w0_2 getPlaybackParameters();

    void addEventListener2(x0_2.e_2 listener);

    void addTrackListener(v_2 trackListener);

    void setMediaSources(List<? extends u_2> mediaSources, boolean resetPosition);

    void addCallback(ve.a_2<m_2> eventPoster);

    void setPlayWhenReady(boolean playWhenReady);

    void prepare();

    void removeListener(MetadataDecodedCallback subtitleLoaderListener);

    void removeEventListener2(x0_2.e_2 playerEventListener);

    void removeTrackListener(v_2 trackListener);

    void removeCallback(ve.a_2<m_2> eventPoster);

    d0_2 getVideoFormat();

    boolean isPlaying();

    long getCurrentTime();

    boolean isBuffering();

    n1_2 getTimeline();

    long getDuration();

    d0_2 getAudioFormat();

    int getRepeatMode();

    f1_2[] getRenderers();

    Looper getPlaybackLooper();

    bc.m_2 getTrackSelector();

    void stop();

    void release();

    int getPlaybackState();

    long getBufferedPosition();
}
