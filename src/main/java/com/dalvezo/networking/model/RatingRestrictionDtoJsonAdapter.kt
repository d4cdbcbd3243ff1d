/*
 * Converts RatingRestrictionDto to and from a JSON object using Moshi. fromJson walks the object
 * key by key, matching names against options by index and storing each value in a nullable local;
 * it skips keys it does not know, then builds the DTO once the object closes. All five fields are
 * required: an explicit null throws as unexpected, and an absent key throws as missing. toJson
 * writes the same five keys in a fixed order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RatingRestrictionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RatingRestrictionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "region", "ratingSystem", "rating", "ratingAge")

    /**
     * One String adapter is shared by the four text fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Reads ratingAge as a primitive int, so a non-integer number such as 16.5 fails to parse.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "ratingAge")

    override fun fromJson(reader: JsonReader): RatingRestrictionDto {
        var id: String? = null
        var region: String? = null
        var ratingSystem: String? = null
        var rating: String? = null
        var ratingAge: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, or -1 for an unknown
            // key. An unknown key is left unread, so both its name and its value must be skipped.
            when (reader.selectName(options)) {
                0 ->
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    region =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region", reader)
                2 ->
                    ratingSystem =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratingSystem", "ratingSystem", reader)
                3 ->
                    rating =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)
                4 ->
                    ratingAge =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratingAge", "ratingAge", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, an object with id, region, ratingSystem and rating but no ratingAge arrives
        // here with ratingAge null and throws a missing-property JsonDataException naming
        // ratingAge.
        return RatingRestrictionDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            region = region ?: throw Util.missingProperty("region", "region", reader),
            ratingSystem = ratingSystem ?: throw Util.missingProperty("ratingSystem", "ratingSystem", reader),
            rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
            ratingAge = ratingAge ?: throw Util.missingProperty("ratingAge", "ratingAge", reader),
        )
    }

    /**
     * A null value throws; a caller wanting JSON null needs the nullSafe wrapper that the message
     * names.
     */
    override fun toJson(writer: JsonWriter, value: RatingRestrictionDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.name("ratingSystem")
        stringAdapter.toJson(writer, value.ratingSystem)
        writer.name("rating")
        stringAdapter.toJson(writer, value.rating)
        writer.name("ratingAge")
        intAdapter.toJson(writer, value.ratingAge)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RatingRestrictionDto)"
}
