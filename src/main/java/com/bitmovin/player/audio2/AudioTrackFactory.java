/*
 * Builds player AudioTrack objects from a TrackGroup and the source's config, and emits a warning
 * when a track is filtered out. buildAudioTrack reads the group's formats three times: once for
 * the language, once for a label (HLS only) and once for the roles. It then creates a provisional
 * track, lets the config's AudioLabeler pick a label if one is set, and copies the track with that
 * final label. copyWithDefaults uses a bitmask to choose, field by field, whether to keep the
 * track's value or take the given argument.
 */
package com.bitmovin.player.audio2;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.audio.AudioLabeler;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.media.MediaTrackRolesKt;
import com.bitmovin.player.source2.FormatListKt;



import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public final class AudioTrackFactory {

    /**
     * Called for tracks that end up with no audio qualities; the warning text includes the track's
     * language.
     */
    public static final void reportFilteredTrack(DeficiencyService2 deficiencyService, AudioTrack track) {
        emitFilteredWarning(deficiencyService, track);
    }

    /**
     * The result has an empty url and the caller's id, and the isSelected flag goes into the slot
     * that copyWithDefaults later reads back through isDefault().
     */
    private static final AudioTrack buildAudioTrack(TrackGroup trackGroup, SourceConfig sourceConfig, String id, boolean isSelected) {
        Iterable<Format> formatList = FormatListKt.toFormatList(trackGroup);

        // The language comes from the first format whose language is not null, or "unknown" if no
        // format has one. Example: formats with languages null, "en" and "de" give "en".
        Format firstNonNullLanguage = null;
        Iterator iterEntry = formatList.iterator();
        while (iterEntry.hasNext()) {
            Object element = iterEntry.next();
            Format format = (Format) element;
            if (format.language != null ? true : false) {
                firstNonNullLanguage = (Format) element;
                break;
            }
        }

        String language = "unknown";
        if (firstNonNullLanguage != null) {
            String nonNullLanguage = firstNonNullLanguage.language;
            if (nonNullLanguage != null) {
                language = nonNullLanguage;
            }
        }

        String label;
        // For HLS sources the label is the id of the first format with a non-null id, or "" if
        // there is none. For any other source type the label equals the language, for example
        // "unknown" when no format has a language.
        switch (sourceConfig.getType()) {
            case Hls:
                Format firstNonNullLabel = null;

                Iterator iterLabel = formatList.iterator();
                while (iterLabel.hasNext()) {
                    Object element = iterLabel.next();
                    Format format = (Format) element;
                    if (format.id != null ? true : false) {
                        firstNonNullLabel = (Format) element;
                        break;
                    }
                }

                label = "";
                if (firstNonNullLabel != null) {
                    String nonNullLabel = firstNonNullLabel.id;
                    if (nonNullLabel != null) {
                        label = nonNullLabel;
                    }
                }

                break;
            default:
                label = language;
                break;
        }

        // roles are taken from the first format that has a label
        Format firstNonNullRoles = null;

        // This scan uses the same non-null id test as the HLS label scan, but it runs for every
        // source type.
        Iterator iterRoles = formatList.iterator();
        while (iterRoles.hasNext()) {
            Object element = iterRoles.next();
            Format track = (Format) element;
            if (track.id != null ? true : false) {
                firstNonNullRoles = (Format) element;
                break;
            }
        }

        // roles is null only when no format has f or toMediaTrackRoles returns null. In that case
        // EmptyList.INSTANCE is used, so the track is never built with a null roles value.
        List<MediaTrackRole> roles = firstNonNullRoles == null ? null : MediaTrackRolesKt.toMediaTrackRoles(firstNonNullRoles);
        if (roles == null) {
            roles = EmptyList.INSTANCE;
        }

        // The track is built first with the provisional label so the labeler can inspect the
        // complete track.
        AudioTrack audioTrack = new AudioTrack("", label, id, isSelected, language, roles);

        // A non-null result from the labeler replaces the label; a missing labeler or a null
        // result keeps the provisional one.
        AudioLabeler audioLabeler = sourceConfig.getLabelingConfig().getAudioLabeler();
        String label2 = audioLabeler == null
                ? null
                : audioLabeler.getAudioLabel(audioTrack);
        if (label2 == null) {
            label2 = audioTrack.getLabel();
        }

        // Mask 61 is binary 111101, so bits 1, 4, 8, 16 and 32 keep the url, id, default flag,
        // roles and language from audioTrack. Bit 2 is clear, so only label2 is taken from the
        // arguments.
        return copyWithDefaults(audioTrack, null, label2, null, false, null, null, 61, null);
    }

    /**
     * Public entry point that returns exactly what buildAudioTrack builds.
     */
    public static final AudioTrack createAudioTrack(TrackGroup trackGroup, SourceConfig sourceConfig, String id, boolean isSelected) {
        return buildAudioTrack(trackGroup, sourceConfig, id, isSelected);
    }

    // each bit of mask selects the value of the given track instead of the passed argument
    public static AudioTrack copyWithDefaults(AudioTrack audioTrack, String url, String label, String id, boolean isDefault, List roles, String language, int mask, Object defaultMarker) {
        // Example: mask 0 uses every argument as passed, while mask 63 takes every field from
        // audioTrack.
        return newAudioTrack(audioTrack, (mask & 1) != 0 ? audioTrack.getUrl() : url, (mask & 2) != 0 ? audioTrack.getLabel() : label, (mask & 4) != 0 ? audioTrack.getId() : id, (mask & 8) != 0 ? audioTrack.isDefault() : isDefault, (mask & 16) != 0 ? audioTrack.getRoles() : roles, (mask & 32) != 0 ? audioTrack.getLanguage() : language);
    }

    private static final AudioTrack newAudioTrack(AudioTrack audioTrack, String url, String label, String id, boolean isDefault, List<MediaTrackRole> list, String language) {
        return new AudioTrack(url, label, id, isDefault, language, list);
    }

    private static final void emitFilteredWarning(DeficiencyService2 deficiencyService, AudioTrack track) {
        // The language in the message is "unknown" when the track was built from formats that had
        // no language.
        deficiencyService.emitWarning(new SourceEvent.Warning(SourceWarningCode.MediaFiltered, "An audio track for language " + track.getLanguage() + " was filtered out of the source"));
    }
}
