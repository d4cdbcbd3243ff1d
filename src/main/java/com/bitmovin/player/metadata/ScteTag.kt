package com.bitmovin.player.metadata

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist

/**
 * One SCTE-35 cue tag of an HLS media playlist: its attribute list (the text after the colon), its time
 * from the start of the playlist in milliseconds, and the tag's name.
 */
data class ScteTag(val attributes: String, val time: Long, val name: String)

private val scteTagNames = listOf("#EXT-X-SCTE35", "#EXT-OATCLS-SCTE35", "#EXT-X-CUE")

/** The SCTE tags of the playlist in order; each one is timed by the segment durations (#EXTINF) before it. */
val HlsMediaPlaylist.scteTags: List<ScteTag>
    get() {
        var timeUs = 0L
        val scteTags = mutableListOf<ScteTag>()
        tags.forEach { tag ->
            if (tag.startsWith("#EXTINF:")) {
                timeUs += (tag.substringAfter(':').substringBefore(',').toDoubleOrNull() ?: 0.0).times(1_000_000).toLong()
            } else if (scteTagNames.any { tag.startsWith(it) }) {
                scteTags.add(ScteTag(tag.substringAfter(':', ""), timeUs / 1000, tag.substringBefore(':').removePrefix("#")))
            }
        }
        return scteTags
    }
