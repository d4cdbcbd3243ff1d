package com.bitmovin.player.factories;

import com.bitmovin.player.ads.AdContainerHolder;

/**
 * Supplies the ad container holder that PlayerFactory hands out.
 */
public final class PlayerComponentConfig {

    public final AdContainerHolder getAdContainerHolder() {
        return null;
    }

}
