package com.bitmovin.player.trackselection;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;


import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import com.bitmovin.player.buffer2.TimelineUtils;
import com.bitmovin.player.media.MediaTrackRolesKt;




import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.Util;

/**
 * Track selector that adds per-source codec priorities, viewport- and codec-filtered fallback
 * sets, and selection listeners on top of its base class. Overrides are looked up by the source
 * tag of the period being selected.
 */
public class BitmovinTrackSelector extends DefaultTrackSelector {
    // Preferred audio codec prefixes per source
    private Map<String, List<String>> audioOverrides;
    // Preferred video codec prefixes per source
    private Map<String, List<String>> videoOverrides;

    // Listener to notify of audio track adjustments
    private ListenerAdaptiveTrackSelection.SelectionListener audioTrackAdjuster;
    // listener to notify of video track adjustments
    private ListenerAdaptiveTrackSelection.SelectionListener videoTrackAdjuster;
    // Adjusts the selection parameters per source
    private TrackParametersAdjuster overrideApplier;

    /**
     * Returned when fewer than two tracks qualify. Callers treat a zero length as "no multi-track
     * selection" and fall back to a single track.
     */
    private static final int[] EMPTY_TRACKS = new int[0];
    // Listener to notify of dropped tracks when selecting adaptive video tracks
    private FallbackListener fallbackListener;

    /**
     * audioOverrides and videoOverrides start out null, so setAudioCodecPriorities and
     * setVideoCodecPriorities must run before the per-source setters or any selection.
     */
    public BitmovinTrackSelector(ExoTrackSelection.Factory trackSelectionFactory) {
        super(DefaultTrackSelector.Parameters.R, trackSelectionFactory);
    }

    public void resetTrackSelection() {
        super.invalidate();
    }

    /**
     * None of these setters calls invalidate; reselection only happens through
     * invalidateSelection.
     */
    public void setAudioCodecPriority(String source, List<String> preferredCodecs) {
        this.audioOverrides.put(source, preferredCodecs);
    }

    public void removeAudioCodecPriority(String source) {
        this.audioOverrides.remove(source);
    }

    public void setVideoCodecPriority(String source, List<String> preferredCodecs) {
        this.videoOverrides.put(source, preferredCodecs);
    }

    public void removeVideoCodecPriority(String source) {
        this.videoOverrides.remove(source);
    }

    /**
     * Keeps the caller's map by reference, so later changes the caller makes to it are seen here.
     */
    public void setAudioCodecPriorities(Map<String, List<String>> preferredCodecs) {
        this.audioOverrides = preferredCodecs;
    }

    public void setVideoCodecPriorities(Map<String, List<String>> preferredCodecs) {
        this.videoOverrides = preferredCodecs;
    }

    public void setFallbackListener(FallbackListener l) {
        this.fallbackListener = l;
    }

    public void setVideoSelectionListener(ListenerAdaptiveTrackSelection.SelectionListener adjuster) {
        this.videoTrackAdjuster = adjuster;
    }

    public void setParametersAdjuster(TrackParametersAdjuster adjuster) {
        this.overrideApplier = adjuster;
    }

    @Override
    public void applyTrackTypeOverride(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, ExoTrackSelection.Definition[] overrideTracks, int rendererIndex, TrackSelectionOverride trackTypeOverride, int previousTrackType, bc.d_2 parameters, int[][] formatInfo, int someFlag1, DefaultTrackSelector.Parameters parameters2) {
        ExoTrackSelection.Definition override = overrideTracks[previousTrackType];
        TrackSelectionOverride newTrackOverride = trackTypeOverride;

        // Only an override that lists no track indices is rewritten. One with explicit tracks, or
        // with no current selection at that position, passes through unchanged.
        if (override != null && trackTypeOverride.trackIndices.isEmpty()) {
           if (override.group.equals(trackTypeOverride.mediaTrackGroup)) {
               // The override targets the group already selected for this renderer: keep its selected tracks.
               List<Integer> preferredTrackIndices = ArraysKt.toList(override.tracks);
               newTrackOverride = new TrackSelectionOverride(trackTypeOverride.mediaTrackGroup, preferredTrackIndices);
           } else {
               // Otherwise, select fallback tracks from the override's track group
               String sourceTag = TimelineUtils.getSourceTagForId(parameters.a, parameters.b);
               // Position of the override's group among the renderer's groups, used to pick that
               // group's row of formatInfo.
               int override2TrackIndex = mappedTrackInfo.c[previousTrackType].a(trackTypeOverride.mediaTrackGroup);

               int[] fallbackTracks = selectFallbackTracks(rendererIndex, trackTypeOverride.mediaTrackGroup, formatInfo[override2TrackIndex], parameters2, someFlag1, sourceTag, parameters.c);
               if (fallbackTracks == null) {
                   // super is not called either, so the override is dropped entirely, not applied
                   // with an empty track list.
                   return; // bail if we cant select fallback tracks
               }
               // An empty fallback result still selects one track. For example {} becomes [0],
               // while {1, 3} stays [1, 3].
               List<Integer> fallbackIndices = ArraysKt.toList(fallbackTracks.length == 0 ? new int[]{0} : fallbackTracks);
               newTrackOverride = new TrackSelectionOverride(trackTypeOverride.mediaTrackGroup, fallbackIndices);
           }
        }

        super.applyTrackTypeOverride(mappedTrackInfo, overrideTracks, rendererIndex, newTrackOverride, previousTrackType, parameters, formatInfo, someFlag1, parameters2);
    }

