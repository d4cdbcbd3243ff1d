/*
 * Tracks the qualities offered and played for one track type and lets callers pin one quality by
 * id or return to automatic selection. `register` attaches an analytics listener and a
 * playlist-transition listener. Track changes rebuild `qualities` from the selected track group,
 * and decoder input-format changes become a pending quality reported through
 * `notifyQualityChanged`. `selectQualityById` writes track-selection overrides into the selector
 * parameters and records `currentQuality`, which it reports through `onQualityChanged`. Subclasses
 * supply quality construction, labels, mime filtering and the callbacks. `dispose` detaches both
 * listeners, clears state and sets `released`, so callbacks that arrive later are ignored.
 */
package com.bitmovin.player.track;

import android.os.Handler;
import android.util.Pair;


import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.runtime.LabelResolver;
import com.bitmovin.player.runtime.PlayerUtils;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.trackselection.ListenerAdaptiveTrackSelection;






import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;

public abstract class AbstractQualitySelector<E extends Quality> implements Disposable {
    private static final String QUALITY_AUTO = "auto";

    /**
     * Group of the currently selected track of this type. It is compared in
     * `updateCurrentTrackGroup` so that the quality list is rebuilt only when the group changes.
     */
    public TrackGroup currentTrackGroup;
    /**
     * Quality chosen through `selectQualityById`. `reset` sets it back to `defaultQuality` rather
     * than null.
     */
    public E currentQuality;
    /**
     * Quality derived from the latest decoder input format. It is null when that format is null or
     * after `reset`.
     */
    public E pendingQuality;
    public Format currentFormat;
    private boolean released = false;

    /**
     * Called with a candidate index. It returns -1 when released, when selection is disabled, when
     * the candidate's id is not in `qualities`, or when `resolveTrackId` gives null or the same
     * id. Otherwise it returns the index of the resolved id in the same group, which is itself -1
     * if absent. Example: candidate id "a" resolves to "b", found at index 3, so the method
     * returns 3.
     */
    public ListenerAdaptiveTrackSelection.SelectionListener trackSelectionFilter =
            new ListenerAdaptiveTrackSelection.SelectionListener() {
                @Override
                public int adjustIndex(TrackGroup trackGroup, int selectedIndex, int candidateIndex) {
                    if (released) {
                        return -1;
                    }

                    if (!isSelectionEnabled()) {
                        return -1;
                    }

                    Format candidateFormat = trackGroup.getFormat(candidateIndex);
                    if (findQualityById(candidateFormat.id) == null) {
                        return -1;
                    }

                    String id = resolveTrackId(candidateFormat.id);
                    if (id != null && !id.equals(candidateFormat.id)) {
                        return indexOfFormatId(trackGroup, id);
                    }
                    return -1;
                }
            };

    private final EventListener<PlayerEvent.PlaylistTransition> playlistTransitionListener =
            this::onPlaylistTransition;

    private final AnalyticsListener audioVideoFormatListener = new AnalyticsListener() {
        @Override
        public void onAudioInputFormatChanged(EventTime eventTime, Format format,
                DecoderReuseEvaluation decoderReuseEvaluation) {
            // `rendererIndex` holds a track type; in ExoPlayer's constants 1 is audio and 2 is
            // video. So only the listener matching this selector's type forwards format changes.
            if (rendererIndex == 1 && !released) {
                onFormatChanged(eventTime, format);
            }
        }

        @Override
        public void onTracksChanged(EventTime eventTime, com.google.android.exoplayer2.Tracks tracks) {
            // This rebuild is not guarded by a track-type check. `updateCurrentTrackGroup` picks
            // the relevant selection through `isSupportedMimeType` and itself returns once
            // released.
            updateCurrentTrackGroup(mappedTrackGroups.getCurrentTrackSelections());
        }

        @Override
        public void onVideoInputFormatChanged(EventTime eventTime, Format format,
                DecoderReuseEvaluation decoderReuseEvaluation) {
            if (rendererIndex == 2 && !released) {
                onFormatChanged(eventTime, format);
            }
        }
    };

