/*
 * Builds a PlaybackController from a LocalPlaybackService and a TimeService, each obtained through
 * its own provider. get() resolves the service provider first and the time provider second, then
 * hands both to providePlaybackController, which delegates to PlayerStoreFactory and throws a
 * NullPointerException carrying the shown message if the factory returns null.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.source.LocalPlaybackService;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.time.TimeService;

import java.util.Objects;
import javax.inject.Provider;


public final class LocalPlaybackControllerProvider implements Provider<PlaybackController> {

    private final Provider<LocalPlaybackService> playbackService;
    private final Provider<TimeService> timeService;

    public LocalPlaybackControllerProvider(
            Provider<LocalPlaybackService> playbackService,
            Provider<TimeService> timeService) {
        this.playbackService = playbackService;
        this.timeService = timeService;
    }

    @Override
    public PlaybackController get() {
        return providePlaybackController(playbackService.get(), timeService.get());
    }

    public static LocalPlaybackControllerProvider create(Provider<LocalPlaybackService> playbackService,
                                          Provider<TimeService> timeService) {
        return new LocalPlaybackControllerProvider(playbackService, timeService);
    }

    public static PlaybackController providePlaybackController(
            LocalPlaybackService playbackService, TimeService timeService) {
        // The controller comes back in the local timeServiceTks; each get() obtains it anew
        // through the factory, since no result is stored here.
        PlaybackController timeServiceTks = PlayerStoreFactory.Companion.providePlaybackController(
                playbackService, timeService);
        Objects.requireNonNull(timeServiceTks,"Cannot return null from a non-@Nullable @Provides method");
        return timeServiceTks;
    }

}
