package com.jalvalor.alwayson.app.playback.exo;

/**
 * Forwards load errors from adaptive (DASH, HLS, SmoothStreaming) media sources to the owning
 * callback: the engine reports them through the same listener as progressive ones.
 */
public class AdaptiveMediaSourceListenerImpl extends ExtractorMediaSourceListenerImpl {
    public AdaptiveMediaSourceListenerImpl(MediaSourceEventCallback sourceCallback) {
        super(sourceCallback);
    }
}
