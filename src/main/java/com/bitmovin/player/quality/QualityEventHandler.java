/*
 * Event listener that routes private cast events to one of two static handlers on
 * CastVideoQualityTracker. The handler is chosen by the variant given at construction: 0 treats
 * the event as GetAvailableVideoQualities, and any other value treats it as
 * RemoteVideoQualityChanged.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.PrivateEventListener;
import com.bitmovin.player.events.TimestampedEvent;

public final class QualityEventHandler implements PrivateEventListener {
    public final int variant;
    public final CastVideoQualityTracker handler;

    public QualityEventHandler(CastVideoQualityTracker castVideoQualityTracker, int i) {
        this.variant = i;
        this.handler = castVideoQualityTracker;
    }

    @Override
    public final void onEvent(TimestampedEvent timestampedEvent) {
        // The cast is not checked against the event's real type, so a listener registered for the
        // wrong event type throws ClassCastException when an event arrives.
        switch (this.variant) {
            case 0:
                CastVideoQualityTracker.onAvailableQualities(this.handler, (PrivateCastEvent.GetAvailableVideoQualities) timestampedEvent);
                return;
            default:
                CastVideoQualityTracker.onRemoteQualityChanged(this.handler, (PrivateCastEvent.RemoteVideoQualityChanged) timestampedEvent);
                return;
        }
    }
}
