package com.bitmovin.player.source2

import com.bitmovin.player.api.network.HttpRequestType
import com.google.android.exoplayer2.C

/** The HTTP request type of a chunk request, by the engine's track type of its stream. */
object RequestTypeMapper {
    @JvmStatic
    fun toHttpRequestType(trackType: Int): HttpRequestType = when (trackType) {
        C.TRACK_TYPE_AUDIO -> HttpRequestType.MediaAudio
        C.TRACK_TYPE_VIDEO -> HttpRequestType.MediaVideo
        C.TRACK_TYPE_TEXT -> HttpRequestType.MediaSubtitles
        C.TRACK_TYPE_IMAGE -> HttpRequestType.MediaThumbnails
        else -> HttpRequestType.Unknown
    }
}
