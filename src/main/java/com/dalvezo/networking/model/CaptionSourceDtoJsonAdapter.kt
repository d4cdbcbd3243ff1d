/*
 * Converts JSON objects to and from CaptionSourceDto through Moshi, and requires four string
 * fields: locale, language, url and type. Reading accepts the keys in any order, ignores unknown
 * ones, and checks for missing fields only after the whole object has been consumed. Writing emits
 * the four fields in a fixed order, and one shared string adapter handles every field.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CaptionSourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CaptionSourceDto>() {
    /**
     * The indices 0 to 3 that selectName returns follow this name order and pick the branches in
     * fromJson, so reordering the names changes which variable each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("locale", "language", "url",
            "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "locale")

    override fun fromJson(reader: JsonReader): CaptionSourceDto {
        reader.beginObject()
        var locale: String? = null
        var language: String? = null
        var url: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one. An explicit JSON null
            // throws at once through unexpectedNull, while an absent key is reported by
            // missingProperty after endObject.
            when (reader.selectName(options)) {
                0 -> locale = stringAdapter.fromJson(reader) ?: throw unexpectedNull("locale",
                        "locale", reader)
                1 -> language = stringAdapter.fromJson(reader) ?: throw unexpectedNull("language",
                        "language", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url",
                        reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                        reader)
                -1 -> {
                    // When selectName returns -1 it has not consumed the unknown name, so the name
                    // and then its value must both be skipped to keep the reader aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CaptionSourceDto(
                locale ?: throw missingProperty("locale", "locale", reader),
                language ?: throw missingProperty("language", "language", reader),
                url ?: throw missingProperty("url", "url", reader),
                type ?: throw missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CaptionSourceDto?) {
        // Null is refused here, so callers that need to write a JSON null must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CaptionSourceDto)"
}
