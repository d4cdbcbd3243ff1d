/*
 * Reads and writes DrmInfoDto as a JSON object with keyUrl and keyCert. Both fields are nullable,
 * so an absent key or an explicit null leaves the value null, and unknown keys are skipped.
 */
package com.dalvezo.networking.model.playback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DrmInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DrmInfoDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("keyUrl", "keyCert")
    /**
     * This one String adapter reads and writes both keyUrl and keyCert.
     */
    private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): DrmInfoDto {
        var url: String? = null
        var cert: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Option index 0 is keyUrl and 1 is keyCert, in the order given to Options.of; a
                // key that appears twice keeps its last value.
                0 -> {
                    url = urlAdapter.fromJson(reader)
                }
                1 -> {
                    cert = urlAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return DrmInfoDto(url, cert)
    }

    /**
     * Writes both names, keyUrl first, for every non-null value.
     */
    override fun toJson(writer: JsonWriter, value: DrmInfoDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keyUrl")
        urlAdapter.toJson(writer, value.url)

        writer.name("keyCert")
        urlAdapter.toJson(writer, value.cert)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DrmInfoDto)"
    }
}
