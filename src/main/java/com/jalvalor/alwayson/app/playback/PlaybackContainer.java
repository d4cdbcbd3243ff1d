/*
 * Defines the operations a playback container exposes: preparing DRM content, starting, stopping
 * and disposing playback, play and pause, seeking, and position, duration and focus queries; State
 * lists the phases playback can be in.
 */
package com.jalvalor.alwayson.app.playback;

import android.net.Uri;

import java.util.Map;

public interface PlaybackContainer {
    enum State {
        SETUP,
        DRM,
        PLAYING,
        PAUSED,
        STEPPING,
        SEEKING,
        FINISHED,
        ERROR,
        CANCELLED
    }
    void prepareDRMContent(String url, Map<String, String> headers);

    void startPlayback(Uri filepath);

    void startPlayback(Uri filepath, boolean videoFocused);
    void stopPlayback();

    void dispose();

    void play();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long milliseconds);

    boolean isPlaying();

    boolean getHasAudioFocusedChange();
}
