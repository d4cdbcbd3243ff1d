package com.bitmovin.player.factories;

import com.bitmovin.player.ads.AdContainerHolder;

/**
 * Backs AdContainerHolderProvider: the holder of the view group that ads are shown in. It starts empty;
 * the app hands the view group over through Player.setAdViewGroup.
 */
public final class AdContainerModule {
    public final AdContainerHolder provideAdContainerHolder() {
        return new AdContainerHolder(null);
    }
}
