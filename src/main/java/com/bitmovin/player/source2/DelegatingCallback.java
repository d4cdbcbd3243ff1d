/*
 * Engine source caller that hands each timeline refresh to
 * ForwardingMediaSource.notifyTimelineUpdate, together with the stored target and callback.
 */
package com.bitmovin.player.source2;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;


public final class DelegatingCallback implements MediaSource.MediaSourceCaller {
    public final Object target;
    public final Object argument;
    /**
     * Set only by the constructor: 0 pairs a ForwardingMediaSource with a callback.
     */
    public final int kind;

    @Override
    public final void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        // Only kind 0 is handled, and any other value makes the refresh a no-op; the one
        // constructor always sets 0.
        switch (this.kind) {
            case 0:
                ForwardingMediaSource.notifyTimelineUpdate((ForwardingMediaSource)this.target, (MediaSource.MediaSourceCaller)this.argument, source, timeline);
                return;
        }
    }

    public DelegatingCallback(ForwardingMediaSource target, MediaSource.MediaSourceCaller callback) {
        this.kind = 0;
        this.target = target;
        this.argument = callback;
    }
}
