/*
 * Converts a JSON object to a ZombieModeVisibilityDto and back with Moshi, handing each field to
 * an adapter taken from the Moshi instance at construction. Reading matches keys against a fixed
 * options table and gathers values into nullable locals. The object is built only after endObject,
 * so missing required fields are reported there. Writing emits the four keys in a fixed order.
 */
package com.dalvezo.networking.model.config.flags

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ZombieModeVisibilityDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ZombieModeVisibilityDto>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches 0 to 3
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description",
            "type", "value", "requires")

    private val descriptionAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "description")

    private val valueAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "value")

    private val requiresAdapter: JsonAdapter<Collection<String>?> =
            moshi.adapter(Types.newParameterizedType(Collection::class.java, String::class.java), emptySet(), "requires")

    override fun toString(): String = "GeneratedJsonAdapter(ZombieModeVisibilityDto)"

    override fun fromJson(reader: JsonReader): ZombieModeVisibilityDto {
        reader.beginObject()
        var description: String? = null
        var type: String? = null
        var value: Boolean? = null
        // Locals start null so an absent key can be detected after the loop; a repeated key
        // overwrites the earlier value.
        var requires: Collection<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it and its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here, while an absent key fails
                // later as a missing property.
                0 -> description = descriptionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                // The String adapter is shared by description and type.
                1 -> type = descriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> value = valueAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                // requires accepts null and may be left out, so it has no check.
                3 -> requires = requiresAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ZombieModeVisibilityDto(
                description = description ?: throw Util.missingProperty("description", "description", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader),
                requires = requires
        )
    }

    override fun toJson(writer: JsonWriter, value: ZombieModeVisibilityDto?) {
        // Null is rejected rather than written; wrapping with nullSafe lets a null DTO become JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        this.descriptionAdapter.toJson(writer, value.description)
        writer.name("type")
        this.descriptionAdapter.toJson(writer, value.type)
        writer.name("value")
        this.valueAdapter.toJson(writer, value.value)
        writer.name("requires")
        this.requiresAdapter.toJson(writer, value.requires)
        writer.endObject()
    }
}
