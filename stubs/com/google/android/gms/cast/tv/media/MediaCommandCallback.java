/*
 * Each method ignores its arguments and returns a Task already completed with a null result.
 */
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.RequestData;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/**
 * Stand-in (play-services-cast-tv): the app's answers to a sender's playback commands; each one
 * it does not handle succeeds without effect.
 */
public class MediaCommandCallback {
    public Task<Void> onPause(String senderId, RequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onPlay(String senderId, RequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onSeek(String senderId, SeekRequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onStop(String senderId, RequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onSelectTracksByType(String senderId, int trackType, List<MediaTrack> mediaTracks) {
        return Tasks.forResult(null);
    }

    public Task<Void> onSetTextTrackStyle(String senderId, TextTrackStyle style) {
        return Tasks.forResult(null);
    }
}
