/*
 * Receives media load errors passed on by source event listeners.
 */
package com.jalvalor.alwayson.app.playback.exo;

public interface MediaSourceEventCallback {

    void onMediaLoadError(Exception error);

}
