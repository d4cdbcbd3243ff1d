/*
 * Converts StreamInfoDto to and from a JSON object with type, url and drm keys. fromJson collects
 * each key into a nullable local, skipping unknown ones, and builds the DTO after the object ends,
 * so every field is required: a JSON null raises unexpectedNull and a missing key raises
 * missingProperty.
 */
package com.dalvezo.networking.model.playback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class StreamInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StreamInfoDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "url", "drm")
    /**
     * This String adapter serves both the type and url fields, for reading and for writing.
     */
    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * The drm object is read by the DrmInfoDto adapter Moshi supplies, so that adapter's null and
     * unknown-key handling applies inside the nested object.
     */
    private val drmAdapter: JsonAdapter<DrmInfoDto> =
        moshi.adapter(DrmInfoDto::class.java, emptySet(), "drm")

    override fun fromJson(reader: JsonReader): StreamInfoDto {
        var type: String? = null
        var url: String? = null
        var drm: DrmInfoDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader)
                        ?: throw unexpectedNull("type", "type", reader)
                }
                1 -> {
                    // url is read as a String; a later duplicate key overwrites an earlier one, as
                    // for the other fields.
                    url =
                        typeAdapter.fromJson(reader)
                            ?: throw unexpectedNull("url", "url", reader)
                }
                2 -> {
                    drm = drmAdapter.fromJson(reader)
                        ?: throw unexpectedNull("drm", "drm", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Example: {"type":"t","url":"u"} reaches this point with drm still null and throws
        // missingProperty for drm.
        return StreamInfoDto(
            type ?: throw missingProperty("type", "type", reader), url
                ?: throw missingProperty(
                    "url",
                    "url",
                    reader
                ), drm
                ?: throw missingProperty(
                    "drm",
                    "drm",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: StreamInfoDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in type, url, drm order.
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)

        writer.name("url")
        typeAdapter.toJson(writer, value.url)

        writer.name("drm")
        drmAdapter.toJson(writer, value.drm)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StreamInfoDto)"
    }
}
