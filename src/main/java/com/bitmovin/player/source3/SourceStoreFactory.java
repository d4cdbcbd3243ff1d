/*
 * Waits until get() to ask for the id, then passes that string to newInstance, which calls the
 * SourceStore constructor.
 */
package com.bitmovin.player.source3;

import javax.inject.Provider;


/**
 * Each get() creates a new SourceStore with a freshly provided id.
 */
public final class SourceStoreFactory implements Provider {
    private final Provider<String> idProvider;

    public SourceStoreFactory(Provider<String> idProvider) {
        this.idProvider = idProvider;
    }

    @Override
    public SourceStore get() {
        return newInstance(idProvider.get());
    }

    public static SourceStoreFactory create(Provider<String> idProvider) {
        return new SourceStoreFactory(idProvider);
    }

    /**
     * Takes the id directly, without a provider. create only wraps a provider in a new factory.
     */
    public static SourceStore newInstance(String uid) {
        return new SourceStore(uid);
    }
}
