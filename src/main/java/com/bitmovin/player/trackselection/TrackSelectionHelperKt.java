package com.bitmovin.player.trackselection;

import bc.k_2;
import bc.n_2;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.audio.AudioSelection;
import com.bitmovin.player.audio2.TrackGroupIdStorage;
import com.bitmovin.player.quality.VideoQualitySource;
import com.bitmovin.player.source2.FormatListKt;
import com.bitmovin.player.source2.MediaSourceKey;
import com.bitmovin.player.source3.SourceStateKt;
import com.bitmovin.player.source3.SourceStore;

import da.d0_2;

import gb.r0_2;
import gb.s0_2;
import gb.s_2;

import java.util.Iterator;
import java.util.List;

import app.collections.m_2;

public final class TrackSelectionHelperKt {
    public static final void applyAudioSelection(n_2.b_2 overridesBuilder, k_2.a_2 mappedTrackInfo, TrackGroupIdStorage trackGroupIdStorage, AudioTrack preferredTrack, AudioQuality quality, AudioTrack periodTrack) {
        applyAudioTrackAndQuality(overridesBuilder, mappedTrackInfo, trackGroupIdStorage, preferredTrack, quality, periodTrack);
    }

    /**
     * Yields the selected audio track only when the period maps to the source's active period. Any
     * other period, or no selection, gives null.
     */
    private static final AudioTrack resolveAudioTrack(s_2 mediaPeriodId, SourceStore sourceStore) {
        MediaSourceKey.Companion keyFactory = MediaSourceKey.Companion;
        Object periodUid = mediaPeriodId.a;
        o6.a_2.d(periodUid, "mediaPeriodId.periodUid");
        if (o6.a_2.a(keyFactory.fromUid(periodUid), sourceStore.getActivePeriodId().getValue())) {
            AudioSelection selection = SourceStateKt.getSelectedAudioQuality(sourceStore);
            if (selection != null) {
                return selection.getTrack();
            }
        }

        return null;
    }

    public static final void applySubtitleSelection(bc.g_2.e_2 $this$applySubtitleSelection, n_2.b_2 overridesBuilder, k_2.a_2 mappedTrackInfo, SubtitleTrack quality) {
        applySubtitleTrack($this$applySubtitleSelection, overridesBuilder, mappedTrackInfo, quality);
    }

    public static final void applyVideoSelection(n_2.b_2 overridesBuilder, k_2.a_2 mappedTrackInfo, VideoQuality quality) {
        applyVideoQuality(overridesBuilder, mappedTrackInfo, quality);
    }

    public static final AudioTrack findAudioTrack(s_2 mediaPeriodId, SourceStore sourceStore) {
        return resolveAudioTrack(mediaPeriodId, sourceStore);
    }

    private static final void applyAudioTrackAndQuality(n_2.b_2 overridesBuilder, k_2.a_2 mappedTrackInfo, TrackGroupIdStorage trackGroupIdStorage, AudioTrack preferredTrack, AudioQuality preferredAudioQuality, AudioTrack resolvedTrack) {
        // Returns early when no track is preferred and the quality id is "auto", so no audio
        // override is added in that case.
        if (preferredTrack != null || !o6.a_2.a(preferredAudioQuality.getId(), "auto")) {
            r0_2 resolvedTrackGroup = null;
            r0_2 targetTrackGroup;
            if (preferredTrack != null) {
                // The preferred track's group is looked up through the storage. It counts only if
                // an equal group exists in the audio renderer's groups of this mapping.
                targetTrackGroup = trackGroupIdStorage.findTrackGroup(preferredTrack.getId());
                targetTrackGroup = findAudioTrackGroup(mappedTrackInfo, targetTrackGroup);
            } else {
                targetTrackGroup = null;
            }

            if (resolvedTrack != null) {
                r0_2 trackGroup = trackGroupIdStorage.findTrackGroup(resolvedTrack.getId());
                resolvedTrackGroup = findAudioTrackGroup(mappedTrackInfo, trackGroup);
            }

            // The preferred track wins. The active period's track is the fallback only when the
            // preferred one is absent or not found in this mapping.
            if (targetTrackGroup == null) {
                targetTrackGroup = resolvedTrackGroup;
            }

            // If neither track resolves to a group, no audio override is added, even when a fixed
            // quality is set.
            if (targetTrackGroup != null) {
                // An "auto" quality and a quality id missing from the group produce the same index
                // list.
                List<Integer> trackIndices = trackIndicesFor(targetTrackGroup, preferredAudioQuality.getId());
                overridesBuilder.b(new n_2.c_2(targetTrackGroup, trackIndices));
            }
        }
    }