    private final int rendererIndex;
    private final E defaultQuality;
    public PlayerEventEmitter eventEmitter;
    public SourceProvider sourceProvider;
    public ConfigService qualityStore;
    public Player2 mappedTrackGroups;
    public BitmovinTrackSelector trackSelector;
    public ExoTrackSelection.Factory trackSelectionFactory;
    private Handler handler;
    public List<E> qualities;

    /**
     * `initialize` runs inside this constructor, after `reset`, so a subclass override runs before
     * that subclass's own field initialisers and constructor body.
     */
    public AbstractQualitySelector(int rendererIndex, E defaultQuality, PlayerEventEmitter eventEmitter,
            SourceProvider sourceProvider, ConfigService qualityStore, Player2 mappedTrackGroups,
            BitmovinTrackSelector trackSelector, ExoTrackSelection.Factory trackSelectionFactory,
            Handler handler) {
        Intrinsics.checkNotNull(defaultQuality);
        Intrinsics.checkNotNull(mappedTrackGroups);
        Intrinsics.checkNotNull(trackSelector);
        Intrinsics.checkNotNull(trackSelectionFactory);
        this.rendererIndex = rendererIndex;
        this.defaultQuality = defaultQuality;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        this.qualityStore = qualityStore;
        this.mappedTrackGroups = mappedTrackGroups;
        this.trackSelector = trackSelector;
        this.trackSelectionFactory = trackSelectionFactory;
        this.handler = handler;
        qualities = new ArrayList<>();
        reset();
        initialize();
    }

    /**
     * `onPlaylistTransition` posts this to the handler. The `released` check covers a `dispose`
     * that happens between posting and running.
     */
    private void applyFormat(Format format) {
        if (released) {
            return;
        }
        setCurrentFormat(format);
    }

    public static String randomId() {
        return UUID.randomUUID().toString();
    }

    /**
     * A null id does nothing. "auto" (any case) clears this type's overrides and restores
     * `defaultQuality`. An id that is unknown, already current, or absent from the mapped track
     * groups also does nothing. Otherwise a single-track override is installed and the quality
     * becomes current.
     */
    public void selectQualityById(String id) {
        if (id == null) {
            return;
        }

        int rendererIdx = indexOfRenderer(mappedTrackGroups, rendererIndex);
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIdx);
        if (id.equalsIgnoreCase(QUALITY_AUTO)) {
            DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
            DefaultTrackSelector.Parameters.Builder parametersBuilder = parameters.buildUpon();
            // The override values are copied first so the builder can replace entries while they
            // are being iterated. Only overrides whose type equals `rendererIndex` are touched.
            for (TrackSelectionOverride override : com.google.common.collect.ImmutableList.copyOf(parameters.overrides.values())) {
                if (override.getType() != rendererIndex) {
                    continue;
                }

                // Replace the override of this track type with one that selects no specific tracks
                List<Integer> emptyTracks = Collections.emptyList();
                parametersBuilder.addOverride(new TrackSelectionOverride(override.mediaTrackGroup, emptyTracks));
            }
            trackSelector.setParameters(parametersBuilder);

            setCurrentQuality(defaultQuality);
            return;
        }

        E quality = findQualityById(id);

        if (quality == null) {
            return;
        }

        // Comparison is by id, so an equal id with a different label still counts as already
        // selected.
        if (currentQuality != null && quality.getId().equals(currentQuality.getId())) {
            return;
        }

        Pair<Integer, Integer> formatIndices = findFormatIndices(trackGroupArray, id);

        if (formatIndices == null) {
            return;
        }

        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();

        DefaultTrackSelector.Parameters.Builder parametersBuilder = parameters.buildUpon();
        parametersBuilder.addOverride(new TrackSelectionOverride(
                trackGroupArray.get(formatIndices.first),
                Collections.singletonList(formatIndices.second)));
        // The override pins exactly one track, at the format index inside the first group that
        // contains the id.
        trackSelector.setParameters(parametersBuilder.build());

