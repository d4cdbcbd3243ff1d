/*
 * Provider whose get() returns a new, empty AudioTrackIdStorage on every call, so each storage
 * numbers its groups from "0". create() returns a single shared provider instance held in
 * InstanceHolder.
 */
package com.bitmovin.player.audio2;

import javax.inject.Provider;

public final class AudioTrackIdStorageProvider implements Provider<AudioTrackIdStorage> {

    public static final class InstanceHolder {

        private final static AudioTrackIdStorageProvider INSTANCE = new AudioTrackIdStorageProvider();

        public static AudioTrackIdStorageProvider getInstance() {
            return INSTANCE;
        }
    }

    public AudioTrackIdStorageProvider() { }

    @Override
    public AudioTrackIdStorage get() {
        return createStorage();
    }

    public static AudioTrackIdStorageProvider create() {
        return InstanceHolder.getInstance();
    }

    public static AudioTrackIdStorage createStorage() {
        return new AudioTrackIdStorage();
    }
}
