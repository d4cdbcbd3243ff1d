/*
 * Looks up, in the source store, the audio or video qualities for the period that matches a media
 * source key. Both lookups scan the period keys of the available map in iteration order and take
 * the first one whose type matches. Video returns that period's list. Audio goes one step further
 * and returns the list for the audio track currently selected in that period. A missing step gives
 * null rather than an empty list.
 */
package com.bitmovin.player.track;

import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.audio.AudioSelection;
import com.bitmovin.player.source2.MediaSourceKey;
import com.bitmovin.player.source2.PeriodId;
import com.bitmovin.player.source2.SourceTypeMatchesKt;
import com.bitmovin.player.source3.SourceStore;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class QualityListResolver {
    public static final List<AudioQuality> getAudioQualities(SourceStore sourceStore, MediaSourceKey mediaSourceKey) {
        return findAudioQualities(sourceStore, mediaSourceKey);
    }

    public static final List<VideoQuality> getVideoQualities(SourceStore sourceStore, MediaSourceKey mediaSourceKey) {
        return findVideoQualities(sourceStore, mediaSourceKey);
    }

    /**
     * Returns null when no period matches, when the matched period has no audio selection or no
     * available entry, or when the selected track has no list.
     */
    private static final List<AudioQuality> findAudioQualities(SourceStore sourceStore, MediaSourceKey mediaSourceKey) {
        PeriodId periodId;
        Map<?, List<AudioQuality>> map;
        Iterator<PeriodId> iterator = sourceStore.getAvailableAudio().getValue().keySet().iterator();
        while (true) {
            // Reset on every pass, so that running out of keys leaves periodId null.
            periodId = null;
            if (!iterator.hasNext()) {
                break;
            }
            PeriodId candidate = iterator.next();
            // The first match wins, so when several periods match, the map's iteration order
            // decides which one is used.
            if (SourceTypeMatchesKt.matchesType(candidate, mediaSourceKey)) {
                periodId = candidate;
                break;
            }
        }
        PeriodId matchingPeriodId = periodId;
        if (matchingPeriodId == null) {
            return null;
        }
        // Selected audio and available audio are keyed by the same period id.
        AudioSelection audioSelection = sourceStore.getSelectedAudio().getValue().get(matchingPeriodId);
        if (audioSelection == null || (map = sourceStore.getAvailableAudio().getValue().get(matchingPeriodId)) == null) {
            return null;
        }
        // The inner map is keyed by track, and the selection's track picks the quality list.
        return map.get(audioSelection.getTrack());
    }

    private static final List<VideoQuality> findVideoQualities(SourceStore sourceStore, MediaSourceKey mediaSourceKey) {
        PeriodId periodId;
        Iterator<PeriodId> iterator = sourceStore.getAvailableVideoQualities().getValue().keySet().iterator();
        while (true) {
            periodId = null;
            if (!iterator.hasNext()) {
                break;
            }
            PeriodId candidate = iterator.next();
            if (SourceTypeMatchesKt.matchesType(candidate, mediaSourceKey)) {
                periodId = candidate;
                break;
            }
        }
        PeriodId matchingPeriodId = periodId;
        if (matchingPeriodId == null) {
            // No matching period gives null, not an empty list.
            return null;
        }
        return sourceStore.getAvailableVideoQualities().getValue().get(matchingPeriodId);
    }
}
