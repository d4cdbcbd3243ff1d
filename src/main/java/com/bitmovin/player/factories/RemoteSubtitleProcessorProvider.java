/*
 * Injection factory that reads the remote subtitle processor from a PlaylistModule. No null check
 * is added here, so whatever the module returns is passed on.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.subtitle2.RemoteSelectedSubtitleTrackProcessor;
import javax.inject.Provider;

public final class RemoteSubtitleProcessorProvider implements Provider {
    private final PlaylistModule module;

    /**
     * The module is stored once here and queried again on every get(), never cached.
     */
    public RemoteSubtitleProcessorProvider(PlaylistModule playlistModule) {
        this.module = playlistModule;
    }

    public static RemoteSelectedSubtitleTrackProcessor provideRemoteSubtitleProcessor(PlaylistModule playlistModule) {
        return playlistModule.getRemoteSubtitleProcessor();
    }

    @Override
    public RemoteSelectedSubtitleTrackProcessor get() {
        return provideRemoteSubtitleProcessor(this.module);
    }

    public static RemoteSubtitleProcessorProvider create(PlaylistModule playlistModule) {
        return new RemoteSubtitleProcessorProvider(playlistModule);
    }
}
