// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.qos;

import android.content.Context;

import com.adobe.mediacore.MediaPlayer;

/** Quality-of-service reports for the attached player. */
public class QOSProvider {
    private final Context mContext;
    private MediaPlayer mMediaPlayer;

    public QOSProvider(Context context) { mContext = context; }

    public void attachMediaPlayer(MediaPlayer mediaPlayer) { mMediaPlayer = mediaPlayer; }

    public void detachMediaPlayer() { mMediaPlayer = null; }

    public DeviceInformation getDeviceInformation() { return new DeviceInformation(mContext); }

    public PlaybackInformation getPlaybackInformation() { return new PlaybackInformation(); }
}
