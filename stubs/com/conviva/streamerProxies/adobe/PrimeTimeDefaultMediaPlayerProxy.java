// Stand-in for Conviva's old LivePass API (the served Conviva SDK lacks it): only the members this program calls; nothing is sent.
package com.conviva.streamerProxies.adobe;

import com.adobe.mediacore.MediaPlayer;

/** Watches a player for its session. */
public class PrimeTimeDefaultMediaPlayerProxy {
    private MediaPlayer mMediaPlayer;

    public PrimeTimeDefaultMediaPlayerProxy(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) throw new IllegalArgumentException("media player");
        mMediaPlayer = mediaPlayer;
    }

    public void Cleanup() { mMediaPlayer = null; }
}
