/*
 * Dependency-injection provider for ThumbnailTrackHolder. create returns one shared provider
 * instance. get and newTrackStore build a new, empty holder on every call, so this provider never
 * hands out the same holder twice.
 */
package com.bitmovin.player.thumbnail4;

import javax.inject.Provider;

public final class ThumbnailTrackHolderProvider implements Provider<ThumbnailTrackHolder> {
    public static ThumbnailTrackHolderProvider create() {
        return InstanceHolder.INSTANCE;
    }

    public static ThumbnailTrackHolder newTrackStore() {
        return new ThumbnailTrackHolder();
    }

    @Override
    public ThumbnailTrackHolder get() {
        return newTrackStore();
    }

    public static final class InstanceHolder {
        private static final ThumbnailTrackHolderProvider INSTANCE = new ThumbnailTrackHolderProvider();

        public static ThumbnailTrackHolderProvider getINSTANCE() {
            return INSTANCE;
        }
    }
}
