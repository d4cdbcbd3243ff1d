package com.bitmovin.player.source2;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;


public final class DelegatingCallback implements MediaSource.MediaSourceCaller {
    public final Object target;
    public final Object argument;
    /**
     * Set only by the constructors. 0 pairs a ForwardingMediaSource with a callback, and 1 pairs a
     * gb.e_2 with any argument. The casts in a depend on this pairing.
     */
    public final int kind;

    // Kind 0 forwards to a ForwardingMediaSource, any other kind to a composite media source.
    @Override
    public final void a(MediaSource source, Timeline timeline) {
        switch (this.kind) {
            case 0:
                ForwardingMediaSource.notifyTimelineUpdate((ForwardingMediaSource)this.target, (MediaSource.MediaSourceCaller)this.argument, source, timeline);
                return;
            default:
                ((gb.e_2)this.target).b(this.argument, source, timeline);
        }
    }

    public DelegatingCallback(ForwardingMediaSource target, MediaSource.MediaSourceCaller callback) {
        this.kind = 0;
        this.target = target;
        this.argument = callback;
    }

    public DelegatingCallback(gb.e_2 target, Object param) {
        this.kind = 1;
        this.target = target;
        this.argument = param;
    }
}
