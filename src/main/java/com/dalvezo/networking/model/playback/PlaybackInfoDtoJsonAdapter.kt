/*
 * Converts PlaybackInfoDto to and from a JSON object with Moshi. fromJson walks the object's keys,
 * hands each known name to a per-field adapter and collects the values in nullable locals, then
 * builds the DTO once the object ends. Required fields raise an exception both when their value is
 * JSON null and when their key never appears; only sessionId may be null or absent. toJson writes
 * all five names in a fixed order.
 */
package com.dalvezo.networking.model.playback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class PlaybackInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackInfoDto>() {

    /**
     * The when branches in fromJson rely on these names' positions: 0 is contentId through 4 for
     * streams.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("contentId", "mediaId", "sessionId", "mode", "streams")
    private val contentIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "contentId")
    private val mediaIdAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "mediaId")
    private val sessionIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sessionId")
    private val modeAdapter: JsonAdapter<AdInsertionModeDto> =
        moshi.adapter(AdInsertionModeDto::class.java, emptySet(), "mode")
    /**
     * Parameterized as a list of StreamInfoDto, so each element goes through the StreamInfoDto
     * adapter Moshi supplies; an empty array gives an empty list.
     */
    private val streamsAdapter: JsonAdapter<List<StreamInfoDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                StreamInfoDto::class.java
            ),
            emptySet(),
            "streams"
        )

    override fun fromJson(reader: JsonReader): PlaybackInfoDto {
        // Null in these locals means the key has not been seen yet; a key that appears twice keeps
        // the later value.
        var contentId: String? = null
        var mediaId: Long? = null
        var sessionId: String? = null
        var mode: AdInsertionModeDto? = null
        var streams: List<StreamInfoDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contentId = contentIdAdapter.fromJson(reader)
                        ?: throw unexpectedNull("contentId", "contentId", reader)
                }
                1 -> {
                    mediaId = mediaIdAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "mediaId",
                        "mediaId",
                        reader
                    )
                }
                2 -> {
                    // sessionId has no null check, so {"sessionId": null} and a missing key both
                    // leave it null.
                    sessionId = sessionIdAdapter.fromJson(reader)
                }
                3 -> {
                    mode = modeAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "mode",
                        "mode",
                        reader
                    )
                }
                4 -> {
                    streams = streamsAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "streams",
                        "streams",
                        reader
                    )
                }
                -1 -> {
                    // Unknown keys are consumed name and value together so the loop stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Absent required keys fail here, after endObject. Example:
        // {"contentId":"a","mediaId":5,"mode":"SSAI","streams":[]} yields sessionId null and an
        // empty stream list, while dropping "mode" throws missingProperty for mode.
        return PlaybackInfoDto(
            contentId ?: throw missingProperty("contentId", "contentId", reader), mediaId ?: throw missingProperty(
                "mediaId",
                "mediaId",
                reader
            ), sessionId,
            mode ?: throw missingProperty(
                "mode",
                "mode",
                reader
            ), streams ?: throw missingProperty("streams", "streams", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaybackInfoDto?) {
        if (value == null) {
            // A null value is rejected; callers that need null output wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentId")
        contentIdAdapter.toJson(writer, value.contentId)

        writer.name("mediaId")
        mediaIdAdapter.toJson(writer, value.mediaId)

        writer.name("sessionId")
        sessionIdAdapter.toJson(writer, value.sessionId)

        writer.name("mode")
        modeAdapter.toJson(writer, value.mode)

        writer.name("streams")
        streamsAdapter.toJson(writer, value.streams)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PlaybackInfoDto)"
    }
}
