package com.bitmovin.player.factories;

import com.bitmovin.player.audio2.RemoteSelectedAudioTrackProcessor;
import javax.inject.Provider;

/**
 * Each get() calls getRemoteAudioProcessor() again; nothing is cached here.
 */
public final class StoreProvider implements Provider {
    private final PlaylistModule module;

    public StoreProvider(PlaylistModule playlistModule) {
        this.module = playlistModule;
    }

    public static RemoteSelectedAudioTrackProcessor provideStore(PlaylistModule playlistModule) {
        return playlistModule.getRemoteAudioProcessor();
    }

    @Override
    public RemoteSelectedAudioTrackProcessor get() {
        return provideStore(this.module);
    }

    public static StoreProvider create(PlaylistModule playlistModule) {
        return new StoreProvider(playlistModule);
    }
}
