/*
 * Supplies the RemoteSelectedAudioTrackProcessor held by a PlaylistModule to injection. get()
 * forwards its stored module to the static provideRemoteAudioProcessor, which callers without an
 * instance can use directly; create only wraps the constructor.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.audio2.RemoteSelectedAudioTrackProcessor;
import javax.inject.Provider;

/**
 * Each get() calls getRemoteAudioProcessor() again; nothing is cached here.
 */
public final class RemoteAudioProcessorProvider implements Provider {
    private final PlaylistModule module;

    public RemoteAudioProcessorProvider(PlaylistModule playlistModule) {
        this.module = playlistModule;
    }

    /**
     * No null check; the module's value is returned unchanged.
     */
    public static RemoteSelectedAudioTrackProcessor provideRemoteAudioProcessor(PlaylistModule playlistModule) {
        return playlistModule.getRemoteAudioProcessor();
    }

    @Override
    public RemoteSelectedAudioTrackProcessor get() {
        return provideRemoteAudioProcessor(this.module);
    }

    public static RemoteAudioProcessorProvider create(PlaylistModule playlistModule) {
        return new RemoteAudioProcessorProvider(playlistModule);
    }
}
