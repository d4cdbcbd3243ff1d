/*
 * Parses and writes CurationsResponseDto as an object holding one required array, "items", whose
 * elements go through the CurationPageDto adapter that Moshi resolves. Unknown keys are skipped. A
 * null items value throws as soon as it is read, and a missing items key throws once the object is
 * closed.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CurationsResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CurationsResponseDto>() {
    private val options = JsonReader.Options.of("items")
    /**
     * The element type is requested as MutableList, which on the JVM is the same java.util.List as
     * List, so the adapter fits the read-only List field.
     */
    private val itemsAdapter = moshi.adapter<List<CurationPageDto>>(
        Types.newParameterizedType(MutableList::class.java, CurationPageDto::class.java), emptySet(), "items")

    override fun toString() = "GeneratedJsonAdapter(CurationsResponseDto)"

    override fun fromJson(reader: JsonReader) = reader.run {
        var items: List<CurationPageDto>? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> items = itemsAdapter.fromJson(this) ?: throw Util.unexpectedNull("items", "items", this)
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        val result = CurationsResponseDto(items ?: throw Util.missingProperty("items", "items", this))
        result
    }

    override fun toJson(writer: JsonWriter, value: CurationsResponseDto?) {
        val requireNotNull = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, requireNotNull.items)
        writer.endObject()
    }
}
