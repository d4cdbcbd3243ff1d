/*
 * Converts CurationPageItemsDto to and from a JSON object with the required keys "name" and
 * "blocks". fromJson collects each value into a nullable local, passing it to a String adapter or
 * a list-of-PlaylistDto adapter from the Moshi instance. It builds the DTO only after endObject.
 * toJson writes both keys in a fixed order, name before blocks.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CurationPageItemsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CurationPageItemsDto>() {

    /**
     * selectName returns the index of a matched key in this list (0 for "name", 1 for "blocks") or
     * -1 for any other key; the when below branches on those values.
     */
    private val options = JsonReader.Options.of("name", "blocks")

    private val nameAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * The List<PlaylistDto> type is built at runtime because a class literal cannot carry the
     * element type, and Moshi needs that type to choose the element adapter.
     */
    private val blocksAdapter = moshi.adapter<List<PlaylistDto>>(
        Types.newParameterizedType(List::class.java, PlaylistDto::class.java),
        emptySet(),
        "blocks"
    )

    override fun fromJson(reader: JsonReader): CurationPageItemsDto? {
        var name: String? = null
        var blocks: List<PlaylistDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> blocks = blocksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocks", "blocks", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return CurationPageItemsDto(
            name ?: throw Util.missingProperty("name", "name", reader),
            blocks ?: throw Util.missingProperty("blocks", "blocks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CurationPageItemsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("name")
            nameAdapter.toJson(writer, value.name)
            name("blocks")
            blocksAdapter.toJson(writer, value.blocks)
            endObject()
        }
    }

    override fun toString() = "GeneratedJsonAdapter(CurationPageItemsDto)"
}
