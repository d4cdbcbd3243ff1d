package com.bitmovin.player.source2;

import da.n1_2;

public final class DelegatingCallback implements gb.u_2.b_2 {
    public final Object target;
    public final Object argument;
    /**
     * Set only by the constructors. 0 pairs a ForwardingMediaSource with a callback, and 1 pairs a
     * gb.e_2 with any argument. The casts in a depend on this pairing.
     */
    public final int kind;

    // Kind 0 forwards to a ForwardingMediaSource, any other kind to a composite media source.
    @Override
    public final void a(gb.u_2 source, n1_2 timeline) {
        switch (this.kind) {
            case 0:
                ForwardingMediaSource.notifyTimelineUpdate((ForwardingMediaSource)this.target, (gb.u_2.b_2)this.argument, source, timeline);
                return;
            default:
                ((gb.e_2)this.target).b(this.argument, source, timeline);
        }
    }

    public DelegatingCallback(ForwardingMediaSource target, gb.u_2.b_2 callback) {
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
