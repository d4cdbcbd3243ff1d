/*
 * Injection factory for the AssetManager. get() resolves the Context from its provider at call
 * time and passes it to SystemModule.provideAssets. The static provideAssets does the same for
 * callers that already hold a Context. A null result is rejected with a NullPointerException
 * carrying the fixed message.
 */
package com.bitmovin.player.factories;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.Objects;
import javax.inject.Provider;

public final class AssetsProvider implements Provider {
    private final Provider<Context> contextProvider;
    private final SystemModule systemModule;

    public AssetsProvider(SystemModule systemModule, Provider<Context> provider) {
        this.systemModule = systemModule;
        this.contextProvider = provider;
    }

    @Override
    public AssetManager get() {
        return provideAssets(this.systemModule, this.contextProvider.get());
    }

    public static AssetsProvider create(SystemModule systemModule, Provider<Context> provider) {
        return new AssetsProvider(systemModule, provider);
    }

    public static AssetManager provideAssets(SystemModule systemModule, Context context) {
        return Objects.requireNonNull(systemModule.provideAssets(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
