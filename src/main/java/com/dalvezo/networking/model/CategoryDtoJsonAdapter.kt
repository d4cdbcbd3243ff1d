/*
 * Reads and writes CategoryDto as a JSON object whose four string fields id, name, type and label
 * are all required. Reading matches each key against the option table, so key order does not
 * matter and unknown keys are skipped. A JSON null fails as soon as it is read, and an absent key
 * fails after the object ends. Writing always emits all four fields in declaration order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CategoryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryDto>() {
    /**
     * The indices 0 to 3 in fromJson map to these names in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type",
            "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): CategoryDto {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var type: String? = null
        var label: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the last non-null value wins, and a JSON null throws through
                // unexpectedNull.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                        reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                        reader)
                3 -> label = stringAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label",
                        reader)
                -1 -> {
                    // Both the name and the value must be skipped, because selectName leaves an
                    // unknown name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only here, so an object like {"id":"a"} fails on name, which is the
        // first field that is still unset.
        return CategoryDto(
                id ?: throw missingProperty("id", "id", reader),
                name ?: throw missingProperty("name", "name", reader),
                type ?: throw missingProperty("type", "type", reader),
                label ?: throw missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoryDto?) {
        // Null is refused, and nullSafe() must wrap the adapter when a JSON null should be
        // written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoryDto)"
}
