/*
 * Builds player SubtitleTrack objects from the formats of a track group, and checks whether a
 * track's id is already declared in a source configuration. createTracks drops formats without an
 * id and converts each remaining format. It then applies the label resolved from the source config
 * and, when a callback is given, a forced flag decided by that callback. Each adjustment makes a
 * new track through newTrack$default, whose bit mask selects which fields are kept from the
 * original track.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.subtitle.ForcedSubtitleCallback;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.media.MediaTrackRolesKt;
import com.bitmovin.player.runtime.LabelResolver;
import com.bitmovin.player.source2.FormatListKt;
import com.bitmovin.player.track.FormatLabelProvider;



import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public final class SubtitleTrackUtilsKt2 {
    private static final List<SubtitleTrack> buildTracks(TrackGroup group, SourceConfig config, ForcedSubtitleCallback forcedSubtitleCallback, FormatLabelProvider labelProvider) {
        Iterable<Format> formatList = FormatListKt.toFormatList(group);
        ArrayList<Format> formatsWithId = new ArrayList<>();
        for (Format format : formatList) {
            // Formats without an id are skipped, so the result can be shorter than the group, and
            // it is empty when no format has an id.
            if (format.id != null) {
                formatsWithId.add(format);
            }
        }
        // Presizes the result list to the number of filtered formats.
        ArrayList<SubtitleTrack> tracks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(formatsWithId, 10));
        for (Format format : formatsWithId) {
            Intrinsics.checkNotNullExpressionValue(format, "it");
            tracks.add(toSubtitleTrack(format, config, forcedSubtitleCallback, labelProvider));
        }
        return tracks;
    }

    public static final boolean containsTrackSafe(SourceConfig sourceConfig, SubtitleTrack subtitleTrack) {
        return containsTrack(sourceConfig, subtitleTrack);
    }

    public static final List<SubtitleTrack> createTracks(TrackGroup group, SourceConfig config, ForcedSubtitleCallback forcedSubtitleCallback, FormatLabelProvider labelProvider) {
        return buildTracks(group, config, forcedSubtitleCallback, labelProvider);
    }

    private static final boolean containsTrack(SourceConfig sourceConfig, SubtitleTrack subtitleTrack) {
        SubtitleTrack match;
        List<SubtitleTrack> subtitleTracks = sourceConfig.getSubtitleTracks();
        Iterator<SubtitleTrack> it = subtitleTracks.iterator();
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            // Matching compares ids only and treats null as a value, so two tracks whose ids are
            // both null count as a match; the first match ends the search.
            if (Intrinsics.areEqual(match.getId(), subtitleTrack.getId())) {
                break;
            }
        }
        return match != null;
    }

    private static final SubtitleTrack newTrack(SubtitleTrack subtitleTrack, String url, String label, String id, boolean isDefault, List<MediaTrackRole> roles, String language, String mimeType, boolean forced) {
        // The incoming track is not read here. The parameters are reordered to fit the
        // SubtitleTrack constructor order: url, mimeType, label, id, isDefault, language, forced,
        // roles.
        return new SubtitleTrack(url, mimeType, label, id, isDefault, language, forced, roles);
    }

    // Copies the track, taking each value whose bit is set in the mask from the original track
    public static SubtitleTrack newTrack$default(SubtitleTrack subtitleTrack, String url, String label, String id, boolean isDefault, List roles, String language, String mimeType, boolean forced, int mask, Object unused) {
        // Mask bits: 1 url, 2 label, 4 id, 8 isDefault, 16 roles, 32 language, 64 mimeType, 128
        // forced. A set bit keeps the original track's value and ignores the argument, so the
        // placeholder nulls and false passed by callers never reach the copy for masked fields.
        return newTrack(subtitleTrack, (mask & 1) != 0 ? subtitleTrack.getUrl() : url, (mask & 2) != 0 ? subtitleTrack.getLabel() : label, (mask & 4) != 0 ? subtitleTrack.getId() : id, (mask & 8) != 0 ? subtitleTrack.isDefault() : isDefault, (mask & 16) != 0 ? subtitleTrack.getRoles() : roles, (mask & 32) != 0 ? subtitleTrack.getLanguage() : language, (mask & 64) != 0 ? subtitleTrack.getMimeType() : mimeType, (mask & 128) != 0 ? subtitleTrack.isForced() : forced);
    }

    private static final SubtitleTrack toSubtitleTrack(Format format, SourceConfig sourceConfig, ForcedSubtitleCallback forcedSubtitleCallback, FormatLabelProvider formatLabelProvider) {
        // Starts from a track with an empty url and isDefault false. The label is resolved before
        // the forced flag is applied, so the forced-subtitle callback sees the resolved label.
        return withForcedFlag(withLabel(new SubtitleTrack("", format.sampleMimeType, formatLabelProvider.getFormatLabel(format), format.id, false, format.language, MediaTrackRolesKt.isForcedTrack(format), MediaTrackRolesKt.toMediaTrackRoles(format)), sourceConfig), forcedSubtitleCallback);
    }

    private static final SubtitleTrack withForcedFlag(SubtitleTrack subtitleTrack, ForcedSubtitleCallback forcedSubtitleCallback) {
        // Mask 127 sets bits 1 through 64, keeping every field except forced (bit 128), which
        // takes the callback's answer. Without a callback, the forced flag derived from the format
        // stays.
        return forcedSubtitleCallback != null ? newTrack$default(subtitleTrack, null, null, null, false, null, null, null, forcedSubtitleCallback.isForcedSubtitle(subtitleTrack), 127, null) : subtitleTrack;
    }

    private static final SubtitleTrack withLabel(SubtitleTrack subtitleTrack, SourceConfig sourceConfig) {
        String resolveLabel = LabelResolver.resolveLabel(sourceConfig, subtitleTrack);
        // Mask 253 is 255 minus 2, so only the label is replaced by the resolved one. When the
        // label is unchanged, the same instance is returned and no copy is made.
        return !Intrinsics.areEqual(resolveLabel, subtitleTrack.getLabel()) ? newTrack$default(subtitleTrack, null, resolveLabel, null, false, null, null, null, false, 253, null) : subtitleTrack;
    }
}
