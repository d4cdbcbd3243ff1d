/*
 * Reads and writes ChapterSourceDto as a JSON object in which id and type are required strings and
 * breakpoints is an optional array. Reading accepts keys in any order and skips unknown keys. Only
 * id and type are checked for null or absence, so a breakpoints key that is null or missing both
 * leave the list null.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ChapterSourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterSourceDto>() {
    /**
     * fromJson branches on the index of each name in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
            "breakpoints")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    /**
     * Array elements go to whichever adapter Moshi supplies for BreakpointDto.
     */
    private val breakpointListAdapter: JsonAdapter<List<BreakpointDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            BreakpointDto::class.java), emptySet(), "breakpoints")

    override fun fromJson(reader: JsonReader): ChapterSourceDto {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var breakpoints: List<BreakpointDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                        reader)
                // There is no null check here, unlike the string fields, so an explicit null
                // simply stays null.
                2 -> breakpoints = breakpointListAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unknown name, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChapterSourceDto(
                id ?: throw missingProperty("id", "id", reader),
                type ?: throw missingProperty("type", "type", reader),
                breakpoints
        )
    }

    override fun toJson(writer: JsonWriter, value: ChapterSourceDto?) {
        // A null value throws, and callers must use nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("breakpoints")
        // The breakpoints name is always written, even when value.breakpoints is null.
        breakpointListAdapter.toJson(writer, value.breakpoints)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChapterSourceDto)"
}
