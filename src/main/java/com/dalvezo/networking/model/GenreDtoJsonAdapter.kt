/*
 * Turns a JSON object such as {"id": 7, "name": "Jazz"} into GenreDto and writes it back with id
 * before name. fromJson fills nullable locals as keys appear and ignores unknown keys. It builds
 * the DTO only after endObject, so a missing key is reported with the reader's path.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenreDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GenreDto>() {
    private val options = JsonReader.Options.of("id", "name")

    /**
     * Int::class.java resolves to the primitive int type, whose built-in Moshi adapter is not
     * null-safe.
     */
    private val idAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val nameAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(GenreDto)"

    override fun fromJson(reader: JsonReader): GenreDto = reader.run {
        var id: Int? = null
        var name: String? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // A repeated key simply overwrites the earlier value; only a null value fails
                // here.
                0 -> id = idAdapter.fromJson(this) ?: throw Util.unexpectedNull("id", "id", this)
                1 -> name = nameAdapter.fromJson(this) ?: throw Util.unexpectedNull("name", "name", this)
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        GenreDto(
            id ?: throw Util.missingProperty("id", "id", this),
            name ?: throw Util.missingProperty("name", "name", this)
        )
    }

    override fun toJson(writer: JsonWriter, value: GenreDto?) {
        val requireNotNull = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, requireNotNull.id)
        writer.name("name")
        nameAdapter.toJson(writer, requireNotNull.name)
        writer.endObject()
    }
}
