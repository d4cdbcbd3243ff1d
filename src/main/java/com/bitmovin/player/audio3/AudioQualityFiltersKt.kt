/*
 * Turns ExoPlayer formats into the player's audio quality objects and reports formats that were
 * dropped from a source. reportFilteredQuality wraps a Format's id, language, codecs and bitrate
 * in a MediaFiltered source warning and passes it to the deficiency service. createAudioQuality
 * first builds a quality with a default label and then lets LabelResolver supply the final one.
 */
@file:JvmName("AudioQualityFiltersKt")

package com.bitmovin.player.audio3

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.errors.DeficiencyService2
import com.bitmovin.player.runtime.LabelResolver
import java.util.UUID
import com.google.android.exoplayer2.Format

internal fun DeficiencyService2.reportFilteredQuality(info: Format) {
    val warning = warningMediaFiltered(info)
    emitWarning(warning)
}

private fun warningMediaFiltered(audioTrackInfo: Format): SourceEvent.Warning {
    return SourceEvent.Warning(
        code = SourceWarningCode.MediaFiltered,
        message = "The audio quality with ID " +
            "${audioTrackInfo.id}, language ${audioTrackInfo.language}" +
            ", codecs ${audioTrackInfo.codecs} and " +
            "bitrate ${audioTrackInfo.bitrate} was filtered out of the source"
    )
}

internal fun createAudioQuality(info: Format, sourceConfig: SourceConfig): AudioQuality {
    // The id falls back to a random UUID, so a Format without an id gets a different id on each
    // call. The default label uses integer division, so a bitrate of 128000 gives "128kbps" and
    // 127999 gives "127kbps".
    val newQuality = AudioQuality(
        id = info.id ?: UUID.randomUUID().toString(),
        label = "${info.bitrate / 1000}kbps",
        bitrate = info.bitrate,
        codec = info.codecs
    )

    // The resolver gets the quality that already has the default label; copy then changes only the
    // label.
    val newLabel = LabelResolver.resolveLabel(sourceConfig, newQuality)

    return newQuality.copy(label = newLabel)
}
