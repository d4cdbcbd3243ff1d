/*
 * Supplies the AdContainerHolder from AdContainerModule. get() delegates to the static
 * provideAdContainerHolder with the stored module.
 */
package com.bitmovin.player.factories;

import java.util.Objects;

import com.bitmovin.player.ads.AdContainerHolder;
import javax.inject.Provider;

/**
 * Each get() asks the module again and throws NullPointerException if the module returns null.
 */
public final class AdContainerHolderProvider implements Provider {
    private final AdContainerModule module;

    public AdContainerHolderProvider(AdContainerModule adContainerModule) {
        this.module = adContainerModule;
    }

    public static AdContainerHolder provideAdContainerHolder(AdContainerModule adContainerModule) {
        // With the module shown, each call returns a new, empty holder, so two get() calls never
        // share one.
        return Objects.requireNonNull(adContainerModule.provideAdContainerHolder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AdContainerHolder get() {
        return provideAdContainerHolder(this.module);
    }

    public static AdContainerHolderProvider create(AdContainerModule adContainerModule) {
        return new AdContainerHolderProvider(adContainerModule);
    }
}
