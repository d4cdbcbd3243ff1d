/*
 * Holds the lists of player and source event classes used by the UI layer and maps an event object
 * to a callback-style name. The static initializer fills two fixed lists once at class load. The
 * first has five fullscreen and picture-in-picture events. The second is a longer list of
 * playback, cast, cue, subtitle, audio, video quality, ad, VR and playlist events. eventName gives
 * a fixed name for four classes and "on" plus the simple class name for any other. A lazily
 * created logger and a URL check through Android's URLUtil are exposed as well.
 */
package com.bitmovin.player.ui;

import android.webkit.URLUtil;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;

import kotlin.LazyKt;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import org.slf4j.Logger;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

public final class PlayerEventNames {
    /**
     * Lazy, so LoggerHolder runs only on the first getLogger call, and later calls reuse that
     * logger.
     */
    private static final Lazy logger;
    /**
     * getFullscreenEvents hands this out under the wider Event element type through a raw List
     * cast.
     */
    private static final List<KClass<? extends PlayerEvent>> fullscreenEvents;
    /**
     * Holds none of the fullscreen events; those appear only in fullscreenEvents.
     */
    private static final List<KClass<? extends Event>> allEvents;

    public static final List<KClass<? extends Event>> getAllEvents() {
        return allEvents;
    }

    public static final List<KClass<? extends Event>> getFullscreenEvents() {
        return (List) fullscreenEvents;
    }

    public static final Logger getLogger() {
        return resolveLogger();
    }

    private static final Logger resolveLogger() {
        return (Logger)logger.getValue();
    }

    public static final String eventName(Event $this$eventName) {
        return resolveEventName($this$eventName);
    }

