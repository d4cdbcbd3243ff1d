/*
 * Holds a single global error listener in a static field; never instantiated.
 */
package com.jalvalor.alwayson.app.playback;

public class PlaybackErrorRelay {
    public interface Listener {
        void onError();
    }

    public static Listener listener;

    private PlaybackErrorRelay() {}
}
