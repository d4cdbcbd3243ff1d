/*
 * Turns stored audio, video and subtitle choices into ExoPlayer track selection overrides. Each
 * public entry point forwards to a private method. That method finds the matching track group in
 * the mapped track info by comparing Format ids with the stored track or quality id, then adds a
 * TrackSelectionOverride to the builder it was given. Renderers are located by track type, where 1
 * is audio, 2 is video and 3 is text, following ExoPlayer's C constants. Audio also asks a
 * TrackGroupIdStorage to map a track id to a group, and the subtitle path also switches the text
 * renderer on or off.
 */
package com.bitmovin.player.trackselection;


import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.audio.AudioSelection;
import com.bitmovin.player.audio2.TrackGroupIdStorage;
import com.bitmovin.player.quality.VideoQualitySource;
import com.bitmovin.player.source2.FormatListKt;
import com.bitmovin.player.source2.MediaSourceKey;
import com.bitmovin.player.source3.SourceStateKtKt;
import com.bitmovin.player.source3.SourceStore;



import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class TrackSelectionHelperKt {
    /**
     * periodTrack is the track already active in this period, or null. It is used only as a
     * fallback group when the preferred track yields no usable group.
     */
    public static final void applyAudioSelection(TrackSelectionParameters.Builder overridesBuilder, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, TrackGroupIdStorage trackGroupIdStorage, AudioTrack preferredTrack, AudioQuality quality, AudioTrack periodTrack) {
        applyAudioTrackAndQuality(overridesBuilder, mappedTrackInfo, trackGroupIdStorage, preferredTrack, quality, periodTrack);
    }

    /**
     * Returns the track of the active audio selection only when the key built from the period uid
     * equals the store's active period id. Any other period gets null, as does the active period
     * when no audio selection is active.
     */
    private static final AudioTrack resolveAudioTrack(MediaPeriodId mediaPeriodId, SourceStore sourceStore) {
        MediaSourceKey.Companion keyFactory = MediaSourceKey.Companion;
        Object periodUid = mediaPeriodId.periodUid;
        Intrinsics.checkNotNullExpressionValue(periodUid, "mediaPeriodId.periodUid");
        if (Intrinsics.areEqual(keyFactory.fromUid(periodUid), sourceStore.getActivePeriodId().getValue())) {
            AudioSelection selection = SourceStateKtKt.getActiveAudioQuality(sourceStore);
            if (selection != null) {
                return selection.getTrack();
            }
        }

        return null;
    }

    /**
     * A null quality means no subtitle track, which turns the text renderer off. A non-null one
     * turns it on and may pin a track.
     */
    public static final void applySubtitleSelection(DefaultTrackSelector.Parameters.Builder $this$applySubtitleSelection, TrackSelectionParameters.Builder overridesBuilder, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, SubtitleTrack quality) {
        applySubtitleTrack($this$applySubtitleSelection, overridesBuilder, mappedTrackInfo, quality);
    }

    public static final void applyVideoSelection(TrackSelectionParameters.Builder overridesBuilder, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, VideoQuality quality) {
        applyVideoQuality(overridesBuilder, mappedTrackInfo, quality);
    }

    /**
     * Public wrapper around resolveAudioTrack, so it returns null for any period other than the
     * active one.
     */
    public static final AudioTrack findAudioTrack(MediaPeriodId mediaPeriodId, SourceStore sourceStore) {
        return resolveAudioTrack(mediaPeriodId, sourceStore);
    }

    /**
     * Adds nothing when there is no preferred track and the preferred quality id is "auto", so the
     * selector keeps its own choice. Otherwise the preferred track's group is used first, and the
     * resolved track's group is the fallback. If neither maps to a current audio group, no
     * override is added. Example: preferred track null, quality id "q1", resolved track in group
     * G, so the override is G with the index of the format whose id is "q1".
     */
    private static final void applyAudioTrackAndQuality(TrackSelectionParameters.Builder overridesBuilder, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, TrackGroupIdStorage trackGroupIdStorage, AudioTrack preferredTrack, AudioQuality preferredAudioQuality, AudioTrack resolvedTrack) {
        if (preferredTrack != null || !Intrinsics.areEqual(preferredAudioQuality.getId(), "auto")) {
            TrackGroup resolvedTrackGroup = null;
            TrackGroup targetTrackGroup;
            if (preferredTrack != null) {
                targetTrackGroup = trackGroupIdStorage.findTrackGroup(preferredTrack.getId());
                // A group from storage counts only if it is one of the audio renderer's groups in
                // the current mapping; otherwise targetTrackGroup becomes null here.
                targetTrackGroup = findAudioTrackGroup(mappedTrackInfo, targetTrackGroup);
            } else {
                targetTrackGroup = null;
            }

            if (resolvedTrack != null) {
                TrackGroup trackGroup = trackGroupIdStorage.findTrackGroup(resolvedTrack.getId());
                resolvedTrackGroup = findAudioTrackGroup(mappedTrackInfo, trackGroup);
            }

            // Falls back to the group of the track already playing in this period, so a quality
            // choice made without a track preference still targets that group.
            if (targetTrackGroup == null) {
                targetTrackGroup = resolvedTrackGroup;
            }

            if (targetTrackGroup != null) {
                // The "auto" id, or a quality id not found in the group, gives an empty index
                // list. The override is still added for the group.
                List<Integer> trackIndices = trackIndicesFor(targetTrackGroup, preferredAudioQuality.getId());
                overridesBuilder.addOverride(new TrackSelectionOverride(targetTrackGroup, trackIndices));
            }
        }
    }

    /**
     * Returns a one-element list holding the position of the first format in the group whose id
     * equals targetId. "auto" or no match gives an empty list. Example: formats with ids a, b, c
     * and targetId b yield [1], and targetId d yields [].
     */
    private static final List<Integer> trackIndicesFor(TrackGroup trackGroup, String targetId) {
        if (Intrinsics.areEqual(targetId, "auto")) {
            return EmptyList.INSTANCE;
        } else {
            Iterator<Format> iterator = FormatListKt.toFormatList(trackGroup).iterator();
            int formatIndex = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    // -1 marks "not found". It is turned into null and then into an empty list
                    // just below.
                    formatIndex = -1;
                    break;
                }
                if (Intrinsics.areEqual(iterator.next().id, targetId)) {
                    break;
                }
                formatIndex++;
            }

            Integer index = formatIndex;
            if (index.intValue() == -1) {
                index = null;
            }

            if (index == null) {
                return EmptyList.INSTANCE;
            }

            return CollectionsKt.listOf(index.intValue());
        }
    }

    /**
     * The AUTO_QUALITY value adds no override, leaving video to the selector. Any other quality
     * pins the first video track whose format id equals the quality id, and an unknown id adds
     * nothing.
     */
    private static final void applyVideoQuality(TrackSelectionParameters.Builder overridesBuilder, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, VideoQuality videoQuality) {
        if (!Intrinsics.areEqual(videoQuality, VideoQualitySource.AUTO_QUALITY)) {
            TrackIdentifier trackIdentifier = findTrackSelection(mappedTrackInfo, videoQuality.getId(), 2);
            if (trackIdentifier != null) {
                overridesBuilder.addOverride(toSelectionOverride(trackIdentifier));
            }
        }

    }

    /**
     * Null disables the text renderer. A non-null track enables it and, if a text format with the
     * track's id exists, pins that single track; if none exists, the renderer stays enabled with
     * no override.
     */
    private static final void applySubtitleTrack(DefaultTrackSelector.Parameters.Builder trackSelectionBuilder, TrackSelectionParameters.Builder overridesBuilder, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, SubtitleTrack subtitleTrack) {
        if (subtitleTrack == null) {
            trackSelectionBuilder.setRendererDisabled(indexOfRenderer(mappedTrackInfo, 3), true);
        } else {
            trackSelectionBuilder.setRendererDisabled(indexOfRenderer(mappedTrackInfo, 3), false);
            TrackIdentifier it = findTrackSelection(mappedTrackInfo, subtitleTrack.getId(), 3);
            if (it != null) {
                overridesBuilder.addOverride(toSelectionOverride(it));
            }
        }

    }

    // Returns -1 when no renderer handles the given track type.
    private static final int indexOfRenderer(MappingTrackSelector.MappedTrackInfo $this$indexOfRenderer, int trackType) {
        // Scans renderers in index order and returns the first whose type matches, so if two
        // renderers share a type only the lower index is ever used.
        int rendererCount = $this$indexOfRenderer.getRendererCount();

        for (int i = 0; i < rendererCount; ++i) {
            if ($this$indexOfRenderer.getRendererType(i) == trackType) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Walks each group of the renderer for trackType, then each track in that group, and returns
     * the first whose format id equals targetId. Search is in group order, then track order.
     * Returns null when no renderer of that type exists or no format matches. Example: groups [v0,
     * v1] and [v2] with target v2 give the second group and index 0.
     */
    private static final TrackIdentifier findTrackSelection(MappingTrackSelector.MappedTrackInfo $this$findTrackSelection, String targetId, int trackType) {
        int rendererIndex = indexOfRenderer($this$findTrackSelection, trackType);
        if (rendererIndex == -1) {
            return null;
        } else {
            int groupCount = $this$findTrackSelection.getTrackGroups(rendererIndex).length;

            for (int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
                int trackCount = $this$findTrackSelection.getTrackGroups(rendererIndex).get(groupIndex).length;

                for (int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
                    if (Intrinsics.areEqual($this$findTrackSelection.getTrackGroups(rendererIndex).get(groupIndex).getFormat(trackIndex).id, targetId)) {
                        TrackGroup trackGroup = $this$findTrackSelection.getTrackGroups(rendererIndex).get(groupIndex);
                        Intrinsics.checkNotNullExpressionValue(trackGroup, "getTrackGroups(rendererIndex)[trackGroupIndex]");
                        return new TrackIdentifier(trackGroup, trackIndex);
                    }
                }
            }

            return null;
        }
    }

    /**
     * Builds an override that selects exactly the one track the identifier points to.
     */
    private static final TrackSelectionOverride toSelectionOverride(TrackIdentifier $this$toSelectionOverride) {
        return new TrackSelectionOverride($this$toSelectionOverride.getTrackGroup(), CollectionsKt.listOf(Integer.valueOf($this$toSelectionOverride.getTrackIndex())));
    }

    /**
     * Returns the audio renderer's group that equals target, or null when none does or target is
     * null. The loop does not stop early, so if equal groups repeat, the last one is kept.
     */
    private static final TrackGroup findAudioTrackGroup(MappingTrackSelector.MappedTrackInfo $this$findAudioTrackGroup, TrackGroup target) {
        int rendererIndex = indexOfRenderer($this$findAudioTrackGroup, 1);
        TrackGroupArray trackGroups = $this$findAudioTrackGroup.getTrackGroups(rendererIndex);
        Intrinsics.checkNotNullExpressionValue(trackGroups, "getTrackGroups(getRender\u2026ndex(C.TRACK_TYPE_AUDIO))");

        TrackGroup match = null;
        int groupCount = trackGroups.length;

        for (int index = 0; index < groupCount; ++index) {
            if (Intrinsics.areEqual(trackGroups.get(index), target)) {
                match = trackGroups.get(index);
            }
        }

        return match;
    }
}