    /**
     * Compares the exact runtime class, so a subclass of one of the four special classes falls
     * through to the generic rule. Example: SourceEvent.Load gives "onSourceLoad", and
     * PlayerEvent.Paused gives "onPaused".
     */
    private static final String resolveEventName(Event $this$resolveEventName) {
        String eventName;
        // PlayerEvent.Error and SourceEvent.Error share the simple name Error, so without these
        // two cases both would become "onError".
        if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass($this$resolveEventName.getClass()), Reflection.getOrCreateKotlinClass(PlayerEvent.Error.class))) {
            eventName = "onPlayerError";
        } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass($this$resolveEventName.getClass()), Reflection.getOrCreateKotlinClass(SourceEvent.Error.class))) {
            eventName = "onSourceError";
        } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass($this$resolveEventName.getClass()), Reflection.getOrCreateKotlinClass(SourceEvent.Load.class))) {
            eventName = "onSourceLoad";
        } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass($this$resolveEventName.getClass()), Reflection.getOrCreateKotlinClass(SourceEvent.Loaded.class))) {
            eventName = "onSourceLoaded";
        } else {
            // getSimpleName is null for anonymous or local classes. The check then throws instead
            // of yielding a name ending in "null".
            String simpleName = Reflection.getOrCreateKotlinClass($this$resolveEventName.getClass()).getSimpleName();
            Intrinsics.checkNotNull(simpleName);
            eventName = "on" + simpleName;
        }

        return eventName;
    }

    /**
     * Delegates to Android's URLUtil.isValidUrl, which returns false for null or empty input.
     */
    public static final boolean isValidUrl(String $this$isValidUrl) {
        return URLUtil.isValidUrl($this$isValidUrl);
    }

    static {
        logger = LazyKt.lazy(LoggerHolder.INSTANCE);
        // Both lists are built from arrays with listOf and assigned once here; no code shown
        // changes them afterwards.
        fullscreenEvents = CollectionsKt.listOf(new KClass[]{Reflection.getOrCreateKotlinClass(PlayerEvent.FullscreenEnabled.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.FullscreenDisabled.class), Reflection.getOrCreateKotlinClass(PlayerEvent.PictureInPictureAvailabilityChanged.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.FullscreenEnter.class), Reflection.getOrCreateKotlinClass(PlayerEvent.FullscreenExit.class)});
        // Includes both Error classes and SourceEvent.Load and Loaded, the four that eventName
        // names specially, but not RenderFirstFrame or any fullscreen event.
        allEvents = CollectionsKt.listOf(new KClass[]{Reflection.getOrCreateKotlinClass(PlayerEvent.Play.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.Paused.class), Reflection.getOrCreateKotlinClass(PlayerEvent.StallStarted.class), Reflection.getOrCreateKotlinClass(PlayerEvent.StallEnded.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.PlaybackFinished.class), Reflection.getOrCreateKotlinClass(PlayerEvent.Seek.class), Reflection.getOrCreateKotlinClass(PlayerEvent.Seeked.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.TimeChanged.class), Reflection.getOrCreateKotlinClass(PlayerEvent.CastStart.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.CastTimeUpdated.class), Reflection.getOrCreateKotlinClass(PlayerEvent.CastAvailable.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.CastPaused.class), Reflection.getOrCreateKotlinClass(PlayerEvent.CastPlaying.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.CastPlaybackFinished.class), Reflection.getOrCreateKotlinClass(PlayerEvent.Error.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.Error.class), Reflection.getOrCreateKotlinClass(PlayerEvent.CueEnter.class), Reflection.getOrCreateKotlinClass(PlayerEvent.CueExit.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.Load.class), Reflection.getOrCreateKotlinClass(SourceEvent.Loaded.class), Reflection.getOrCreateKotlinClass(SourceEvent.Unloaded.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.TimeShifted.class), Reflection.getOrCreateKotlinClass(PlayerEvent.TimeShift.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.DvrWindowExceeded.class), Reflection.getOrCreateKotlinClass(PlayerEvent.Muted.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.Unmuted.class), Reflection.getOrCreateKotlinClass(SourceEvent.SubtitleAdded.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.SubtitleTrackAdded.class), Reflection.getOrCreateKotlinClass(SourceEvent.SubtitleTrackChanged.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.SubtitleChanged.class), Reflection.getOrCreateKotlinClass(SourceEvent.SubtitleRemoved.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.SubtitleTrackRemoved.class), Reflection.getOrCreateKotlinClass(PlayerEvent.AdStarted.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.AudioAdded.class), Reflection.getOrCreateKotlinClass(SourceEvent.AudioTrackAdded.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.AdSkipped.class), Reflection.getOrCreateKotlinClass(PlayerEvent.AdError.class), Reflection.getOrCreateKotlinClass(PlayerEvent.AdFinished.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.AdClicked.class), Reflection.getOrCreateKotlinClass(PlayerEvent.AdScheduled.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.VideoDownloadQualityChanged.class), Reflection.getOrCreateKotlinClass(PlayerEvent.VideoPlaybackQualityChanged.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.VideoQualityChanged.class), Reflection.getOrCreateKotlinClass(SourceEvent.VideoQualityAdded.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.VideoQualityRemoved.class), Reflection.getOrCreateKotlinClass(SourceEvent.AudioQualityChanged.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.AudioDownloadQualityChanged.class), Reflection.getOrCreateKotlinClass(PlayerEvent.AudioPlaybackQualityChanged.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.AudioTrackChanged.class), Reflection.getOrCreateKotlinClass(SourceEvent.AudioChanged.class),
                Reflection.getOrCreateKotlinClass(SourceEvent.AudioRemoved.class), Reflection.getOrCreateKotlinClass(SourceEvent.AudioTrackRemoved.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.VrStereoChanged.class), Reflection.getOrCreateKotlinClass(PlayerEvent.VrViewingDirectionChanged.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.VrViewingDirectionChange.class), Reflection.getOrCreateKotlinClass(PlayerEvent.Ready.class),
                Reflection.getOrCreateKotlinClass(PlayerEvent.Playing.class), Reflection.getOrCreateKotlinClass(PlayerEvent.PlaylistTransition.class)});
    }
}
