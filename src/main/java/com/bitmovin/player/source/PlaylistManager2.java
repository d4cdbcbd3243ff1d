/*
 * Keeps the player's playlist and the shared BitmovinTrackSelector in step. It turns PlayerSource
 * objects into MediaSources, loads a whole playlist, and inserts or removes single entries. For
 * each source it registers audio and video codec priorities on the track selector, keyed by source
 * id; these are removed when the source is removed or when inserting it fails. Tunneling is
 * re-checked against the provider's sources on each change. Failures surface as PlayerError
 * exceptions whose messages are resolved through the context. addSourceAt and removeSourceAt
 * require the provider to already hold sources.
 */
package com.bitmovin.player.source;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.vr.VrContentType;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.UserAgentKt;
import com.bitmovin.player.error.PlayerError;
import com.bitmovin.player.errors.DeficiencyMessageResolver;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.core.PlayerCreationKt;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.trackselection.TrackParametersAdjuster;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class PlaylistManager2 {
    private final Context context;
    private final Player2 exoPlayer;
    private final PlayerConfig playerConfig;
    /**
     * Supplies the current source list for the non-empty checks and the tunneling check, and
     * resolves source ids when unsupported tracks are reported.
     */
    private final SourceProvider sourceProvider;
    /**
     * Shared track selector; its codec-priority maps are keyed by source id and reset by
     * configureTrackSelector.
     */
    private final BitmovinTrackSelector trackSelector;
    private final TrackParametersAdjuster trackSelectorParameterConfigurator;

    public PlaylistManager2(Context context, PlayerConfig playerConfig, SourceProvider sourceProvider, BitmovinTrackSelector bitmovinTrackSelector, TrackParametersAdjuster trackParametersAdjuster, Player2 player2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerConfig, "playerConfig");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(bitmovinTrackSelector, "trackSelector");
        Intrinsics.checkNotNullParameter(trackParametersAdjuster, "trackSelectorParameterConfigurator");
        Intrinsics.checkNotNullParameter(player2, "exoPlayer");
        this.context = context;
        this.playerConfig = playerConfig;
        this.sourceProvider = sourceProvider;
        this.trackSelector = bitmovinTrackSelector;
        this.trackSelectorParameterConfigurator = trackParametersAdjuster;
        this.exoPlayer = player2;
    }

    /**
     * A source's own priority list wins when it is non-empty; otherwise the player-wide playback
     * config list is used. For example, an empty source audio list plus a source video list [a, b]
     * registers the player's audio list and [a, b] under this source's id.
     */
    private final void applyCodecPriorities(PlayerSource playerSource) {
        List<String> audioCodecPriority = playerSource.getConfig().getAudioCodecPriority();
        List list = null;
        // Turns an empty source list into null so that the fallback below applies.
        if (!(!audioCodecPriority.isEmpty())) {
            audioCodecPriority = null;
        }
        if (audioCodecPriority == null) {
            audioCodecPriority = this.playerConfig.getPlaybackConfig().getAudioCodecPriority();
        }
        List<String> videoCodecPriority = playerSource.getConfig().getVideoCodecPriority();
        if (!videoCodecPriority.isEmpty()) {
            list = videoCodecPriority;
        }
        if (list == null) {
            list = this.playerConfig.getPlaybackConfig().getVideoCodecPriority();
        }
        this.trackSelector.setAudioCodecPriority(playerSource.getId(), audioCodecPriority);
        this.trackSelector.setVideoCodecPriority(playerSource.getId(), list);
    }

    /**
     * Undoes applyCodecPriorities for one source id. It is used on removal and after a failed
     * insertion, so stale priorities do not outlive the source.
     */
    private final void clearTrackOverrides(PlayerSource playerSource) {
        this.trackSelector.removeVideoCodecPriority(playerSource.getId());
        this.trackSelector.removeAudioCodecPriority(playerSource.getId());
    }

    /**
     * Replaces both priority maps with empty ones, which drops every per-source entry from an
     * earlier playlist. loadPlaylist must call this before applyCodecPriorities, or the fresh
     * registrations would be wiped.
     */
    private final void configureTrackSelector() {
        this.trackSelector.setParametersAdjuster(this.trackSelectorParameterConfigurator);
        this.trackSelector.setAudioCodecPriorities(new LinkedHashMap());
        this.trackSelector.setVideoCodecPriorities(new LinkedHashMap());
        // When the selector falls back on a track, the lambda routes a warning to the owning
        // source.
        this.trackSelector.setFallbackListener((sourceId, format) -> reportUnsupportedTrack(this, sourceId, format));
        // Starts from the selector's current parameters, so only the max video bitrate changes
        // here.
        DefaultTrackSelector.Parameters.Builder trackSelectionBuilderBuildUponParameters = this.trackSelector.buildUponParameters();
        trackSelectionBuilderBuildUponParameters.setMaxVideoBitrate(this.playerConfig.getAdaptationConfig().getMaxSelectableVideoBitrate());
        this.trackSelector.setParameters(trackSelectionBuilderBuildUponParameters);
    }

    /**
     * On any exception this logs, then throws a SourceEventError through throwSourceError. The
     * trailing throw only gives the catch block a terminating statement, because throwSourceError
     * never returns normally.
     */
    private final MediaSource createMediaSource(PlayerSource playerSource) {
        try {
            return playerSource.getMediaSourceFactory().createMediaSource(playerSource.getDrmSessionManagerProvider());
        } catch (Exception e) {
            System.out.print(e);
            SourceLogger.getLogger3().error("could not create media source", e);
            throwSourceError(playerSource, e);
            throw new NoWhenBranchMatchedException();
        }
    }

    // Tunneled playback is only turned on when no source carries VR content.
    private final void enableTunnelingIfAllowed(List<? extends PlayerSource> list) {
        boolean z10 = list instanceof Collection;
        boolean hasVrContent = false;
        // An empty list skips the scan and leaves hasVrContent false, so tunneling can still be
        // enabled.
        if (!z10 || !list.isEmpty()) {
            Iterator<? extends PlayerSource> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().getConfig().getVrConfig().getVrContentType() != VrContentType.None) {
                    hasVrContent = true;
                    break;
                }
            }
        }
        // All three conditions must hold: no VR source, SDK level 21 or above, and tunneling
        // enabled in the playback config. This method only ever sets tunneling to true; it never
        // turns it off.
        if (!hasVrContent && UserAgentKt.getSdkVersion() >= 21 && this.playerConfig.getPlaybackConfig().isTunneledPlaybackEnabled()) {
            DefaultTrackSelector.Parameters.Builder trackSelectionBuilderBuildUponParameters = this.trackSelector.buildUponParameters();
            // enables tunneling
            trackSelectionBuilderBuildUponParameters.setTunnelingEnabled(true);
            this.trackSelector.setParameters(trackSelectionBuilderBuildUponParameters);
        }
    }

    /**
     * Looks the source up by id. If the source is unknown or has no deficiency service, the
     * warning is dropped without any error.
     */
    private static final void reportUnsupportedTrack$lambda$0(PlaylistManager2 playlistManager2, String str, Format format) {
        Intrinsics.checkNotNullParameter(playlistManager2, "this$0");
        SourceProvider sourceProvider = playlistManager2.sourceProvider;
        Intrinsics.checkNotNullExpressionValue(str, "sourceId");
        PlayerSource nextSourceById = sourceProvider.getNextSourceById(str);
        DeficiencyService2 trackProvider = nextSourceById == null ? null : nextSourceById.getDeficiencyService();
        if (trackProvider == null) {
            return;
        }
        trackProvider.reportWarning(SourceWarningCode.UnsupportedCodecOrFormat, "Track not supported for automatic adaptive selection: " + format);
    }

    /**
     * Static bridge that the fallback listener lambda calls with the manager instance.
     */
    public static void reportUnsupportedTrack(PlaylistManager2 playlistManager2, String str, Format format) {
        reportUnsupportedTrack$lambda$0(playlistManager2, str, format);
    }

    /**
     * Always throws; the Void return type lets callers write a throw after it. The error code is
     * always General, and the exception text is passed to the message resolver.
     */
    private final Void throwPlayerError(Exception exc) {
        PlayerErrorCode playerErrorCode = PlayerErrorCode.General;
        String message = DeficiencyMessageResolver.INSTANCE.getMessage(this.context, playerErrorCode, exc.toString());
        throw new PlayerError.PlayerEventError(new PlayerEvent.Error(playerErrorCode, message, exc));
    }

    private final Void throwSourceError(PlayerSource playerSource, Exception exc) {
        // UnsupportedDrmException exceptions are reported as DrmUnsupported and all others as General.
        SourceErrorCode sourceErrorCode = exc instanceof UnsupportedDrmException ? SourceErrorCode.DrmUnsupported : SourceErrorCode.General;
        String message = DeficiencyMessageResolver.INSTANCE.getMessage(this.context, sourceErrorCode, exc.toString());
        throw new PlayerError.SourceEventError(playerSource.getId(), new SourceEvent.Error(sourceErrorCode, message, exc));
    }

    /**
     * The media source is created before any selector change, so a creation failure leaves the
     * priorities untouched. Priorities are registered before the player insert and cleared if that
     * insert throws. The index is handed to the player as-is.
     */
    public final void addSourceAt(PlayerSource playerSource, int i10) {
        Intrinsics.checkNotNullParameter(playerSource, "source");
        List<PlayerSource> sources = this.sourceProvider.getSources();
        // An empty provider list means no playlist was loaded, so this fails fast with
        // IllegalStateException.
        if (!(!sources.isEmpty())) {
            throw new IllegalStateException("Tried to add a source to the playlist, but the playlist is not initialized".toString());
        }
        MediaSource dataSourceCreateMediaSource = createMediaSource(playerSource);
        applyCodecPriorities(playerSource);
        enableTunnelingIfAllowed(sources);
        try {
            this.exoPlayer.addMediaSource(i10, dataSourceCreateMediaSource);
        } catch (Exception e) {
            SourceLogger.getLogger3().error(Intrinsics.stringPlus("could not add video source to playlist at index ", Integer.valueOf(i10)), e);
            clearTrackOverrides(playerSource);
            // The insert failure is rethrown as a source error for this source, after cleanup.
            throwSourceError(playerSource, e);
        }
    }

    /**
     * Builds every media source before touching the track selector, so one failing source aborts
     * the load with a SourceEventError and leaves the selector as it was. Only after that are the
     * selector settings reset and the priorities reapplied.
     */
    public final void loadPlaylist(PlaylistConfig playlistConfig) {
        Intrinsics.checkNotNullParameter(playlistConfig, "playlistConfig");
        Iterable<PlayerSource> sourceList = PlayerCreationKt.toSourceList(playlistConfig);
        // Capacity is the source count when the iterable is a collection, otherwise 10.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sourceList, 10));
        Iterator<PlayerSource> it = sourceList.iterator();
        while (it.hasNext()) {
            arrayList.add(createMediaSource(it.next()));
        }
        configureTrackSelector();
        // The config is converted again to walk the sources a second time.
        Iterator<PlayerSource> it2 = PlayerCreationKt.toSourceList(playlistConfig).iterator();
        while (it2.hasNext()) {
            applyCodecPriorities(it2.next());
        }
        // Tunneling is judged from the provider's sources, not from playlistConfig directly.
        enableTunnelingIfAllowed(this.sourceProvider.getSources());
        try {
            // The second argument is the negation of the preloadAllSources option.
            this.exoPlayer.setMediaSources(arrayList, !playlistConfig.getOptions().getPreloadAllSources());
        } catch (Exception e) {
            SourceLogger.getLogger3().error("could not prepare video source", e);
            // A failure here is reported as a general player error, not a source error, and the
            // selector settings applied above are kept.
            throwPlayerError(e);
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Priorities are cleared and tunneling re-checked before the player removal. If the removal
     * throws, the error is only logged and not rethrown, so the caller sees success.
     */
    public final void removeSourceAt(PlayerSource playerSource, int i10) {
        Intrinsics.checkNotNullParameter(playerSource, "source");
        List<PlayerSource> sources = this.sourceProvider.getSources();
        if (!(!sources.isEmpty())) {
            throw new IllegalStateException("Tried to remove a source from the playlist, but the playlist is not initialized".toString());
        }
        clearTrackOverrides(playerSource);
        enableTunnelingIfAllowed(sources);
        try {
            this.exoPlayer.removeMediaSource(i10);
        } catch (Exception e) {
            SourceLogger.getLogger3().error(Intrinsics.stringPlus("could not remove video source from playlist at index ", Integer.valueOf(i10)), e);
        }
    }
}
