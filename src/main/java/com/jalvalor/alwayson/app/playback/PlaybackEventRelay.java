package com.jalvalor.alwayson.app.playback;

import com.google.android.exoplayer2.source.dash.manifest.Representation;

public class PlaybackEventRelay {
    public interface Listener {
        /**
         * Invoked when playback encounters any error
         * @param errorCode one of the error codes
         */
        void onPlaybackError(PlaybackContainer.State errorCode, String description);

        /**
         * Invoked when playback readies the first frame of the video and can be played
         * @param videoLength the length of the video (media)
         */
        void onPlaybackReady(long videoLength, boolean autoPlayVideo);

        /**
         * Invoked when playback completes
         */
        void onPlaybackComplete();

        /**
         * Invoked when the player starts loading the media for playback
         */
        void onPlaybackLoading();

        /**
         * Invoked when seeking in the media completes
         */
        void onSeekComplete();

        /**
         *
         * @param newBandwidth the new estimated bandwidth value
         * @param representation the format of the currently selected track
         */
        void onBandwidthUpdate(long newBandwidth, Representation representation);
    }

    /**
     * One static listener shared by all containers. PlayerContainerImpl checks it for null before
     * each call, so events are dropped while it is unset.
     */
    public static Listener listener;

    private PlaybackEventRelay() {}
}
