package com.bitmovin.player.ui;

import android.webkit.URLUtil;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;

import fc.e0_2;

import java.util.List;

import app.reflect2.y_2;

/**
 * Turns event classes into "on"-prefixed names and holds the fixed lists of event classes used by
 * this package.
 */
public final class PlayerEventNames {
    /**
     * Resolved through getValue on each access. The instance comes from LoggerHolder.
     */
    private static final ke.d_2 logger;
    private static final List<cf.c_2<? extends PlayerEvent>> fullscreenEvents;
    private static final List<cf.c_2<? extends Event>> allEvents;

    public static final List getAllEvents() {
        return allEvents;
    }

    public static final List getFullscreenEvents() {
        return fullscreenEvents;
    }

    public static final eg.b_2 getLogger() {
        return resolveLogger();
    }

    private static final eg.b_2 resolveLogger() {
        return (eg.b_2)logger.getValue();
    }

    public static final String eventName(Event $this$eventName) {
        return resolveEventName($this$eventName);
    }

    /**
     * PlayerEvent.Error and SourceEvent.Error share the simple name Error, so without the explicit
     * branches both would become "onError". Load and Loaded are named explicitly as well. Any
     * other class gets "on" plus its simple name, for example Paused becomes "onPaused".
     */
    private static final String resolveEventName(Event $this$resolveEventName) {
        String eventName;
        // The match is on the exact runtime class, so a subclass of one of these four types falls
        // through to the simple-name rule.
        if (o6.a_2.a(y_2.a($this$resolveEventName.getClass()), y_2.a(PlayerEvent.Error.class))) {
            eventName = "onPlayerError";
        } else if (o6.a_2.a(y_2.a($this$resolveEventName.getClass()), y_2.a(SourceEvent.Error.class))) {
            eventName = "onSourceError";
        } else if (o6.a_2.a(y_2.a($this$resolveEventName.getClass()), y_2.a(SourceEvent.Load.class))) {
            eventName = "onSourceLoad";
        } else if (o6.a_2.a(y_2.a($this$resolveEventName.getClass()), y_2.a(SourceEvent.Loaded.class))) {
            eventName = "onSourceLoaded";
        } else {
            String simpleName = ((we.e_2)y_2.a($this$resolveEventName.getClass())).b();
            o6.a_2.c(simpleName);
            eventName = "on" + simpleName;
        }

        return eventName;
    }

    /**
     * Applies Android's URLUtil check to the string.
     */
    public static final boolean isValidUrl(String $this$isValidUrl) {
        return URLUtil.isValidUrl($this$isValidUrl);
    }

    static {
        logger = e0_2.f(LoggerHolder.INSTANCE);
        // Besides enter, exit, enable and disable events, this list also holds the
        // picture-in-picture availability event.
        fullscreenEvents = cc.c_2.e(new cf.c_2[]{y_2.a(PlayerEvent.FullscreenEnabled.class),
                y_2.a(PlayerEvent.FullscreenDisabled.class), y_2.a(PlayerEvent.PictureInPictureAvailabilityChanged.class),
                y_2.a(PlayerEvent.FullscreenEnter.class), y_2.a(PlayerEvent.FullscreenExit.class)});
        // Fullscreen events appear only in fullscreenEvents, and RenderFirstFrame is in neither
        // list. Both error types are included, and their names come from the explicit branches in
        // resolveEventName.
        allEvents = cc.c_2.e(new cf.c_2[]{y_2.a(PlayerEvent.Play.class),
                y_2.a(PlayerEvent.Paused.class), y_2.a(PlayerEvent.StallStarted.class), y_2.a(PlayerEvent.StallEnded.class),
                y_2.a(PlayerEvent.PlaybackFinished.class), y_2.a(PlayerEvent.Seek.class), y_2.a(PlayerEvent.Seeked.class),
                y_2.a(PlayerEvent.TimeChanged.class), y_2.a(PlayerEvent.CastStart.class),
                y_2.a(PlayerEvent.CastTimeUpdated.class), y_2.a(PlayerEvent.CastAvailable.class),
                y_2.a(PlayerEvent.CastPaused.class), y_2.a(PlayerEvent.CastPlaying.class),
                y_2.a(PlayerEvent.CastPlaybackFinished.class), y_2.a(PlayerEvent.Error.class),
                y_2.a(SourceEvent.Error.class), y_2.a(PlayerEvent.CueEnter.class), y_2.a(PlayerEvent.CueExit.class),
                y_2.a(SourceEvent.Load.class), y_2.a(SourceEvent.Loaded.class), y_2.a(SourceEvent.Unloaded.class),
                y_2.a(PlayerEvent.TimeShifted.class), y_2.a(PlayerEvent.TimeShift.class),
                y_2.a(PlayerEvent.DvrWindowExceeded.class), y_2.a(PlayerEvent.Muted.class),
                y_2.a(PlayerEvent.Unmuted.class), y_2.a(SourceEvent.SubtitleAdded.class),
                y_2.a(SourceEvent.SubtitleTrackAdded.class), y_2.a(SourceEvent.SubtitleTrackChanged.class),
                y_2.a(SourceEvent.SubtitleChanged.class), y_2.a(SourceEvent.SubtitleRemoved.class),
                y_2.a(SourceEvent.SubtitleTrackRemoved.class), y_2.a(PlayerEvent.AdStarted.class),
                y_2.a(SourceEvent.AudioAdded.class), y_2.a(SourceEvent.AudioTrackAdded.class),
                y_2.a(PlayerEvent.AdSkipped.class), y_2.a(PlayerEvent.AdError.class), y_2.a(PlayerEvent.AdFinished.class),
                y_2.a(PlayerEvent.AdClicked.class), y_2.a(PlayerEvent.AdScheduled.class),
                y_2.a(SourceEvent.VideoDownloadQualityChanged.class), y_2.a(PlayerEvent.VideoPlaybackQualityChanged.class),
                y_2.a(SourceEvent.VideoQualityChanged.class), y_2.a(SourceEvent.VideoQualityAdded.class),
                y_2.a(SourceEvent.VideoQualityRemoved.class), y_2.a(SourceEvent.AudioQualityChanged.class),
                y_2.a(SourceEvent.AudioDownloadQualityChanged.class), y_2.a(PlayerEvent.AudioPlaybackQualityChanged.class),
                y_2.a(SourceEvent.AudioTrackChanged.class), y_2.a(SourceEvent.AudioChanged.class),
                y_2.a(SourceEvent.AudioRemoved.class), y_2.a(SourceEvent.AudioTrackRemoved.class),
                y_2.a(PlayerEvent.VrStereoChanged.class), y_2.a(PlayerEvent.VrViewingDirectionChanged.class),
                y_2.a(PlayerEvent.VrViewingDirectionChange.class), y_2.a(PlayerEvent.Ready.class),
                y_2.a(PlayerEvent.Playing.class), y_2.a(PlayerEvent.PlaylistTransition.class)});
    }
}
