/*
 * Supplies the TimeService held by a PlaylistModule; get() forwards the stored module to the
 * static provideTimeService, and create wraps the constructor.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.time.TimeService;
import javax.inject.Provider;

/**
 * Each get() calls getTimeService() again; nothing is cached here.
 */
public final class TimeServiceProvider implements Provider {
    private final PlaylistModule module;

    public TimeServiceProvider(PlaylistModule playlistModule) {
        this.module = playlistModule;
    }

    /**
     * The module's value passes through unchecked, so a null time service reaches the caller as
     * null.
     */
    public static TimeService provideTimeService(PlaylistModule playlistModule) {
        return playlistModule.getTimeService();
    }

    @Override
    public TimeService get() {
        return provideTimeService(this.module);
    }

    public static TimeServiceProvider create(PlaylistModule playlistModule) {
        return new TimeServiceProvider(playlistModule);
    }
}