        setCurrentQuality(quality);
    }

    @Override
    public void dispose() {
        // Listeners are removed before clearing state so no callback repopulates fields after
        // `reset`.
        mappedTrackGroups.removeAnalyticsListener(audioVideoFormatListener);
        eventEmitter.off(playlistTransitionListener);
        reset();
        released = true;
    }

    public void register() {
        mappedTrackGroups.addAnalyticsListener(audioVideoFormatListener);
        eventEmitter.on(PlayerEvent.PlaylistTransition.class, playlistTransitionListener);
        // `reset` here drops anything gathered before registration, so state starts from
        // `defaultQuality` and an empty list.
        reset();
    }

    public void reset() {
        currentFormat = null;
        currentTrackGroup = null;
        currentQuality = defaultQuality;
        pendingQuality = null;
        // The list is cleared in place, whereas `updateQualities` swaps in a new list. A caller
        // holding the old reference sees the clear but not later rebuilds.
        qualities.clear();
    }

    private void setPendingQuality(E prevQuality, E newQuality) {
        pendingQuality = newQuality;

        notifyQualityChanged(prevQuality, newQuality);
    }

    private void updateCurrentTrackGroup(TrackSelectionArray trackSelections) {
        if (released) {
            return;
        }

        TrackSelection selectedTrack = findSelectedTrack(trackSelections);
        TrackGroup newTrackGroup = null;

        if (selectedTrack != null) {
            newTrackGroup = selectedTrack.getTrackGroup();
        }

        // `objectsEqual` treats two nulls as equal, so losing the selection twice rebuilds only
        // once.
        if (!PlayerUtils.objectsEqual(currentTrackGroup, newTrackGroup)) {
            currentTrackGroup = newTrackGroup;

            updateQualities(newTrackGroup);
        }
    }

    /**
     * Formats for which `shouldSkipFormat` is true are not listed; each is passed to
     * `onFormatSelected` with the next source instead. A null group leaves an empty list.
     */
    public void updateQualities(TrackGroup trackGroup) {
        ArrayList<E> newQualities = new ArrayList<>();

        if (trackGroup == null) {
            qualities = newQualities;
            return;
        }

        for (int i = 0; i < trackGroup.length; i++) {
            Format format = trackGroup.getFormat(i);

            if (shouldSkipFormat(trackGroup, i, format)) {
                onFormatSelected(sourceProvider.getNextSource(), format);
            } else {
                newQualities.add(getQualityForFormat(format));
            }
        }

        qualities = newQualities;
    }

    public E findQualityById(String id) {
        for (E quality : qualities) {
            if (quality.getId().equals(id)) {
                return quality;
            }
        }

        return null;
    }

    /**
     * The label comes from `LabelResolver` using the next source's config, or a null config when
     * there is no source. A copy is made through `withLabel` only when that label differs from the
     * one the quality already has.
     */
    public E getQualityForFormat(Format format) {
        E quality = createQuality(format);
        Source activeSource = sourceProvider.getNextSource();
        String label = LabelResolver.resolveLabel(activeSource != null ? activeSource.getConfig() : null, quality);
        return !PlayerUtils.objectsEqual(label, quality.getLabel()) ? withLabel(quality, label) : quality;
    }

    /**
     * Returns the first non-null selection whose selected format has a mime type the subclass
     * supports, or null. Each entry is cast to `ExoTrackSelection`.
     */
    private TrackSelection findSelectedTrack(TrackSelectionArray trackSelections) {
        for (int i = 0; i < trackSelections.length; i++) {
            ExoTrackSelection trackSelection = (ExoTrackSelection) trackSelections.get(i);
            if (trackSelection != null) {
                Format trackSelectionFormat = trackSelection.getSelectedFormat();

                if (trackSelectionFormat != null && isSupportedMimeType(trackSelectionFormat.sampleMimeType)) {
                    return trackSelection;
                }
            }
        }
        return null;
    }

    private void setCurrentQuality(E quality) {
        // Equal qualities, including two nulls, raise no change callback.
        if (PlayerUtils.objectsEqual(currentQuality, quality)) {
            return;
        }

        E prevQuality = currentQuality;
        currentQuality = quality;

        onQualityChanged(prevQuality, quality);
    }

    private void onPlaylistTransition(PlayerEvent.PlaylistTransition event) {
        TrackSelectionArray trackSelections = mappedTrackGroups.getCurrentTrackSelections();

        // Transitions with no selected track of this type are ignored, so the current state is
        // kept.
        if (findSelectedTrack(trackSelections) == null) {
            return;
        }

        updateCurrentTrackGroup(trackSelections);

        // The format is read now, and the handler applies it later through `applyFormat`.
        Format currentFormat = getSelectedFormat();

        handler.post(() -> applyFormat(currentFormat));
    }

    /**
     * Static forwarder to the private handler, for callers that take the selector as an argument.
     */
    public static final void access$onPlaylistTransition(AbstractQualitySelector $this, PlayerEvent.PlaylistTransition event) {
        $this.onPlaylistTransition(event);
    }

    private void onFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
        // Formats that belong to a window other than the one currently playing are dropped.
        if (eventTime.currentWindowIndex != eventTime.windowIndex) {
            return;
        }
        setCurrentFormat(format);
    }

    /**
     * Searches groups in order and returns (group index, format index) for the first match, or
     * null.
     */
    public static Pair<Integer, Integer> findFormatIndices(TrackGroupArray formats, String id) {
        for (int groupIndex = 0; groupIndex < formats.length; groupIndex++) {
            int formatIndex = indexOfFormatId(formats.get(groupIndex), id);
            if (formatIndex >= 0) {
                return new Pair<>(groupIndex, formatIndex);
            }
        }
        return null;
    }

    /**
     * An unchanged format does nothing. Otherwise the new pending quality is built from the format
     * (null for a null format) and reported against the previous pending quality, not against
     * `currentQuality`.
     */
    public void setCurrentFormat(Format format) {
        if (PlayerUtils.objectsEqual(format, currentFormat)) {
            return;
        }

        E newQuality = null;

        if (format != null) {
            newQuality = getQualityForFormat(format);
        }

        E prevQuality = pendingQuality;
        currentFormat = format;
        setPendingQuality(prevQuality, newQuality);
    }

    /**
     * Formats with a null id never match. The method returns -1 when no format carries the id.
     */
    public static int indexOfFormatId(TrackGroup formats, String id) {
        for (int index = 0; index < formats.length; index++) {
            String formatId = formats.getFormat(index).id;
            if (formatId != null && formatId.equals(id)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns the first renderer position whose type equals the given track type, or -1 if none
     * does.
     */
    public static int indexOfRenderer(Player2 mappedTrackGroups, int rendererIndex) {
        for (int groupIndex = 0; groupIndex < mappedTrackGroups.getRendererCount(); groupIndex++) {
            if (mappedTrackGroups.getRendererType(groupIndex) == rendererIndex) {
                return groupIndex;
            }
        }
        return -1;
    }

    public abstract E withLabel(E quality, String label);

    /**
     * Used by `trackSelectionFilter` to redirect a candidate to another format id in the same
     * group.
     */
    public abstract String resolveTrackId(String id);

    public abstract void notifyQualityChanged(E prevQuality, E newQuality);

    public abstract void onFormatSelected(PlayerSource source, Format format);

    public abstract boolean shouldSkipFormat(TrackGroup trackGroup, int trackIndex, Format format);

    public abstract E createQuality(Format format);

    public abstract void onQualityChanged(E prevQuality, E newQuality);

    public abstract boolean isSupportedMimeType(String mimeType);

    public abstract Format getSelectedFormat();

    /**
     * When false, `trackSelectionFilter` returns -1 for every candidate.
     */
    public abstract boolean isSelectionEnabled();

    // Hook for subclasses, called at the end of the constructor.
    public void initialize() {}
}
