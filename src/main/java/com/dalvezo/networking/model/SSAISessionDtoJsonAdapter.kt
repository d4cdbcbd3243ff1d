/*
 * Parses and writes SSAISessionDto as a two-key JSON object through Moshi. fromJson reads
 * manifestUrl and trackingUrl, skips any other key, and throws if either is null or absent; toJson
 * writes both in order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SSAISessionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SSAISessionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("manifestUrl", "trackingUrl")

    /**
     * The single String adapter is reused for both URL fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "manifestUrl")

    override fun fromJson(reader: JsonReader): SSAISessionDto {
        var manifestUrl: String? = null
        var trackingUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order of options; changing that list without changing
            // these cases would swap the fields.
            when (reader.selectName(options)) {
                0 ->
                    manifestUrl =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manifestUrl", "manifestUrl", reader)
                1 ->
                    trackingUrl =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackingUrl", "trackingUrl", reader)
                -1 -> {
                    // The unknown name must be consumed before its value, or the reader would stay
                    // positioned on the name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after endObject, so a missing key is reported once the whole object has
        // been read.
        return SSAISessionDto(
            manifestUrl = manifestUrl ?: throw Util.missingProperty("manifestUrl", "manifestUrl", reader),
            trackingUrl = trackingUrl ?: throw Util.missingProperty("trackingUrl", "trackingUrl", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SSAISessionDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("manifestUrl")
        stringAdapter.toJson(writer, value.manifestUrl)
        writer.name("trackingUrl")
        stringAdapter.toJson(writer, value.trackingUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SSAISessionDto)"
}
