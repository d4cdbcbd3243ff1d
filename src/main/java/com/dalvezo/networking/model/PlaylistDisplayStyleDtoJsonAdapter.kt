/*
 * Reads and writes a display style as a JSON object with two known keys, id as an int and name as
 * a string, both required. fromJson collects each into a local variable while scanning keys in any
 * order and ignores unknown keys. It checks for missing ones only after the object closes. toJson
 * writes both keys in a fixed order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class PlaylistDisplayStyleDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlaylistDisplayStyleDto>() {
    /**
     * Index 0 is id and index 1 is name, matching the when branches below.
     */
    private val options = JsonReader.Options.of("id", "name")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "id",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): PlaylistDisplayStyleDto {
        var id: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped name first, then value; a repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 ->
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("name", "name", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the input is {"id":3}, the loop ends without a name and this throws missingProperty
        // for name.
        return PlaylistDisplayStyleDto(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PlaylistDisplayStyleDto?,
    ) {
        // Writing a null DTO throws; wrap with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PlaylistDisplayStyleDto").append(')')
    }
}
