/*
 * Extends ExoPlayer's DefaultTrackSelector so that audio and video tracks are chosen using
 * per-source codec priority lists. A format's comma-separated codecs are ranked by the first list
 * entry they start with, and a lower rank wins. On each selection, selectAllTracks first gets
 * parameters tailored to the source through the TrackParametersAdjuster. The overridden
 * selectAudioTrack and selectVideoTrack then hand off to public variants that score tracks and
 * build adaptive sets sharing one codec, channel layout and sample rate, or one viewport-limited
 * resolution range. SelectionFactory stores the period of each batch of created selections in the
 * shared selectionContext, which later selection calls read, and attaches the audio or video
 * SelectionListener.
 */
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
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.Util;
import com.google.common.primitives.Ints;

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
     * Shared empty result meaning "no adaptive set". Callers only test its length, so returning it
     * makes them fall back to a single track or to the group's first track.
     */
    private static final int[] EMPTY_TRACKS = new int[0];
    // Listener to notify of dropped tracks when selecting adaptive video tracks
    private FallbackListener fallbackListener;

    /**
     * Wraps the given factory so the selector sees each batch of created selections; the wrapper
     * is linked back to this instance in the private constructor.
     */
    public BitmovinTrackSelector(ExoTrackSelection.Factory trackSelectionFactory) {
        this(new SelectionFactory(trackSelectionFactory));
    }

    private BitmovinTrackSelector(SelectionFactory selectionFactory) {
        // Starts from DefaultTrackSelector's context-free default parameters.
        super(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, selectionFactory);
        // super() must run before this can be handed out, so the factory is created without the
        // selector and linked here; createTrackSelections dereferences selector and relies on this
        // link.
        selectionFactory.selector = this;
    }

    public void resetTrackSelection() {
        // Asks the player, through the invalidation listener, to run track selection again; codec
        // priorities and listeners are read only during selection, so changes take effect after
        // this.
        super.invalidate();
    }

    public void setAudioCodecPriority(String source, List<String> preferredCodecs) {
        // Writes into the map installed by setAudioCodecPriorities, which must be called first
        // because the field starts null; list order is priority order, earlier entries win.
        this.audioOverrides.put(source, preferredCodecs);
    }

    public void removeAudioCodecPriority(String source) {
        this.audioOverrides.remove(source);
    }

    public void setVideoCodecPriority(String source, List<String> preferredCodecs) {
        // Same precondition as the audio variant: a map must already have been installed through
        // setVideoCodecPriorities.
        this.videoOverrides.put(source, preferredCodecs);
    }

    public void removeVideoCodecPriority(String source) {
        this.videoOverrides.remove(source);
    }

    public void setAudioCodecPriorities(Map<String, List<String>> preferredCodecs) {
        // Keeps the caller's map object itself, so later per-source setter calls also change the
        // caller's map, and the caller's own edits are seen here.
        this.audioOverrides = preferredCodecs;
    }

    public void setVideoCodecPriorities(Map<String, List<String>> preferredCodecs) {
        this.videoOverrides = preferredCodecs;
    }

    public void setFallbackListener(FallbackListener l) {
        // Receives video tracks dropped from an adaptive set, except during a selection made after
        // a DRM error.
        this.fallbackListener = l;
    }

    public void setVideoSelectionListener(ListenerAdaptiveTrackSelection.SelectionListener adjuster) {
        // Attached to each later-created selection that is a ListenerAdaptiveTrackSelection of a
        // video group; selections created earlier keep the listener they got.
        this.videoTrackAdjuster = adjuster;
    }

    public void setParametersAdjuster(TrackParametersAdjuster adjuster) {
        // Without an adjuster, getParameters returns the selector's current parameters unchanged.
        this.overrideApplier = adjuster;
    }

    /**
     * Fits one adjuster-added override into the definitions array. As called from selectAllTracks,
     * rendererIndex receives the override's track type, which selectFallbackTracks switches on (1
     * audio, 2 video). previousTrackType receives the renderer index that addresses overrideTracks
     * and that renderer's track groups. formatInfo holds that renderer's per-group format support,
     * and someFlag1 holds its mixed MIME type support.
     */
    public void applyTrackTypeOverride(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, ExoTrackSelection.Definition[] overrideTracks, int rendererIndex, TrackSelectionOverride trackTypeOverride, int previousTrackType, SelectionContext parameters, int[][] formatInfo, int someFlag1, DefaultTrackSelector.Parameters parameters2) {
        // The definition the engine already chose for this renderer, or null when it chose none.
        ExoTrackSelection.Definition override = overrideTracks[previousTrackType];
        TrackSelectionOverride newTrackOverride = trackTypeOverride;

        // An override with explicit indices is used as given. An empty one is filled in only if
        // the renderer already has a selection; otherwise it stays empty and clears the renderer
        // below.
        if (override != null && trackTypeOverride.trackIndices.isEmpty()) {
           if (override.group.equals(trackTypeOverride.mediaTrackGroup)) {
               // The override targets the group already selected for this renderer: keep its selected tracks.
               List<Integer> preferredTrackIndices = ArraysKt.toList(override.tracks);
               newTrackOverride = new TrackSelectionOverride(trackTypeOverride.mediaTrackGroup, preferredTrackIndices);
           } else {
               // Otherwise, select fallback tracks from the override's track group
               String sourceTag = parameters.sourceId();
               // Position of the override's group among this renderer's groups, used to pick that
               // group's row of format support.
               int override2TrackIndex = mappedTrackInfo.getTrackGroups(previousTrackType).indexOf(trackTypeOverride.mediaTrackGroup);

               // Builds an adaptive set inside the override's group with the same audio or video
               // rules as normal selection; for video, dropped tracks are reported unless this is
               // a DRM fallback selection.
               int[] fallbackTracks = selectFallbackTracks(rendererIndex, trackTypeOverride.mediaTrackGroup, formatInfo[override2TrackIndex], parameters2, someFlag1, sourceTag, parameters.isDrmFallback);
               if (fallbackTracks == null) {
                   // Returning here leaves the engine's definition for this renderer in
                   // overrideTracks as it was.
                   return; // bail if we cant select fallback tracks
               }
               // No adaptive set (fewer than two matching tracks) falls back to the group's first
               // track alone, so an empty result becomes indices [0].
               List<Integer> fallbackIndices = ArraysKt.toList(fallbackTracks.length == 0 ? new int[]{0} : fallbackTracks);
               newTrackOverride = new TrackSelectionOverride(trackTypeOverride.mediaTrackGroup, fallbackIndices);
           }
        }

        // An override that still has no indices stores null, so the renderer gets no selection;
        // otherwise its indices become the renderer's definition.
        overrideTracks[previousTrackType] = newTrackOverride.trackIndices.isEmpty() ? null : new ExoTrackSelection.Definition(newTrackOverride.mediaTrackGroup, Ints.toArray(newTrackOverride.trackIndices));
    }

    /**
     * Lets the adjuster tailor the current parameters to the period's source; a period with no
     * known source, or no adjuster, gets the current parameters unchanged.
     */
    public DefaultTrackSelector.Parameters getParameters(MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline, MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        DefaultTrackSelector.Parameters parameters = super.getParameters();
        // TimelineUtils ties the period to a source id; null means no source was found for it.
        String sourceTag = TimelineUtils.findSourceIdForPeriod(timeline, mediaPeriodId);
        if (sourceTag != null) {
            TrackParametersAdjuster adjuster = overrideApplier;
            if (adjuster != null) {
                return adjuster.adjustParameters(parameters, sourceTag, mediaPeriodId, mappedTrackInfo);
            }
        }
        return parameters;
    }

    public Pair<ExoTrackSelection.Definition, AudioTrackScore> selectAudioTrack(TrackGroupArray trackGroups, int[][] formatSupport, int mixedMimeTypeSupport, DefaultTrackSelector.Parameters baseParameters, boolean enableAdaptiveSelection, SelectionContext selectionContext) {
        // Null when no list is registered for the source; every codec rank is then
        // Integer.MAX_VALUE, so codecs do not decide the order.
        List<String> overrideNames = audioOverrides.get(selectionContext.sourceId());
        ExoTrackSelection.Definition selection = null;
        TrackScore selectedScore = null;
        // -1 marks "nothing chosen yet" and survives only when no track qualifies, which makes the
        // method return null.
        int selectedGroupIndex = -1;
        int selectedTrackIndex = -1;

        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup trackGroup = trackGroups.get(groupIndex);
            int[] trackSupport = formatSupport[groupIndex];
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                // Unsupported tracks are skipped unless exceedRendererCapabilitiesIfNecessary lets
                // isSupported also accept tracks that exceed the renderer's capabilities.
                if (DefaultTrackSelector.isSupported(trackSupport[trackIndex], baseParameters.exceedRendererCapabilitiesIfNecessary)) {
                    Format format = trackGroup.getFormat(trackIndex);
                    TrackScore candidateScore = new TrackScore(format, baseParameters, trackSupport[trackIndex], overrideNames);
                    // A track breaking the bitrate or channel limits counts only with
                    // exceedAudioConstraintsIfNecessary. A strictly greater score is needed to
                    // replace the current best, so on ties the earlier group and track win.
                    if ((candidateScore.isWithinConstraints || baseParameters.exceedAudioConstraintsIfNecessary)
                        && (selectedScore == null || candidateScore.compareTo(selectedScore) > 0)) {
                        selectedGroupIndex = groupIndex;
                        selectedTrackIndex = trackIndex;
                        selectedScore = candidateScore;
                    }
                }
            }
        }

        if (selectedGroupIndex == -1) {
            return null;
        }

        TrackGroup selectedGroup = trackGroups.get(selectedGroupIndex);
        // Adaptive audio is skipped when either bitrate extreme is forced or the caller disables
        // it; the single best track found above is returned then.
        if (!baseParameters.forceHighestSupportedBitrate && !baseParameters.forceLowestBitrate && enableAdaptiveSelection) {
            // Adapts only inside the best track's group, among tracks sharing one channel count,
            // sample rate and best-ranked codec; the chosen best track itself need not be among
            // them.
            int[] adaptiveTracks = selectFallbackAudioTracks(selectedGroup, formatSupport[selectedGroupIndex], overrideNames);
            if (adaptiveTracks.length > 0) {
                selection = new ExoTrackSelection.Definition(selectedGroup, adaptiveTracks);
            }
        }
        // Without an adaptive set of at least two tracks, the single best track is used; its score
        // is returned either way.
        return Pair.create(selection == null ? new ExoTrackSelection.Definition(selectedGroup, selectedTrackIndex) : selection, selectedScore);
    }

    /**
     * Hands adaptive selections their listener by group type: type 1 (audio) gets
     * audioTrackAdjuster and type 2 (video) gets videoTrackAdjuster. Other types and other
     * selection classes are left as created, and the same array is returned.
     */
    private ExoTrackSelection[] attachSelectionListeners(ExoTrackSelection[] selections) {
        for (int i = 0; i < selections.length; i++) {
            ExoTrackSelection selection = selections[i];
            if (selection instanceof ListenerAdaptiveTrackSelection) {
                int rendererType = selection.getTrackGroup().type;
                if (rendererType != 1) {
                    if (rendererType == 2) {
                        ((ListenerAdaptiveTrackSelection) selection).setSelectionListener(videoTrackAdjuster);
                    }
                } else {
                    ((ListenerAdaptiveTrackSelection) selection).setSelectionListener(audioTrackAdjuster);
                }
            }
        }
        return selections;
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
        // The switch value is a track type, as passed on from applyTrackTypeOverride.
        switch (rendererType) {
            case 1: // audio
                // Audio uses the source's codec priorities, looked up with the source id that
                // arrives as adaptationSet.
                return selectFallbackAudioTracks(trackGroup, formatSupport, audioOverrides.get(adaptationSet));
            case 2: // video
                // 24: seamless or non-seamless adaptation, 16: seamless adaptation only
                int requiredAdaptiveSupport = parameters.allowVideoNonSeamlessAdaptiveness
                    ? 24
                    : 16;

                boolean willSelectMultipleTracks = parameters.allowVideoMixedMimeTypeAdaptiveness && (renderSupport & requiredAdaptiveSupport) != 0;
                return selectAdaptiveTrackIndices(
                    trackGroup, formatSupport, willSelectMultipleTracks, requiredAdaptiveSupport,
                    parameters.maxVideoWidth,
                    parameters.maxVideoHeight,
                    parameters.maxVideoFrameRate,
                    parameters.maxVideoBitrate,
                    parameters.minVideoWidth,
                    parameters.minVideoHeight,
                    parameters.minVideoFrameRate,
                    parameters.minVideoBitrate,
                    parameters.viewportWidth,
                    parameters.viewportHeight,
                    parameters.viewportOrientationMayChange,
                    adaptationSet,
                    videoOverrides.get(adaptationSet),
                    isDrmFallback);
            default:
                // Any other type yields null, which makes applyTrackTypeOverride keep the engine's
                // definition.
                Log.e("TrackSelection", "Unsupported renderer for fallback empty track selection: " + rendererType);
                return null;
        }
    }

    // Selects all supported tracks sharing channel count, sample rate and best-ranked codec of one audio format
    private static int[] selectFallbackAudioTracks(TrackGroup trackGroup, int[] formatSupport, List<String> preferredNames) {
        // Distinct channel count, sample rate and codecs combinations; each combination is ranked
        // once, at its first supported track.
        HashSet<TrackKey> trackKeys = new HashSet<>();
        // Codec names already ranked. findBestRankedName skips them, so a later format whose
        // codecs were all seen ranks Integer.MAX_VALUE with no name and cannot replace an earlier
        // choice.
        HashSet<String> processedNames = new HashSet<>();

        TrackKey selectedKey = null;
        String bestName = null;
        // Starts at 0, below any real rank, but the selectedKey == null test lets the first key in
        // regardless; later keys need a strictly lower rank.
        int bestRank = 0;

        for (int i = 0; i < trackGroup.length; i++) {
            if (DefaultTrackSelector.isSupported(formatSupport[i], false)) {
                Format format = trackGroup.getFormat(i);
                TrackKey key = new TrackKey(format.channelCount, format.sampleRate, format.codecs);

                if (trackKeys.add(key)) {
                    Pair<Integer, String> rankedName = findBestRankedName(format, processedNames, preferredNames);
                    // Example with priorities [ec-3, mp4a]: a stereo mp4a.40.2 key ranks 1 and is
                    // taken first, then a 6-channel ec-3 key ranks 0 and replaces it, making
                    // bestName ec-3. Without priorities every rank is Integer.MAX_VALUE and the
                    // first key stays.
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
            // Matches on the key's channel count and sample rate plus the bestName prefix, so
            // codec strings that differ after the prefix join one set. If no track was supported,
            // selectedKey stays null, but isMatchingTrack checks support first and never reads it.
            if (isMatchingTrack(trackGroup.getFormat(i), formatSupport[i], selectedKey, bestName)) {
                result.add(i);
            }
        }
        // One matching track is not an adaptive set, so fewer than two gives the empty array.
        return result.size() < 2 ? EMPTY_TRACKS : CollectionsKt.toIntArray(result);
    }

    // Selects the viewport-filtered video tracks of one codec that can be used adaptively
    private int[] selectAdaptiveTrackIndices(TrackGroup trackGroup, int[] formatSupport, boolean willAdapt, int requiredAdaptiveSupport, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate, int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange, String adaptationSet, List<String> preferredNames, boolean isDrmFallback) {
        // A group with a single track cannot adapt.
        if (trackGroup.length < 2) {
            return EMPTY_TRACKS;
        }

        // Narrows the group to tracks no larger than the smallest one that fills the viewport.
        List<Integer> viewportIndices = getViewportFilteredTrackIndices(trackGroup, viewportWidth, viewportHeight, viewportOrientationMayChange);

        if (viewportIndices.size() < 2) {
            return EMPTY_TRACKS;
        }

        // A fresh set per call, so codec names seen in another group keep their rank here.
        HashSet<String> processedNames = new HashSet<>();
        int preferredNameRank = Integer.MAX_VALUE;
        String selectedName = null;

        for (int i1 = 0; i1 < viewportIndices.size(); i1++) {
            int trackIndex = viewportIndices.get(i1);

            if (DefaultTrackSelector.isSupported(formatSupport[trackIndex], false)) {
                Format format = trackGroup.getFormat(trackIndex);
                Pair<Integer, String> rankedName = findBestRankedName(format, processedNames, preferredNames);

                // The best-ranked codec name wins. Without priorities all ranks are
                // Integer.MAX_VALUE, so the first supported track that yields a name sets it,
                // namely its first codec string.
                if (rankedName.first < preferredNameRank
                    || (selectedName == null && rankedName.second != null)) {
                    preferredNameRank = rankedName.first;
                    selectedName = rankedName.second;
                }
            }
        }

        // Drops, in place, tracks failing the support, adaptiveness, min/max or codec prefix
        // checks; when no name was found, only the constraints apply.
        removeUnsupportedTracks(adaptationSet, trackGroup, formatSupport, requiredAdaptiveSupport, selectedName, maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate, minVideoWidth, minVideoHeight, minVideoFrameRate, minVideoBitrate, viewportIndices, isDrmFallback);

        // Fewer than two survivors means no adaptive set.
        return viewportIndices.size() < 2 ? EMPTY_TRACKS : CollectionsKt.toIntArray(viewportIndices);
    }

    private void removeUnsupportedTracks(String adaptationSet, TrackGroup trackGroup, int[] formatSupport, int requiredAdaptiveSupport, String selectedName, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate, List<Integer> viewportIndices, Boolean isDrmFallback) {
        // Walks backwards so removing an entry does not shift the ones still to visit; remove(i1)
        // takes an int, so it removes by position, not by value.
        for (int i1 = viewportIndices.size() - 1; i1 >= 0; i1--) {
            int trackIndex = viewportIndices.get(i1);

            if (!isSupportedAdaptiveVideoTrack(trackGroup.getFormat(trackIndex), selectedName, formatSupport[trackIndex], requiredAdaptiveSupport, maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate, minVideoWidth, minVideoHeight, minVideoFrameRate, minVideoBitrate)) {
                // Drops during a DRM fallback selection are not reported.
                if (fallbackListener != null && !isDrmFallback) {
                    fallbackListener.onTrackDropped(adaptationSet, trackGroup.getFormat(trackIndex));
                }

                viewportIndices.remove(i1);
            }
        }
    }

    /**
     * Computes the largest size with the video's aspect ratio that fits the viewport, rounding the
     * scaled side up. Example: viewport 1920x1080 and video 640x480 give 691200 < 921600, so the
     * result is 1440x1080; a 1280x720 video gives equal products and 1920x1080.
     */
    private static Point getMaxVideoSizeInViewport(boolean orientationMayChange, int viewportWidth, int viewportHeight, int videoWidth, int videoHeight) {
        // When the device may rotate, a video of the other orientation is fitted to the rotated
        // viewport, so 1920x1080 is treated as 1080x1920 for a 720x1280 video.
        if (orientationMayChange && ((videoWidth > videoHeight) != (viewportWidth > viewportHeight))) {
            // Rotate the viewport to the video's orientation
            int tempViewportWidth = viewportWidth;
            viewportWidth = viewportHeight;
            viewportHeight = tempViewportWidth;
        }

        int scaledVideoWidth = videoWidth * viewportHeight;
        int scaledVideoHeight = videoHeight * viewportWidth;
        // Comparing cross products compares aspect ratios without division: here the video is
        // relatively wider, so width is the limiting side.
        if (scaledVideoWidth >= scaledVideoHeight) {
            return new Point(viewportWidth, Util.ceilDivide(scaledVideoHeight, videoWidth));
        }
        return new Point(Util.ceilDivide(scaledVideoWidth, videoHeight), viewportHeight);
    }

    /**
     * Returns a mutable list, which callers then shrink, of the indices of tracks whose pixel
     * count is at most that of the smallest track nearly filling the viewport.
     */
    private static List<Integer> getViewportFilteredTrackIndices(TrackGroup trackGroup, int viewportWidth, int viewportHeight, boolean orientationMayChange) {
        ArrayList<Integer> selectedTrackIndices = new ArrayList<>(trackGroup.length);
        for (int i = 0; i < trackGroup.length; i++) {
            selectedTrackIndices.add(i);
        }

        // Integer.MAX_VALUE in either viewport dimension means no viewport limit, and all indices
        // are kept.
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            // Smallest pixel count among the tracks that (almost) fill the viewport
            int maxVideoPixelsToRetain = Integer.MAX_VALUE;
            for (int i = 0; i < trackGroup.length; i++) {
                Format format = trackGroup.getFormat(i);
                if (format.width > 0 && format.height > 0) {
                    Point maxVideoSizeInViewport = getMaxVideoSizeInViewport(orientationMayChange, viewportWidth, viewportHeight, format.width, format.height);
                    int videoPixels = format.width * format.height;
                    // A track fills the viewport when both sides reach 98% of the fitted size.
                    // Example: with viewport 1920x1080 and tracks 1280x720, 1920x1080 and
                    // 3840x2160, the last two qualify (1920 >= 1881, 1080 >= 1058), so 2073600
                    // pixels becomes the limit and the 2160p track is dropped.
                    if (format.width >= (int) (maxVideoSizeInViewport.x * 0.98F)
                        && format.height >= (int) (maxVideoSizeInViewport.y * 0.98F)
                        && videoPixels < maxVideoPixelsToRetain) {
                        maxVideoPixelsToRetain = videoPixels;
                    }
                }
            }

            // If no track fills the viewport, nothing is dropped; otherwise tracks of unknown size
            // (pixel count -1) are dropped too.
            if (maxVideoPixelsToRetain != Integer.MAX_VALUE) {
                for (int i = selectedTrackIndices.size() - 1; i >= 0; i--) {
                    int pixelCount = trackGroup.getFormat(selectedTrackIndices.get(i)).getPixelCount();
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
        // Tracks for which MediaTrackRolesKt.hasDefaultFlag holds never join an adaptive set,
        // whatever their other properties.
        if (MediaTrackRolesKt.hasDefaultFlag(format)) {
            return false;
        }

        // An unknown (-1) width, height, frame rate or bitrate passes its bound; known values must
        // lie within min and max inclusive, and the support flags must include one of the required
        // adaptiveness bits.
        boolean isSupported = DefaultTrackSelector.isSupported(trackSupport, false)
            && (trackSupport & requiredAdaptiveSupport) != 0
            && (format.width == -1 || (minVideoWidth <= format.width && format.width <= maxVideoWidth))
            && (format.height == -1 || (minVideoHeight <= format.height && format.height <= maxVideoHeight))
            && (format.frameRate == -1.0f || (minVideoFrameRate <= format.frameRate && format.frameRate <= maxVideoFrameRate))
            && (format.bitrate == -1 || (minVideoBitrate <= format.bitrate && format.bitrate <= maxVideoBitrate));

        // No preferred name, or a format without codecs, skips the codec test.
        if (!isSupported || preferredName == null || format.codecs == null) {
            return isSupported;
        }

        // Keep only tracks with a codec starting with the preferred one
        String[] codecList = splitCodecs(format);

        for (String codec : codecList) {
            // Any one of the comma-separated codecs starting with the name is enough; for example,
            // avc1.64001f,mp4a.40.2 matches mp4a.
            if (codec.startsWith(preferredName)) {
                return isSupported;
            }
        }
        return false;
    }

    /**
     * Returns the lowest rank among the format's codecs not yet in processedNames, together with
     * the priority entry that matched, or the codec string itself at rank Integer.MAX_VALUE.
     * processedNames is updated, so callers sharing one set rank each codec once. Example:
     * avc1.64001f,mp4a.40.2 with priorities [mp4a, avc1] gives (0, mp4a).
     */
    private static Pair<Integer, String> findBestRankedName(Format format, Set<String> processedNames, List<String> preferredNames) {
        String[] codecs = splitCodecs(format);
        // A format without codecs gives rank Integer.MAX_VALUE and no name.
        if (codecs.length == 0) {
            return new Pair<>(Integer.MAX_VALUE, null);
        }

        String bestName = null;
        int bestRank = Integer.MAX_VALUE;

        for (String codec : codecs) {
            if (processedNames.add(codec)) {
                int rank = indexOfPrefix(codec, preferredNames);

                // The first unseen codec is always taken; later ones need a strictly lower rank,
                // so without priorities the first unseen codec string becomes the name.
                if ((rank < 0 ? Integer.MAX_VALUE : rank) < bestRank || bestName == null) {
                    bestName = (rank < 0 ? codec : preferredNames.get(rank));
                    bestRank = (rank < 0 ? Integer.MAX_VALUE : rank);
                }
            }
        }
        return new Pair<>(bestRank, bestName);
    }

    /**
     * Audio counterpart of the video codec test: support, then the same channel count and sample
     * rate as trackKey (its codecs field is not compared), then the codec prefix. trackKey is read
     * only for supported tracks.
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

    public ExoTrackSelection.Definition selectVideoTrack(
        TrackGroupArray trackGroups, int[][] formatSupport, int renderSupport, DefaultTrackSelector.Parameters baseParameters, boolean enableAdaptiveSelection, SelectionContext selectionContext) {
        ExoTrackSelection.Definition selection = null;
        // Null when no period has been recorded yet.
        String sourceTag = selectionContext.sourceId();
        // Adaptive selection is skipped when a bitrate extreme is forced or the caller disables
        // adaptiveness.
        if (!baseParameters.forceHighestSupportedBitrate && !baseParameters.forceLowestBitrate && enableAdaptiveSelection) {
            // Adaptive path - select several tracks of one group
            List<String> overrideNames = videoOverrides.get(sourceTag);
            selection = selectAdaptiveVideoTrack(trackGroups, formatSupport, renderSupport, baseParameters, sourceTag, overrideNames, selectionContext.isDrmFallback);
        }

        if (selection == null) {
            // Fallback path - select a single video track
            List<String> overrideNames = videoOverrides.get(sourceTag);
            // Picks a single track over all groups, scored by VideoTrackScore; this may also be
            // null, leaving the decision to the caller.
            selection = selectFallbackVideoTrack(trackGroups, formatSupport, baseParameters, overrideNames);
            if (selection == null) {
                // Fall back to the default selection rules: selectVideoTrack(MappedTrackInfo, ...) applies them
            }
        }
        return selection;
    }

    /**
     * Picks the single best video track across all groups; returns null when no track is
     * supported, or when none meets the max constraints and exceedVideoConstraintsIfNecessary is
     * unset.
     */
    private ExoTrackSelection.Definition selectFallbackVideoTrack(TrackGroupArray trackGroups, int[][] formatSupport, DefaultTrackSelector.Parameters baseParameters, List<String> overrideNames) {
        TrackGroup selectedGroup = null;
        int selectedTrackIndex = -1;
        VideoTrackScore selectedFormatScore = null;

        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup trackGroup = trackGroups.get(i);

            // Viewport suitability feeds isWithinMaxConstraints, so a track larger than the
            // viewport needs counts as outside the constraints.
            List<Integer> preferredTrackIndices = getViewportFilteredTrackIndices(
                trackGroup, baseParameters.viewportWidth, baseParameters.viewportHeight, baseParameters.viewportOrientationMayChange
            );
            int[] trackSupport = formatSupport[i];

            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                Format format = trackGroup.getFormat(trackIndex);
                // Default-flagged tracks are never picked here either.
                if (!MediaTrackRolesKt.hasDefaultFlag(format) && DefaultTrackSelector.isSupported(trackSupport[trackIndex], baseParameters.exceedRendererCapabilitiesIfNecessary)) {
                    VideoTrackScore candidateFormatScore = new VideoTrackScore(
                        format,
                        baseParameters,
                        trackSupport[trackIndex],
                      preferredTrackIndices.contains(trackIndex),
                        rankOfTrack(format, overrideNames)
                    );

                    // Only strictly greater scores replace the best, so ties keep the earlier
                    // group and track.
                    if ((candidateFormatScore.isWithinMaxConstraints || baseParameters.exceedVideoConstraintsIfNecessary)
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
     * Builds an adaptive set per group and keeps the set whose first track has the best codec
     * rank; returns null if no group yields at least two tracks.
     */
    private ExoTrackSelection.Definition selectAdaptiveVideoTrack(TrackGroupArray trackGroups, int[][] formatSupport, int renderSupport, DefaultTrackSelector.Parameters baseParameters, String sourceTag, List<String> overrideNames, boolean isDrmFallback) {
        // 24: seamless or non-seamless adaptation, 16: seamless adaptation only
        int requiredAdaptiveSupport = baseParameters.allowVideoNonSeamlessAdaptiveness
            ? 24
            : 16;

        boolean willSelectMultipleTracks = baseParameters.allowVideoMixedMimeTypeAdaptiveness && (renderSupport & requiredAdaptiveSupport) != 0;
        int[] selectedTrackIndices = null;

        int bestGroupRank = Integer.MAX_VALUE;
        // Read only once selectedTrackIndices is set, which sets this index at the same time.
        int bestGroupIndex = 0;

        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup trackGroup = trackGroups.get(i);

            int[] trackSupport = formatSupport[i];
            int[] adaptiveTrackIndices = selectAdaptiveTrackIndices(
                trackGroup, trackSupport, willSelectMultipleTracks, requiredAdaptiveSupport,

                    baseParameters.maxVideoWidth,
                    baseParameters.maxVideoHeight,
                    baseParameters.maxVideoFrameRate,
                    baseParameters.maxVideoBitrate,
                    baseParameters.minVideoWidth,
                    baseParameters.minVideoHeight,
                    baseParameters.minVideoFrameRate,
                    baseParameters.minVideoBitrate,
                    baseParameters.viewportWidth,
                    baseParameters.viewportHeight,
                    baseParameters.viewportOrientationMayChange,
                sourceTag,
                overrideNames,
                isDrmFallback
            );

            if (adaptiveTrackIndices.length > 1) {
                int trackIndex = adaptiveTrackIndices[0];
                // When a codec name was found, every track in the set shares it as prefix, so the
                // first track stands for the group. With priorities [hvc1, avc1], an avc1 group
                // ranks 1 and a later hvc1 group ranks 0 and replaces it; without priorities the
                // first qualifying group stays.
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
                    trackGroups.get(bestGroupIndex),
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
        String[] formatCodecs = splitCodecs(format);
        if (formatCodecs.length == 0) {
            return Integer.MAX_VALUE;
        }

        // Example: avc1.64001f,mp4a.40.2 with names [mp4a] ranks 0; with a null or empty list
        // every codec ranks Integer.MAX_VALUE.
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
     * A null format or null codecs give an empty array, which the ranking methods turn into rank
     * Integer.MAX_VALUE.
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

    public static int compareInts(int current, int other) {
        return compareIntsRaw(current, other);
    }

    private static int compareIntsRaw(int current, int other) {
        // Returns exactly -1, 0 or 1, so callers can multiply the result by a sign.
        return (current > other) ? 1 : (other > current) ? -1 : 0;
    }

    /**
     * Returns the position of the first entry that current starts with, so list order is priority
     * order; -1 for a null or empty list or no match. A null current matches only a null entry.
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

    private static int bitrateDifference(int current, int other) {
        // Example: (128000, 96000) gives 32000 and (-1, 64000) gives -1; callers use only the
        // sign.
        return (current == -1)
            ? (other == -1 ? 0 : -1)
            : (other == -1 ? 1 : current - other);
    }

    /**
     * Value identity of an audio format for grouping: channel count, sample rate and the full
     * codecs string. equals and hashCode agree, so a HashSet deduplicates by value.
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
            // TextUtils.equals treats two null codecs strings as equal.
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

    public static final class TrackScore extends AudioTrackScore {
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
            // Integer.MAX_VALUE doubles as "not computed", so an unmatched track recomputes on
            // each call, getting the same value.
            if (codecsRank == Integer.MAX_VALUE) {
                codecsRank = BitmovinTrackSelector.rankOfTrack(format, preferredCodecs);
            }
            return codecsRank;
        }

        @Override
        public int compareTo(AudioTrackScore other) {
            // Comparisons with a plain AudioTrackScore use the base ordering.
            if (!(other instanceof TrackScore)) {
                return super.compareTo(other);
            }

            TrackScore otherTrack = (TrackScore) other;

            // Strictly prefer tracks within the renderer's capabilities
            if (this.isWithinRendererCapabilities != otherTrack.isWithinRendererCapabilities) {
                return this.isWithinRendererCapabilities ? 1 : -1;
            }

            // Unlike the base class, preferred language outranks the constraints here, so a track
            // in a wanted language that exceeds the bitrate limit beats one within it.
            if (this.preferredLanguageScore != otherTrack.preferredLanguageScore) {
                return BitmovinTrackSelector.compareInts(this.preferredLanguageScore, otherTrack.preferredLanguageScore);
            }

            // Strictly prefer tracks within the selection constraints
            if (this.isWithinConstraints != otherTrack.isWithinConstraints) {
                return this.isWithinConstraints ? 1 : -1;
            }

            // With forceLowestBitrate the lower bitrate wins at once; an unknown bitrate (-1)
            // counts as lower than any known one and is preferred.
            if (parameters.forceLowestBitrate) {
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
                return -BitmovinTrackSelector.compareInts(this.localeLanguageMatchIndex, otherTrack.localeLanguageMatchIndex);
            }

            if (this.localeLanguageScore != otherTrack.localeLanguageScore) {
                return BitmovinTrackSelector.compareInts(this.localeLanguageScore, otherTrack.localeLanguageScore);
            }

            // Prefer higher quality only when within constraints and capabilities, lower otherwise
            int resultSign = 1;
            if (!this.isWithinConstraints || !this.isWithinRendererCapabilities) {
                resultSign = -1;
            }

            // Example within constraints and capabilities: 6 channels beat 2; outside them, 2 beat
            // 6.
            if (this.channelCount != otherTrack.channelCount) {
                return BitmovinTrackSelector.compareInts(this.channelCount, otherTrack.channelCount) * resultSign;
            }

            if (this.sampleRate != otherTrack.sampleRate) {
                return BitmovinTrackSelector.compareInts(this.sampleRate, otherTrack.sampleRate) * resultSign;
            }

            // A lower codec rank is better
            if (getCodecsRank() != otherTrack.getCodecsRank()) {
                // Multiplying by -1 turns a lower rank into a win, and resultSign flips that again
                // outside the constraints or capabilities.
                return BitmovinTrackSelector.compareInts(getCodecsRank(), otherTrack.getCodecsRank()) * resultSign * -1;
            }

            // The final bitrate tie-break applies only when Util.a holds for the two languages;
            // otherwise the tracks compare equal.
            if (Util.areEqual(language, otherTrack.language)) {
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

    // The period the engine last created selections for. The engine's selection steps do not name
    // the period, so its source's codec priorities and preferences apply from that one on.
    private SelectionContext selectionContext = new SelectionContext(null, null, false);

    @Override
    protected ExoTrackSelection.Definition[] selectAllTracks(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeSupports, DefaultTrackSelector.Parameters baseParameters) throws ExoPlaybackException {
        // Before any selections have been created, the context has no timeline and the base
        // parameters apply unchanged.
        DefaultTrackSelector.Parameters parameters = selectionContext.timeline == null ? baseParameters : getParameters(selectionContext.mediaPeriodId, selectionContext.timeline, mappedTrackInfo);
        // The engine's selection runs with the adjusted parameters, so the overridden
        // selectAudioTrack and selectVideoTrack below see them.
        ExoTrackSelection.Definition[] definitions = super.selectAllTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeSupports, parameters);
        // The overrides the source's preferences added are applied here, one per renderer.
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                TrackSelectionOverride override = parameters.overrides.get(trackGroups.get(groupIndex));
                // Only overrides the adjuster added are handled here; those already in the base
                // parameters are skipped.
                if (override != null && !baseParameters.overrides.containsKey(override.mediaTrackGroup)) {
                    applyTrackTypeOverride(mappedTrackInfo, definitions, override.getType(), override, rendererIndex, selectionContext, rendererFormatSupports[rendererIndex], rendererMixedMimeTypeSupports[rendererIndex], parameters);
                }
            }
        }
        return definitions;
    }

    @Override
    protected Pair<ExoTrackSelection.Definition, Integer> selectAudioTrack(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeSupports, DefaultTrackSelector.Parameters parameters) throws ExoPlaybackException {
        // Only the first audio renderer with track groups is tried; its result, even null, is
        // returned without looking at later audio renderers.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO && mappedTrackInfo.getTrackGroups(i).length > 0) {
                // The score from the public variant is dropped and replaced by the renderer index
                // the engine expects.
                Pair<ExoTrackSelection.Definition, AudioTrackScore> selection = selectAudioTrack(mappedTrackInfo.getTrackGroups(i), rendererFormatSupports[i], rendererMixedMimeTypeSupports[i], parameters, true, selectionContext);
                return selection == null ? null : Pair.create(selection.first, i);
            }
        }
        return null;
    }

    @Override
    protected Pair<ExoTrackSelection.Definition, Integer> selectVideoTrack(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeSupports, DefaultTrackSelector.Parameters parameters) throws ExoPlaybackException {
        // Unlike audio, a null result moves on to the next video renderer, and the engine's own
        // video selection runs when none succeeds.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_VIDEO && mappedTrackInfo.getTrackGroups(i).length > 0) {
                ExoTrackSelection.Definition definition = selectVideoTrack(mappedTrackInfo.getTrackGroups(i), rendererFormatSupports[i], rendererMixedMimeTypeSupports[i], parameters, true, selectionContext);
                if (definition != null) {
                    return Pair.create(definition, i);
                }
            }
        }
        return super.selectVideoTrack(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeSupports, parameters);
    }

    /** The period a selection is made for, and whether it is a selection after a DRM error. */
    public static final class SelectionContext {
        public final Timeline timeline;
        public final MediaSource.MediaPeriodId mediaPeriodId;
        public final boolean isDrmFallback;

        public SelectionContext(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId, boolean isDrmFallback) {
            this.timeline = timeline;
            this.mediaPeriodId = mediaPeriodId;
            this.isDrmFallback = isDrmFallback;
        }

        /** The id of the source the period belongs to; null when unknown. */
        public String sourceId() {
            // A null timeline or period id yields null without a lookup.
            return timeline == null || mediaPeriodId == null ? null : TimelineUtils.findSourceIdForPeriod(timeline, mediaPeriodId);
        }
    }

    /**
     * Creates the selections through the given factory, notes the period they are for and hands
     * the adaptive ones the selector's listeners.
     */
    private static final class SelectionFactory implements ExoTrackSelection.Factory {
        private final ExoTrackSelection.Factory factory;
        /**
         * Set by the selector's constructor right after this object is created;
         * createTrackSelections dereferences it.
         */
        private BitmovinTrackSelector selector;

        SelectionFactory(ExoTrackSelection.Factory factory) {
            this.factory = factory;
        }

        @Override
        public ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions, com.google.android.exoplayer2.upstream.BandwidthMeter bandwidthMeter, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
            // Records the period before the selections are created; selectAllTracks reads it on
            // the selection calls that follow.
            selector.selectionContext = new SelectionContext(timeline, mediaPeriodId, false);
            return selector.attachSelectionListeners(factory.createTrackSelections(definitions, bandwidthMeter, mediaPeriodId, timeline));
        }
    }

    /** Audio track score: renderer support, preferred and device languages, constraints, then channels, sample rate and bitrate. */
    public static class AudioTrackScore implements Comparable<AudioTrackScore> {
        protected final DefaultTrackSelector.Parameters parameters;
        protected final String language;
        protected final boolean isWithinRendererCapabilities;
        protected final boolean isWithinConstraints;
        protected final boolean isDefaultSelectionFlag;
        protected final int preferredLanguageScore;
        /**
         * Integer.MAX_VALUE means no system language matched; lower values are earlier system
         * languages.
         */
        protected int localeLanguageMatchIndex = Integer.MAX_VALUE;
        protected int localeLanguageScore;
        protected final int channelCount;
        protected final int sampleRate;
        protected final int bitrate;

        public AudioTrackScore(Format format, DefaultTrackSelector.Parameters parameters, int formatSupport) {
            this.parameters = parameters;
            this.language = normalizeUndeterminedLanguageToNull(format.language);
            this.isWithinRendererCapabilities = isSupported(formatSupport, false);
            int languageScore = 0;
            // Keeps the best score over all preferred audio languages; 0 when none match or the
            // list is empty.
            for (String preferred : parameters.preferredAudioLanguages) {
                languageScore = Math.max(languageScore, getFormatLanguageScore(format, preferred, false));
            }
            this.preferredLanguageScore = languageScore;
            this.isDefaultSelectionFlag = (format.selectionFlags & C.SELECTION_FLAG_DEFAULT) != 0;
            this.channelCount = format.channelCount;
            this.sampleRate = format.sampleRate;
            this.bitrate = format.bitrate;
            // Format.NO_VALUE counts as within the limit.
            this.isWithinConstraints = (bitrate == Format.NO_VALUE || bitrate <= parameters.maxAudioBitrate)
                && (channelCount == Format.NO_VALUE || channelCount <= parameters.maxAudioChannelCount);
            String[] localeLanguages = Util.getSystemLanguageCodes();
            for (int i = 0; i < localeLanguages.length; i++) {
                int score = getFormatLanguageScore(format, localeLanguages[i], false);
                // Only strictly better scores move the index, so the first system language
                // reaching the top score is kept.
                if (score > 0 && score > localeLanguageScore) {
                    localeLanguageMatchIndex = i;
                    localeLanguageScore = score;
                }
            }
        }

        @Override
        public int compareTo(AudioTrackScore other) {
            if (isWithinRendererCapabilities != other.isWithinRendererCapabilities) {
                return isWithinRendererCapabilities ? 1 : -1;
            }
            if (isWithinConstraints != other.isWithinConstraints) {
                return isWithinConstraints ? 1 : -1;
            }
            if (preferredLanguageScore != other.preferredLanguageScore) {
                return compareInts(preferredLanguageScore, other.preferredLanguageScore);
            }
            // Within the constraints the higher bitrate wins; outside them the lower one does.
            return compareInts(bitrate, other.bitrate) * (isWithinConstraints ? 1 : -1);
        }
    }

    /** Video track score: renderer support, the maximum constraints and viewport, codec rank, then bitrate and size. */
    public static final class VideoTrackScore implements Comparable<VideoTrackScore> {
        /**
         * Public so the fallback video selection can check it before comparing scores.
         */
        public final boolean isWithinMaxConstraints;
        private final boolean isWithinRendererCapabilities;
        private final boolean forceLowestBitrate;
        private final int codecRank;
        private final int bitrate;
        private final int pixelCount;

        public VideoTrackScore(Format format, DefaultTrackSelector.Parameters parameters, int formatSupport, boolean isSuitableForViewport, int codecRank) {
            // Viewport suitability counts as part of the max constraints; the min constraints are
            // not checked here.
            this.isWithinMaxConstraints = isSuitableForViewport
                && (format.width == Format.NO_VALUE || format.width <= parameters.maxVideoWidth)
                && (format.height == Format.NO_VALUE || format.height <= parameters.maxVideoHeight)
                && (format.frameRate == Format.NO_VALUE || format.frameRate <= parameters.maxVideoFrameRate)
                && (format.bitrate == Format.NO_VALUE || format.bitrate <= parameters.maxVideoBitrate);
            this.isWithinRendererCapabilities = isSupported(formatSupport, false);
            this.forceLowestBitrate = parameters.forceLowestBitrate;
            this.codecRank = codecRank;
            this.bitrate = format.bitrate;
            this.pixelCount = format.getPixelCount();
        }

        @Override
        public int compareTo(VideoTrackScore other) {
            if (isWithinRendererCapabilities != other.isWithinRendererCapabilities) {
                return isWithinRendererCapabilities ? 1 : -1;
            }
            if (isWithinMaxConstraints != other.isWithinMaxConstraints) {
                return isWithinMaxConstraints ? 1 : -1;
            }
            if (codecRank != other.codecRank) {
                // A lower codec rank is better.
                return -compareInts(codecRank, other.codecRank);
            }
            // Within the constraints the higher quality wins, outside them (or when the lowest
            // bitrate is forced) the lower one.
            int sign = isWithinMaxConstraints && !forceLowestBitrate ? 1 : -1;
            if (bitrate != other.bitrate) {
                return compareInts(bitrate, other.bitrate) * sign;
            }
            return compareInts(pixelCount, other.pixelCount) * sign;
        }
    }
}
