// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.videoanalytics;

import android.content.Context;

import com.adobe.mediacore.MediaPlayer;

/** Heartbeat tracking of the attached player; no tracking server is reached here. */
public class VideoAnalyticsProvider {
    private MediaPlayer mMediaPlayer;

    public VideoAnalyticsProvider(Context context) {
    }

    public void attachMediaPlayer(MediaPlayer mediaPlayer) { mMediaPlayer = mediaPlayer; }

    public void detachMediaPlayer() { mMediaPlayer = null; }
}
