/*
 * Groups the cast, playback, remote track and time services a playlist needs behind parameterless
 * final getters, one per type. The class holds no fields, so no setup or call order is needed
 * before any getter is used; CastSourcesManagerProvider reads getCastSourcesManager from it.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.audio2.RemoteSelectedAudioTrackProcessor;
import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastPlaybackController;
import com.bitmovin.player.cast.CastSourcesManager;
import com.bitmovin.player.source.CastPlayer;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.subtitle2.RemoteSelectedSubtitleTrackProcessor;
import com.bitmovin.player.time.TimeService;

public final class PlaylistModule {
    public final CastSourcesManager getCastSourcesManager() {
        return null;
    }

    public final CastController getCastController() {
        return null;
    }

    /**
     * Returns the general PlaybackController type, the same type LocalPlaybackControllerProvider
     * builds from a local service.
     */
    public final PlaybackController getPlaybackController() {
        return null;
    }

    public final CastPlayer getCastPlayer() {
        return null;
    }

    public final RemoteSelectedSubtitleTrackProcessor getRemoteSubtitleProcessor() {
        return null;
    }

    public final RemoteSelectedAudioTrackProcessor getRemoteAudioProcessor() {
        return null;
    }

    public final CastPlaybackController getCastPlaybackController() {
        return null;
    }

    public final TimeService getTimeService() {
        return null;
    }

}
