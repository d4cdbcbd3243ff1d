package com.bitmovin.player.factories;

import com.bitmovin.player.ads.AdContainerHolder;

/**
 * Supplies the ad container holder that ConfigAdContainerHolderProvider hands out.
 */
public final class PlayerComponentConfig {

    public final AdContainerHolder getAdContainerHolder() {
        return null;
    }

}
