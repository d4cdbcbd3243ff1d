/*
 * Decides whether a seek or time shift event came from inside the player. isInternal is the public
 * entry and simply forwards to the private check.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.playback.SeekEvent;
import com.bitmovin.player.playback.SeekOrigin;
import kotlin.NoWhenBranchMatchedException;

public final class InternalTrackKt {
    public static final boolean isInternal(SeekEvent seekEvent) {
        return isInternalTrack(seekEvent);
    }

    /**
     * Initial seeks always count as internal. Seek and TimeShift count only with origin Internal.
     * Any other SeekEvent subtype throws NoWhenBranchMatchedException.
     */
    private static final boolean isInternalTrack(SeekEvent seekEvent) {
        // Checked first, so an Initial event returns true without looking at any origin.
        if (seekEvent instanceof SeekEvent.Initial) {
            return true;
        }
        if (seekEvent instanceof SeekEvent.Seek) {
            // The origin is compared by identity with the enum constant, so any other origin, or a
            // null one, returns false.
            if (((SeekEvent.Seek) seekEvent).getOrigin() == SeekOrigin.Internal) {
                return true;
            }
            return false;
        } else if (seekEvent instanceof SeekEvent.TimeShift) {
            if (((SeekEvent.TimeShift) seekEvent).getOrigin() == SeekOrigin.Internal) {
                return true;
            }
            return false;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
