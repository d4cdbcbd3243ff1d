/*
 * Holds no state; its single getter supplies the ConsentProvider that PlayerEventFactory reads.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.licensing.ConsentProvider;

public final class PlayerStateFactory {

    public final ConsentProvider getConsentProvider() {
        return null;
    }

}
