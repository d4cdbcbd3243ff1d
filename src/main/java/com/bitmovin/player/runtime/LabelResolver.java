/*
 * Picks the label for a quality or a track. A labeler from the source's LabelingConfig wins when
 * one exists for the argument's type and returns non-null; otherwise the argument's own getLabel()
 * is used.
 */
package com.bitmovin.player.runtime;

import com.bitmovin.player.api.media.LabelingConfig;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.source.SourceConfig;

public class LabelResolver {

    public static String resolveLabel(SourceConfig sourceConfig, Object argument) {
        final String resolvedLabel;
        // Quality is tested before Track, so an object that is both takes its built-in label from
        // Quality.
        if (argument instanceof Quality) {
            resolvedLabel = ((Quality) argument).getLabel();
        } else if (argument instanceof Track) {
            resolvedLabel = ((Track) argument).getLabel();
        } else {
            // A null argument also ends here, because instanceof is false for null.
            throw new IllegalArgumentException("The argument is not of the right type");
        }
        if (sourceConfig == null) {
            return resolvedLabel;
        }
        LabelingConfig labelingConfig = sourceConfig.getLabelingConfig();
        if (labelingConfig == null) {
            return resolvedLabel;
        }
        // A labeler that returns null falls back to the built-in label, as does a type with no
        // labeler set.
        String customLabel = resolveCustomLabel(argument, labelingConfig);
        if (customLabel != null) {
            return customLabel;
        } else {
            return resolvedLabel;
        }
    }

    /**
     * Tests the four types in order and returns the first labeler result. A Track or Quality of
     * any other type, or a type whose labeler is unset, gets null.
     */
    private static String resolveCustomLabel(Object argument, LabelingConfig labelingConfig) {
        if (argument instanceof AudioTrack && labelingConfig.getAudioLabeler() != null) {
            return labelingConfig.getAudioLabeler().getAudioLabel((AudioTrack) argument);
        }
        if (argument instanceof SubtitleTrack && labelingConfig.getSubtitleLabeler() != null) {
            return labelingConfig.getSubtitleLabeler().getSubtitleLabel((SubtitleTrack) argument);
        }
        if (argument instanceof VideoQuality && labelingConfig.getVideoQualityLabeler() != null) {
            return labelingConfig.getVideoQualityLabeler().getVideoQualityLabel((VideoQuality) argument);
        }
        if (argument instanceof AudioQuality && labelingConfig.getAudioQualityLabeler() != null) {
            return labelingConfig.getAudioQualityLabeler().getAudioQualityLabel((AudioQuality) argument);
        }
        return null;
    }

}