    /**
     * The adjuster runs only when the period maps to a source tag and an adjuster is set;
     * otherwise the base parameters are returned unchanged.
     */
    @Override
    public DefaultTrackSelector.Parameters getParameters(MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline, MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        DefaultTrackSelector.Parameters parameters = super.getParameters(mediaPeriodId, timeline, mappedTrackInfo);
        String sourceTag = TimelineUtils.getSourceTagForPeriod(timeline, mediaPeriodId);
        if (sourceTag != null) {
            TrackParametersAdjuster adjuster = overrideApplier;
            if (adjuster != null) {
                return adjuster.adjustParameters(parameters, sourceTag, mediaPeriodId, mappedTrackInfo);
            }
        }
        return parameters;
    }

    @Override
    public Pair<ExoTrackSelection.Definition, DefaultTrackSelector.b_2> selectAudioTrack(TrackGroupArray trackGroups, int[][] formatSupport, int mixedMimeTypeSupport, DefaultTrackSelector.Parameters baseParameters, boolean enableAdaptiveSelection, bc.d_2 selectionContext) {
        // Null when no priority is set for this source; every codec then ranks as
        // Integer.MAX_VALUE.
        List<String> overrideNames = audioOverrides.get(TimelineUtils.getSourceTagForId(selectionContext.a, selectionContext.b));
        ExoTrackSelection.Definition selection = null;
        TrackScore selectedScore = null;
        int selectedGroupIndex = -1;
        int selectedTrackIndex = -1;

        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup trackGroup = trackGroups.g[groupIndex];
            int[] trackSupport = formatSupport[groupIndex];
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                if (DefaultTrackSelector.isSupported(trackSupport[trackIndex], baseParameters.M)) {
                    Format format = trackGroup.getFormat(trackIndex);
                    TrackScore candidateScore = new TrackScore(format, baseParameters, trackSupport[trackIndex], overrideNames);
                    // The strict "> 0" keeps the earlier track on ties. A track outside the
                    // constraints only counts when baseParameters.I is set.
                    if ((candidateScore.isWithinConstraints || baseParameters.I)
                        && (selectedScore == null || candidateScore.compareTo(selectedScore) > 0)) {
                        selectedGroupIndex = groupIndex;
                        selectedTrackIndex = trackIndex;
                        selectedScore = candidateScore;
                    }
                }
            }
        }

        // No supported track in any group means no audio selection.
        if (selectedGroupIndex == -1) {
            return null;
        }

        TrackGroup selectedGroup = trackGroups.g[selectedGroupIndex];
        // The multi-track set is built from the winning group only; if it has fewer than two
        // tracks, the single best track is used instead.
        if (!baseParameters.A && !baseParameters.z && enableAdaptiveSelection) {
            int[] adaptiveTracks = selectFallbackAudioTracks(selectedGroup, formatSupport[selectedGroupIndex], overrideNames);
            if (adaptiveTracks.length > 0) {
                selection = new ExoTrackSelection.Definition(selectedGroup, adaptiveTracks);
            }
        }
        return Pair.create(selection == null ? new ExoTrackSelection.Definition(selectedGroup, selectedTrackIndex) : selection, selectedScore);
    }

    /**
     * Fallback selections are returned without listeners. For other selections, each
     * ListenerAdaptiveTrackSelection gets the listener matching its renderer type: 1 for audio, 2
     * for video, none otherwise.
     */
    @Override
    public Pair<RendererConfiguration[], ExoTrackSelection[]> selectTracks(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeSupports, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline, Boolean isFallbackSelection) {
        Pair pair = super.selectTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeSupports, mediaPeriodId, timeline, isFallbackSelection);
        if (isFallbackSelection) {
            return pair;
        }

        ExoTrackSelection[] selections = (ExoTrackSelection[]) pair.second;
        for (int i = 0; i < selections.length; i++) {
            ExoTrackSelection selection = selections[i];
            if (selection instanceof ListenerAdaptiveTrackSelection) {
                int rendererType = mappedTrackInfo.b[i];
                if (rendererType != 1) {
                    if (rendererType == 2) {
                        ((ListenerAdaptiveTrackSelection) selection).setSelectionListener(videoTrackAdjuster);
                    }
                } else {
                    ((ListenerAdaptiveTrackSelection) selection).setSelectionListener(audioTrackAdjuster);
                }
            }
        }
        return pair;
    }

    // Based on the type receive the corresponding tracks
    private int[] selectFallbackTracks(
        int rendererType,
        TrackGroup trackGroup,
        int[] formatSupport,
        DefaultTrackSelector.Parameters parameters,
        int renderSupport,
        String adaptationSet,
        Boolean isDrmFallback) {
        // Returns null for any renderer type other than 1 or 2, which makes applyTrackTypeOverride
        // drop the override.
        switch (rendererType) {
            case 1: // audio
                return selectFallbackAudioTracks(trackGroup, formatSupport, audioOverrides.get(adaptationSet));
            case 2: // video
                // 24: seamless or non-seamless adaptation, 16: seamless adaptation only
                int requiredAdaptiveSupport = parameters.H
                    ? 24
                    : 16;

                boolean willSelectMultipleTracks = parameters.G && (renderSupport & requiredAdaptiveSupport) != 0;
                return selectAdaptiveTrackIndices(
                    trackGroup, formatSupport, willSelectMultipleTracks, requiredAdaptiveSupport,
                    parameters.f,
                    parameters.g,
                    parameters.h,
                    parameters.i,
                    parameters.j,
                    parameters.k,
                    parameters.l,
                    parameters.m,
                    parameters.n,
                    parameters.o,
                    parameters.p,
                    adaptationSet,
                    videoOverrides.get(adaptationSet),
                    isDrmFallback);
            default:
                Log.e("TrackSelection", "Unsupported renderer for fallback empty track selection: " + rendererType);
                return null;
        }
    }

    // Selects all supported tracks sharing channel count, sample rate and best-ranked codec of one audio format
    private static int[] selectFallbackAudioTracks(TrackGroup trackGroup, int[] formatSupport, List<String> preferredNames) {
        // Each distinct combination of channel count, sample rate and codecs string is ranked only
        // once.
        HashSet<TrackKey> trackKeys = new HashSet<>();
        // Shared across formats, so a codec already ranked for an earlier format is skipped for
        // later ones.
        HashSet<String> processedNames = new HashSet<>();

        TrackKey selectedKey = null;
        String bestName = null;
        int bestRank = 0;

        for (int i = 0; i < trackGroup.length; i++) {
            if (DefaultTrackSelector.isSupported(formatSupport[i], false)) {
                Format format = trackGroup.getFormat(i);
                TrackKey key = new TrackKey(format.channelCount, format.sampleRate, format.codecs);

                if (trackKeys.add(key)) {
                    Pair<Integer, String> rankedName = findBestRankedName(format, processedNames, preferredNames);
                    // The first distinct key is always taken. A later key replaces it only with a
                    // strictly lower rank, so ties keep the earlier format.
                    if (rankedName.first < bestRank || selectedKey == null) {
                        selectedKey = key;
                        bestRank = rankedName.first;
                        bestName = rankedName.second;
                    }
                }
            }
        }

        ArrayList<Integer> result = new ArrayList<>();

        for (int i = 0; i < trackGroup.length; i++) {
            // selectedKey is non-null whenever a supported track exists, and isMatchingTrack reads
            // it only after its own support check passes.
            if (isMatchingTrack(trackGroup.getFormat(i), formatSupport[i], selectedKey, bestName)) {
                result.add(i);
            }
        }
        // A single matching track is not worth adapting over, so fewer than two yields
        // EMPTY_TRACKS.
        return result.size() < 2 ? EMPTY_TRACKS : CollectionsKt.toIntArray(result);
    }

    // Selects the viewport-filtered video tracks of one codec that can be used adaptively
    private int[] selectAdaptiveTrackIndices(TrackGroup trackGroup, int[] formatSupport, boolean willAdapt, int requiredAdaptiveSupport, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate, int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange, String adaptationSet, List<String> preferredNames, boolean isDrmFallback) {
        if (trackGroup.length < 2) {
            return EMPTY_TRACKS;
        }

        // The codec choice below only looks at tracks that survive the viewport filter.
        List<Integer> viewportIndices = getViewportFilteredTrackIndices(trackGroup, viewportWidth, viewportHeight, viewportOrientationMayChange);

        if (viewportIndices.size() < 2) {
            return EMPTY_TRACKS;
        }

        HashSet<String> processedNames = new HashSet<>();
        int preferredNameRank = Integer.MAX_VALUE;
        String selectedName = null;

        for (int i1 = 0; i1 < viewportIndices.size(); i1++) {
            int trackIndex = viewportIndices.get(i1);

            if (DefaultTrackSelector.isSupported(formatSupport[trackIndex], false)) {
                Format format = trackGroup.getFormat(trackIndex);
                Pair<Integer, String> rankedName = findBestRankedName(format, processedNames, preferredNames);

                // A lower rank wins. While no name is chosen, the first named result is taken even
                // at Integer.MAX_VALUE, so among unranked codecs the first seen wins.
                if (rankedName.first < preferredNameRank
                    || (selectedName == null && rankedName.second != null)) {
                    preferredNameRank = rankedName.first;
                    selectedName = rankedName.second;
                }
            }
        }

        // Shrinks viewportIndices in place. With selectedName null, codecs are not filtered at
        // all.
        removeUnsupportedTracks(adaptationSet, trackGroup, formatSupport, requiredAdaptiveSupport, selectedName, maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate, minVideoWidth, minVideoHeight, minVideoFrameRate, minVideoBitrate, viewportIndices, isDrmFallback);

        return viewportIndices.size() < 2 ? EMPTY_TRACKS : CollectionsKt.toIntArray(viewportIndices);
    }

    private void removeUnsupportedTracks(String adaptationSet, TrackGroup trackGroup, int[] formatSupport, int requiredAdaptiveSupport, String selectedName, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate, List<Integer> viewportIndices, Boolean isDrmFallback) {
        // Walks backwards so removing by position does not skip the next entry. remove(int)
        // removes by position, not by the Integer value.
        for (int i1 = viewportIndices.size() - 1; i1 >= 0; i1--) {
            int trackIndex = viewportIndices.get(i1);

            if (!isSupportedAdaptiveVideoTrack(trackGroup.getFormat(trackIndex), selectedName, formatSupport[trackIndex], requiredAdaptiveSupport, maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate, minVideoWidth, minVideoHeight, minVideoFrameRate, minVideoBitrate)) {
                // Each dropped track is reported, except during a DRM fallback.
                if (fallbackListener != null && !isDrmFallback) {
                    fallbackListener.onTrackDropped(adaptationSet, trackGroup.getFormat(trackIndex));
                }

                viewportIndices.remove(i1);
            }
        }
    }

    /**
     * Largest size with the video's aspect ratio that fits the viewport. If orientation may change
     * and the two orientations differ, a 1080x1920 viewport is treated as 1920x1080.
     */
    private static Point getMaxVideoSizeInViewport(boolean orientationMayChange, int viewportWidth, int viewportHeight, int videoWidth, int videoHeight) {
        if (orientationMayChange && ((videoWidth > videoHeight) != (viewportWidth > viewportHeight))) {
            // Rotate the viewport to the video's orientation
            int tempViewportWidth = viewportWidth;
            viewportWidth = viewportHeight;
            viewportHeight = tempViewportWidth;
        }

        // Cross-multiplying compares aspect ratios without floating point. For viewport 1920x1080
        // and video 1280x720, both products are 1382400, so the width is limited to 1920.
        int scaledVideoWidth = videoWidth * viewportHeight;
        int scaledVideoHeight = videoHeight * viewportWidth;
        if (scaledVideoWidth >= scaledVideoHeight) {
            return new Point(viewportWidth, Util.g(scaledVideoHeight, videoWidth));
        }
        return new Point(Util.g(scaledVideoWidth, videoHeight), viewportHeight);
    }

    /**
     * Returns all indices unless a real viewport is given. Otherwise it keeps tracks no larger in
     * pixel count than the smallest track that nearly fills the fitted size.
     */
    private static List<Integer> getViewportFilteredTrackIndices(TrackGroup trackGroup, int viewportWidth, int viewportHeight, boolean orientationMayChange) {
        ArrayList<Integer> selectedTrackIndices = new ArrayList<>(trackGroup.length);
        for (int i = 0; i < trackGroup.length; i++) {
            selectedTrackIndices.add(i);
        }

        // Integer.MAX_VALUE in either dimension means no viewport, so nothing is filtered.
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            // Smallest pixel count among the tracks that (almost) fill the viewport
            int maxVideoPixelsToRetain = Integer.MAX_VALUE;
            for (int i = 0; i < trackGroup.length; i++) {
                Format format = trackGroup.getFormat(i);
                if (format.width > 0 && format.height > 0) {
                    Point maxVideoSizeInViewport = getMaxVideoSizeInViewport(orientationMayChange, viewportWidth, viewportHeight, format.width, format.height);
                    int videoPixels = format.width * format.height;
                    // 98% tolerance: for a fitted size of 1280x720 a track needs at least 1254 and
                    // 705 to count.
                    if (format.width >= (int) (maxVideoSizeInViewport.x * 0.98F)
                        && format.height >= (int) (maxVideoSizeInViewport.y * 0.98F)
                        && videoPixels < maxVideoPixelsToRetain) {
                        maxVideoPixelsToRetain = videoPixels;
                    }
                }
            }

            // If no track reaches the threshold, all are kept. Otherwise tracks with a pixel count
            // of -1 are dropped too.
            if (maxVideoPixelsToRetain != Integer.MAX_VALUE) {
                for (int i = selectedTrackIndices.size() - 1; i >= 0; i--) {
                    int pixelCount = trackGroup.getFormat(selectedTrackIndices.get(i)).d();
                    if (pixelCount == -1 || pixelCount > maxVideoPixelsToRetain) {
                        selectedTrackIndices.remove(i);
                    }
                }
            }
        }
        return selectedTrackIndices;
    }

    // Checks a video track against the adaptive selection constraints and, if given, the preferred codec
    private static boolean isSupportedAdaptiveVideoTrack(Format format, String preferredName, int trackSupport, int requiredAdaptiveSupport, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate) {
        // Tracks with the default flag are never part of an adaptive set.
        if (MediaTrackRolesKt.hasDefaultFlag(format)) {
            return false;
        }

        // Requires one of the requiredAdaptiveSupport bits. A -1 value on the format skips its
        // min/max check, so an unknown property never excludes a track.
        boolean isSupported = DefaultTrackSelector.isSupported(trackSupport, false)
            && (trackSupport & requiredAdaptiveSupport) != 0
            && (format.width == -1 || (minVideoWidth <= format.width && format.width <= maxVideoWidth))
            && (format.height == -1 || (minVideoHeight <= format.height && format.height <= maxVideoHeight))
            && (format.frameRate == -1.0f || (minVideoFrameRate <= format.frameRate && format.frameRate <= maxVideoFrameRate))
            && (format.bitrate == -1 || (minVideoBitrate <= format.bitrate && format.bitrate <= maxVideoBitrate));

        // Without a preferred codec, or with no codecs string, the range checks decide alone.
        if (!isSupported || preferredName == null || format.codecs == null) {
            return isSupported;
        }

        // Keep only tracks with a codec starting with the preferred one
        String[] codecList = splitCodecs(format);

        for (String codec : codecList) {
            if (codec.startsWith(preferredName)) {
                return isSupported;
            }
        }
        return false;
    }

    /**
     * Returns the index into preferredNames and the matched prefix, not the full codec. For
     * preferred ["hvc1", "avc1"] and codecs "avc1.64001f,mp4a.40.2" it gives (1, "avc1").
     * Unmatched codecs give Integer.MAX_VALUE with the codec itself. If all codecs were already
     * processed, it gives (Integer.MAX_VALUE, null). Adds to processedNames.
     */
    private static Pair<Integer, String> findBestRankedName(Format format, Set<String> processedNames, List<String> preferredNames) {
        String[] codecs = splitCodecs(format);
        if (codecs.length == 0) {
            return new Pair<>(Integer.MAX_VALUE, null);
        }

        String bestName = null;
        int bestRank = Integer.MAX_VALUE;

        for (String codec : codecs) {
            if (processedNames.add(codec)) {
                int rank = indexOfPrefix(codec, preferredNames);

                // The first unprocessed codec is always taken; a later one needs a strictly lower
                // rank.
                if ((rank < 0 ? Integer.MAX_VALUE : rank) < bestRank || bestName == null) {
                    bestName = (rank < 0 ? codec : preferredNames.get(rank));
                    bestRank = (rank < 0 ? Integer.MAX_VALUE : rank);
                }
            }
        }
        return new Pair<>(bestRank, bestName);
    }

    /**
     * Matches on channel count and sample rate only; the key's codecs string is ignored. The codec
     * is then checked by prefix against preferredName, if there is one.
     */
    private static boolean isMatchingTrack(Format track, int supportFlags, TrackKey trackKey, String preferredName) {
        boolean isSupported = DefaultTrackSelector.isSupported(supportFlags, false)
            && track.channelCount == trackKey.channelCount
            && track.sampleRate == trackKey.sampleRate;

        if (!isSupported || preferredName == null || track.codecs == null) {
            return isSupported;
        }

        String[] codecList = splitCodecs(track);
        for (String codec : codecList) {
            if (codec.startsWith(preferredName)) {
                return isSupported;
            }
        }

        return false;
    }

    @Override
    public ExoTrackSelection.Definition selectVideoTrack(
        TrackGroupArray trackGroups, int[][] formatSupport, int renderSupport, DefaultTrackSelector.Parameters baseParameters, boolean enableAdaptiveSelection, bc.d_2 selectionContext) {
        ExoTrackSelection.Definition selection = null;
        String sourceTag = TimelineUtils.getSourceTagForId(selectionContext.a, selectionContext.b);
        // Tries a multi-track set first, then a single track of our own, and only then the base
        // class rules.
        if (!baseParameters.A && !baseParameters.z && enableAdaptiveSelection) {
            // Adaptive path - select several tracks of one group
            List<String> overrideNames = videoOverrides.get(sourceTag);
            selection = selectAdaptiveVideoTrack(trackGroups, formatSupport, renderSupport, baseParameters, sourceTag, overrideNames, selectionContext.c);
        }

        if (selection == null) {
            // Fallback path - select a single video track
            List<String> overrideNames = videoOverrides.get(sourceTag);
            selection = selectFallbackVideoTrack(trackGroups, formatSupport, baseParameters, overrideNames);
            if (selection == null) {
                // Fall back to the default selection rules
                selection = super.selectVideoTrack(trackGroups, formatSupport, renderSupport, baseParameters, enableAdaptiveSelection, selectionContext);
            }
        }
        return selection;
    }

    /**
     * Best single video track across all groups. Default-flagged tracks are excluded, and ties
     * keep the earlier track. Returns null when nothing qualifies.
     */
    private ExoTrackSelection.Definition selectFallbackVideoTrack(TrackGroupArray trackGroups, int[][] formatSupport, DefaultTrackSelector.Parameters baseParameters, List<String> overrideNames) {
        TrackGroup selectedGroup = null;
        int selectedTrackIndex = -1;
        DefaultTrackSelector.h_2 selectedFormatScore = null;

        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup trackGroup = trackGroups.g[i];

            // Uses the same parameters that the adaptive path passes as viewport width, height and
            // orientation flag.
            List<Integer> preferredTrackIndices = getViewportFilteredTrackIndices(
                trackGroup, baseParameters.n, baseParameters.o, baseParameters.p
            );
            int[] trackSupport = formatSupport[i];

            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                Format format = trackGroup.getFormat(trackIndex);
                if (!MediaTrackRolesKt.hasDefaultFlag(format) && DefaultTrackSelector.isSupported(trackSupport[trackIndex], baseParameters.M)) {
                    DefaultTrackSelector.h_2 candidateFormatScore = new DefaultTrackSelector.h_2(
                        format,
                        baseParameters,
                        trackSupport[trackIndex],
                      preferredTrackIndices.contains(trackIndex),
                        rankOfTrack(format, overrideNames)
                    );

                    // A track outside the constraints only counts when baseParameters.F is set.
                    if ((candidateFormatScore.f || baseParameters.F)
                        && (selectedFormatScore == null
                        || candidateFormatScore.compareTo(selectedFormatScore) > 0)) {
                        selectedFormatScore = candidateFormatScore;
                        selectedGroup = trackGroup;
                        selectedTrackIndex = trackIndex;
                    }
                }
            }
        }

        return selectedGroup == null ? null : new ExoTrackSelection.Definition(selectedGroup, selectedTrackIndex);
    }

    /**
     * Builds each group's set and keeps the group with the lowest codec rank; ties keep the
     * earlier group. Only sets of two or more tracks count.
     */
    private ExoTrackSelection.Definition selectAdaptiveVideoTrack(TrackGroupArray trackGroups, int[][] formatSupport, int renderSupport, DefaultTrackSelector.Parameters baseParameters, String sourceTag, List<String> overrideNames, boolean isDrmFallback) {
        // 24: seamless or non-seamless adaptation, 16: seamless adaptation only
        int requiredAdaptiveSupport = baseParameters.H
            ? 24
            : 16;

        boolean willSelectMultipleTracks = baseParameters.G && (renderSupport & requiredAdaptiveSupport) != 0;
        int[] selectedTrackIndices = null;

        int bestGroupRank = Integer.MAX_VALUE;
        // Meaningful only once selectedTrackIndices is non-null.
        int bestGroupIndex = 0;

        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup trackGroup = trackGroups.g[i];

            int[] trackSupport = formatSupport[i];
            int[] adaptiveTrackIndices = selectAdaptiveTrackIndices(
                trackGroup, trackSupport, willSelectMultipleTracks, requiredAdaptiveSupport,

                    baseParameters.f,
                    baseParameters.g,
                    baseParameters.h,
                    baseParameters.i,
                    baseParameters.j,
                    baseParameters.k,
                    baseParameters.l,
                    baseParameters.m,
                    baseParameters.n,
                    baseParameters.o,
                    baseParameters.p,
                sourceTag,
                overrideNames,
                isDrmFallback
            );

            if (adaptiveTrackIndices.length > 1) {
                int trackIndex = adaptiveTrackIndices[0];
                // The codec rank of the first kept track stands for the whole group.
                int groupRank = rankOfTrack(trackGroup.getFormat(trackIndex), overrideNames);

                if (groupRank < bestGroupRank || selectedTrackIndices == null) {
                    bestGroupRank = groupRank;
                    bestGroupIndex = i;
                    selectedTrackIndices = adaptiveTrackIndices;
                }
            }
        }

        if (selectedTrackIndices != null && selectedTrackIndices.length > 0) {
            return new ExoTrackSelection.Definition(
                    trackGroups.g[bestGroupIndex],
                 selectedTrackIndices
            );
        }
        return null;
    }

    /**
     * Returns the specified {@code format}'s ranking by their list of names.
     *
     * @param format The format whose ranking we want.
     * @param names The list of prefix names that is used for ranking.
     * @return track's ranking in names, determined by finding which entry of the passed codecs the
     *     passed Format match. Lower is better. If a Format doesn't match any of the codecs it gets
     *     {@link Integer#MAX_VALUE}.
     */
    public static int rankOfTrack(Format format, List<String> names) {
        // Lowest rank over all codecs of the format. For names ["hvc1", "avc1"] and codecs
        // "avc1.640028,mp4a.40.2" the result is 1. Null or empty names give Integer.MAX_VALUE.
        String[] formatCodecs = splitCodecs(format);
        if (formatCodecs.length == 0) {
            return Integer.MAX_VALUE;
        }

        int codecsRank = Integer.MAX_VALUE;
        for (String codec : formatCodecs) {
            int prefixIndex = indexOfPrefix(codec, names);
            if (prefixIndex < 0) {
                prefixIndex = Integer.MAX_VALUE;
            }
            codecsRank = Math.min(prefixIndex, codecsRank);
        }
        return codecsRank;
    }

    /**
     * A null format or codecs string gives an empty array. Splits on commas only, without
     * trimming.
     */
    private static String[] splitCodecs(Format format) {
        if (format != null) {
            String codecs = format.codecs;
            if (codecs != null) {
                return codecs.split(",");
            }
        }
        return new String[0];
    }

    /**
     * Compares two values where -1 means unknown; two unknown values are equal and an unknown value
     * is lower than any known one.
     */
    public static int compareBitrates(int current, int other) {
        return bitrateDifference(current, other);
    }

    /**
     * Returns only -1, 0 or 1.
     */
    public static int compareInts(int current, int other) {
        return compareIntsRaw(current, other);
    }

    private static int compareIntsRaw(int current, int other) {
        return (current > other) ? 1 : (other > current) ? -1 : 0;
    }

    /**
     * Returns the index of the first matching prefix, so list order matters. ["avc", "avc1"]
     * matches "avc1.64" at 0. A null list or empty list gives -1, and a null codec matches only a
     * null entry.
     */
    private static int indexOfPrefix(String current, List<String> other) {
        if (other == null || other.isEmpty())
            return -1;

        for (int i = 0; i < other.size(); i++) {
            String prefix = other.get(i);
            if (current == null && prefix == null) {
                return i;
            } else if (current != null && current.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns a raw difference, not just its sign: 5000 vs 3000 gives 2000, and -1 vs 3000 gives
     * -1. Callers use only the sign.
     */
    private static int bitrateDifference(int current, int other) {
        return (current == -1)
            ? (other == -1 ? 0 : -1)
            : (other == -1 ? 1 : current - other);
    }

    /**
     * Hash key for distinct audio formats. hashCode uses the same three fields as equals, and two
     * null codecs strings are equal.
     */
    public static final class TrackKey {
        public final int channelCount;
        public final int sampleRate;
        public final String codecs;

        public TrackKey(int channelCount, int sampleRate, String codecs) {
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.codecs = codecs;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other)
                return true;
            if (other == null || getClass() != other.getClass())
                return false;

            TrackKey key = (TrackKey) other;
            return channelCount == key.channelCount
                && sampleRate == key.sampleRate
                && TextUtils.equals(codecs, key.codecs);
        }

        @Override
        public int hashCode() {
            int result = channelCount;
            result = 31 * result + sampleRate;
            result = 31 * result + (codecs != null ? codecs.hashCode() : 0);
            return result;
        }
    }

    /**
     * Audio score that adds codec priority as a tie-break after channel count and sample rate.
     */
    public static final class TrackScore extends DefaultTrackSelector.b_2 {
        private final List<String> preferredCodecs;
        private final Format format;
        // Cached codec rank, computed on first use
        private int codecsRank = Integer.MAX_VALUE;

        public TrackScore(
            Format format,
            DefaultTrackSelector.Parameters parameters,
            int formatSupport,
            List<String> preferredCodecs) {
            super(format, parameters, formatSupport);
            this.format = format;
            this.preferredCodecs = preferredCodecs;
        }

        public int getCodecsRank() {
            // Integer.MAX_VALUE also means "not yet computed", so an unranked track is re-ranked
            // on each call with the same result.
            if (codecsRank == Integer.MAX_VALUE) {
                codecsRank = BitmovinTrackSelector.rankOfTrack(format, preferredCodecs);
            }
            return codecsRank;
        }

        @Override
        public int compareTo(DefaultTrackSelector.b_2 other) {
            // Against a plain base score, the base ordering applies.
            if (!(other instanceof TrackScore)) {
                return super.compareTo(other);
            }

            TrackScore otherTrack = (TrackScore) other;

            // Strictly prefer tracks within the renderer's capabilities
            if (this.isWithinRendererCapabilities != otherTrack.isWithinRendererCapabilities) {
                return this.isWithinRendererCapabilities ? 1 : -1;
            }

            if (this.preferredLanguageScore != otherTrack.preferredLanguageScore) {
                return BitmovinTrackSelector.compareInts(this.preferredLanguageScore, otherTrack.preferredLanguageScore);
            }

            // Strictly prefer tracks within the selection constraints
            if (this.isWithinConstraints != otherTrack.isWithinConstraints) {
                return this.isWithinConstraints ? 1 : -1;
            }

            // When parameters.z is set, the lower bitrate wins here; an unknown (-1) bitrate
            // counts as lower than any known one.
            if (parameters.z) {
                int bitrateComparison = BitmovinTrackSelector.compareBitrates(bitrate, otherTrack.bitrate);
                if (bitrateComparison != 0) {
                    return (bitrateComparison > 0) ? -1 : 1;
                }
            }

            // Strictly prefer tracks flagged as default
            if (this.isDefaultSelectionFlag != otherTrack.isDefaultSelectionFlag) {
                return this.isDefaultSelectionFlag ? 1 : -1;
            }

            // A lower locale match index is better
            if (this.localeLanguageMatchIndex != otherTrack.localeLanguageMatchIndex) {
                // Negated because a lower match index is better.
                return -BitmovinTrackSelector.compareInts(this.localeLanguageMatchIndex, otherTrack.localeLanguageMatchIndex);
            }

            if (this.localeLanguageScore != otherTrack.localeLanguageScore) {
                return BitmovinTrackSelector.compareInts(this.localeLanguageScore, otherTrack.localeLanguageScore);
            }

            // Prefer higher quality only when within constraints and capabilities, lower otherwise
            int resultSign = 1;
            // Outside the constraints or capabilities, fewer channels, a lower sample rate and a
            // lower bitrate are preferred.
            if (!this.isWithinConstraints || !this.isWithinRendererCapabilities) {
                resultSign = -1;
            }

            if (this.channelCount != otherTrack.channelCount) {
                return BitmovinTrackSelector.compareInts(this.channelCount, otherTrack.channelCount) * resultSign;
            }

            if (this.sampleRate != otherTrack.sampleRate) {
                return BitmovinTrackSelector.compareInts(this.sampleRate, otherTrack.sampleRate) * resultSign;
            }

            // A lower codec rank is better
            if (getCodecsRank() != otherTrack.getCodecsRank()) {
                // The "* -1" makes rank 0 beat rank 1 within constraints. Outside them, resultSign
                // flips it back.
                return BitmovinTrackSelector.compareInts(getCodecsRank(), otherTrack.getCodecsRank()) * resultSign * -1;
            }

            // The final bitrate tie-break applies only when Util.a holds for the two languages;
            // otherwise the tracks compare equal.
            if (Util.a(language, otherTrack.language)) {
                return BitmovinTrackSelector.compareInts(bitrate, otherTrack.bitrate) * resultSign;
            }
            return 0;
        }
    }

    /**
     * Listener for video tracks removed from an adaptive selection.
     */
    public interface FallbackListener {
        /**
         * Called if {@code format} is removed from the adaptive selection.
         *
         * @param adaptationSetId The source tag of the track group which the format is part of.
         * @param format          The format that is removed.
         */
        void onTrackDropped(String adaptationSetId, Format format);
    }
}
