/*
 * Reads and writes CurationPageDto as a JSON object with one required key, "page", whose value
 * goes through the CurationPageItemsDto adapter that the Moshi instance supplies. fromJson walks
 * the object's keys, keeps the last "page" value and skips all others, then builds the DTO. toJson
 * writes that single key back.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CurationPageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CurationPageDto>() {
    private val options = JsonReader.Options.of("page")
    private val pageAdapter = moshi.adapter<CurationPageItemsDto>(CurationPageItemsDto::class.java, emptySet(), "page")

    override fun toString() = "GeneratedJsonAdapter(CurationPageDto)"

    override fun fromJson(reader: JsonReader) = reader.run {
        var page: CurationPageItemsDto? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // A JSON null here throws at once, while an absent "page" key is caught only after
                // endObject, when the DTO is built.
                0 -> page = pageAdapter.fromJson(this) ?: throw Util.unexpectedNull("page", "page", this)
                -1 -> {
                    // An unknown key is dropped together with its value, so extra fields do not
                    // fail the read.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        val result = CurationPageDto(page ?: throw Util.missingProperty("page", "page", this))
        result
    }

    override fun toJson(writer: JsonWriter, value: CurationPageDto?) {
        val requireNotNull = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("page")
        pageAdapter.toJson(writer, requireNotNull.page)
        writer.endObject()
    }
}