    /**
     * Otherwise the list holds the position of the first format whose id equals targetId. For
     * example, ids [a, b, c] with target b give position 1.
     */
    private static final List<Integer> trackIndicesFor(r0_2 trackGroup, String targetId) {
        if (o6.a_2.a(targetId, "auto")) {
            return m_2.f;
        } else {
            Iterator<d0_2> iterator = FormatListKt.toFormatList(trackGroup).iterator();
            int formatIndex = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    // -1 marks "not found" and is mapped to the same result as "auto".
                    formatIndex = -1;
                    break;
                }
                if (o6.a_2.a(iterator.next().f, targetId)) {
                    break;
                }
                formatIndex++;
            }

            Integer index = formatIndex;
            if (index.intValue() == -1) {
                index = null;
            }

            if (index == null) {
                return m_2.f;
            }

            return cc.c_2.d(index.intValue());
        }
    }

    private static final void applyVideoQuality(n_2.b_2 overridesBuilder, k_2.a_2 mappedTrackInfo, VideoQuality videoQuality) {
        // Auto quality adds no video override. When the id is not found, none is added either.
        if (!o6.a_2.a(videoQuality, VideoQualitySource.AUTO_QUALITY)) {
            TrackIdentifier trackIdentifier = findTrackSelection(mappedTrackInfo, videoQuality.getId(), 2);
            if (trackIdentifier != null) {
                overridesBuilder.b(toSelectionOverride(trackIdentifier));
            }
        }

    }

    private static final void applySubtitleTrack(bc.g_2.e_2 trackSelectionBuilder, n_2.b_2 overridesBuilder, k_2.a_2 mappedTrackInfo, SubtitleTrack subtitleTrack) {
        // The flag is true when no subtitle track is selected and false otherwise. The renderer
        // index passed is -1 when no renderer of type 3 exists.
        if (subtitleTrack == null) {
            trackSelectionBuilder.f(indexOfRenderer(mappedTrackInfo, 3), true);
        } else {
            trackSelectionBuilder.f(indexOfRenderer(mappedTrackInfo, 3), false);
            TrackIdentifier it = findTrackSelection(mappedTrackInfo, subtitleTrack.getId(), 3);
            if (it != null) {
                overridesBuilder.b(toSelectionOverride(it));
            }
        }

    }

    // Returns -1 when no renderer handles the given track type.
    private static final int indexOfRenderer(k_2.a_2 $this$indexOfRenderer, int trackType) {
        int rendererCount = $this$indexOfRenderer.a;

        for (int i = 0; i < rendererCount; ++i) {
            if ($this$indexOfRenderer.b[i] == trackType) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Scans groups, then the tracks inside each group, for a format id equal to targetId. The
     * first match wins. The result is null when no renderer of that type exists or nothing
     * matches.
     */
    private static final TrackIdentifier findTrackSelection(k_2.a_2 $this$findTrackSelection, String targetId, int trackType) {
        int rendererIndex = indexOfRenderer($this$findTrackSelection, trackType);
        if (rendererIndex == -1) {
            return null;
        } else {
            int groupCount = $this$findTrackSelection.c[rendererIndex].f;

            for (int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
                int trackCount = $this$findTrackSelection.c[rendererIndex].g[groupIndex].f;

                for (int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
                    if (o6.a_2.a($this$findTrackSelection.c[rendererIndex].g[groupIndex].g[trackIndex].f, targetId)) {
                        r0_2 trackGroup = $this$findTrackSelection.c[rendererIndex].g[groupIndex];
                        o6.a_2.d(trackGroup, "getTrackGroups(rendererIndex)[trackGroupIndex]");
                        return new TrackIdentifier(trackGroup, trackIndex);
                    }
                }
            }

            return null;
        }
    }

    /**
     * The override pins exactly one track index within its group.
     */
    private static final n_2.c_2 toSelectionOverride(TrackIdentifier $this$toSelectionOverride) {
        return new n_2.c_2($this$toSelectionOverride.getTrackGroup(), cc.c_2.d(Integer.valueOf($this$toSelectionOverride.getTrackIndex())));
    }

    private static final r0_2 findAudioTrackGroup(k_2.a_2 $this$findAudioTrackGroup, r0_2 target) {
        int rendererIndex = indexOfRenderer($this$findAudioTrackGroup, 1);
        s0_2 trackGroups = $this$findAudioTrackGroup.c[rendererIndex];
        o6.a_2.d(trackGroups, "getTrackGroups(getRender\u2026ndex(C.TRACK_TYPE_AUDIO))");

        r0_2 match = null;
        int groupCount = trackGroups.f;

        // The loop never breaks, so if several groups equal target, the last one is returned. With
        // no equal group, the result is null.
        for (int index = 0; index < groupCount; ++index) {
            if (o6.a_2.a(trackGroups.g[index], target)) {
                match = trackGroups.g[index];
            }
        }

        return match;
    }
}
