/*
 * Supplies DefaultThumbnailLoader instances for dependency injection. get takes the current
 * AssetManager and MainScopeProvider from their providers and builds a new loader through
 * newInstance on every call. create builds the factory itself.
 */
package com.bitmovin.player.thumbnail4;

import android.content.res.AssetManager;

import com.bitmovin.player.core2.MainScopeProvider;
import javax.inject.Provider;

public final class ThumbnailLoaderFactory implements Provider<DefaultThumbnailLoader> {
    private final Provider<AssetManager> assetManager;
    /**
     * Supplies the MainScopeProvider, the loader's second constructor argument.
     */
    private final Provider<MainScopeProvider> sourceProvider;

    public ThumbnailLoaderFactory(Provider<AssetManager> assetManager, Provider<MainScopeProvider> sourceProvider) {
        this.assetManager = assetManager;
        this.sourceProvider = sourceProvider;
    }

    public static ThumbnailLoaderFactory create(Provider<AssetManager> assetManager, Provider<MainScopeProvider> sourceProvider) {
        return new ThumbnailLoaderFactory(assetManager, sourceProvider);
    }

    public static DefaultThumbnailLoader newInstance(AssetManager assetManager, MainScopeProvider mainScopeProvider) {
        return new DefaultThumbnailLoader(assetManager, mainScopeProvider);
    }

    @Override
    public DefaultThumbnailLoader get() {
        return newInstance(this.assetManager.get(), this.sourceProvider.get());
    }
}
