package com.bitmovin.player.thumbnail4;

import android.content.res.AssetManager;

import com.bitmovin.player.core2.MainScopeProvider;

/**
 * Builds a new DefaultThumbnailLoader on each get() call from an AssetManager and a
 * MainScopeProvider.
 */
public final class ThumbnailLoaderFactory implements he.a_2<DefaultThumbnailLoader> {
    private final he.a_2<AssetManager> assetManager;
    private final he.a_2<MainScopeProvider> sourceProvider;

    public ThumbnailLoaderFactory(he.a_2<AssetManager> assetManager, he.a_2<MainScopeProvider> sourceProvider) {
        this.assetManager = assetManager;
        this.sourceProvider = sourceProvider;
    }

    public static ThumbnailLoaderFactory create(he.a_2<AssetManager> assetManager, he.a_2<MainScopeProvider> sourceProvider) {
        return new ThumbnailLoaderFactory(assetManager, sourceProvider);
    }

    public static DefaultThumbnailLoader newInstance(AssetManager assetManager, MainScopeProvider mainScopeProvider) {
        return new DefaultThumbnailLoader(assetManager, mainScopeProvider);
    }

    @Override
    public DefaultThumbnailLoader get() {
        // Both sources are resolved on every call, so each loader gets whatever they supply at
        // that moment.
        return newInstance(this.assetManager.get(), this.sourceProvider.get());
    }
}
