/*
 * Converts ExoPlayer Formats into the public VideoQuality type and reports filtered-out formats as
 * source warnings. toVideoQuality builds a default size-and-bitrate label first, then replaces it
 * with whatever resolveLabel returns for the source config.
 */
@file:JvmName("VideoQualityMapperKt")

package com.bitmovin.player.quality

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.errors.DeficiencyService2
import com.bitmovin.player.runtime.LabelResolver.resolveLabel
import java.util.UUID
import com.google.android.exoplayer2.Format

/**
 * Reports a filtered quality to the session.
 *
 * @param deficiencyService The deficiency service to report the filtered quality to.
 * @param videoQuality The filtered quality.
 */
internal fun reportFiltered(deficiencyService: DeficiencyService2, videoQuality: Format) {
    emitFilteredWarning(deficiencyService, videoQuality)
}

private fun emitFilteredWarning(deficiencyService: DeficiencyService2, videoQuality: Format) {
    // A null id or null codecs appears as the text "null" in the message.
    deficiencyService.emitWarning(
        SourceEvent.Warning(
            SourceWarningCode.MediaFiltered,
            "The video quality with ID ${videoQuality.id}, codecs ${videoQuality.codecs}, " +
                "width ${videoQuality.width}, height ${videoQuality.height} " +
                "and bitrate ${videoQuality.bitrate} was filtered out of the playback session",
        ),
    )
}

/**
 * Maps a [Format] to the public [VideoQuality] type.
 */
internal fun Format.toVideoQuality(sourceConfig: SourceConfig): VideoQuality {
    val videoQuality = VideoQuality(
        id = id ?: UUID.randomUUID().toString(),
        label = "${width}x${height}, ${bitrate / 1000}kbps",
        bitrate = bitrate,
        codec = codecs,
        frameRate = frameRate,
        width = width,
        height = height,
    )

    // resolveLabel receives the fully built quality, including the default label.
    val label = resolveLabel(sourceConfig, videoQuality)

    return videoQuality.copy(label = label)
}
