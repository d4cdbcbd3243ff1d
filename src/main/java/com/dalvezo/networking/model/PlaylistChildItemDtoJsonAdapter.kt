/*
 * Reads and writes one playlist child item as a JSON object with nine known keys, mapping each key
 * to a PlaylistChildItemDto property. fromJson walks the object once and holds each value in a
 * local variable. It builds the DTO only after the closing brace, so keys may arrive in any order.
 * id, type, title, images and shortDescription are required and non-null, while the four number
 * keys are optional and nullable. toJson emits the same keys in the same order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class PlaylistChildItemDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlaylistChildItemDto>() {
    /**
     * The position of each key here is the index matched in fromJson's when, so inserting or
     * reordering a key means renumbering those branches too.
     */
    private val options =
        JsonReader.Options.of(
            "id",
            "type",
            "title",
            "images",
            "shortDescription",
            "sequenceNumber",
            "episodeNumber",
            "seasonNumber",
            "duration",
        )
    /**
     * One String adapter is shared by all five text properties, not just id.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val imagesAdapter: JsonAdapter<List<ImageSourceDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ImageSourceDto::class.java),
            emptySet(),
            "images",
        )
    /**
     * Uses the boxed Integer type so the four optional numbers can be read and written as null;
     * one adapter serves all four.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "sequenceNumber")

    override fun fromJson(reader: JsonReader): PlaylistChildItemDto {
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var images: List<ImageSourceDto>? = null
        var shortDescription: String? = null
        var sequenceNumber: Int? = null
        var episodeNumber: Int? = null
        var seasonNumber: Int? = null
        var duration: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching key's index in options, or -1 for any key not
            // listed; a key seen twice overwrites the earlier value.
            when (reader.selectName(options)) {
                // A required key that is present but null fails at once with unexpectedNull,
                // before the rest of the object is read.
                0 ->
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("id", "id", reader)

                1 ->
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("type", "type", reader)

                2 ->
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("title", "title", reader)

                3 ->
                    images =
                        imagesAdapter.fromJson(reader)
                            ?: throw unexpectedNull("images", "images", reader)

                4 ->
                    shortDescription =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("shortDescription", "shortDescription", reader)

                // Optional numbers accept null, and an absent key leaves the variable null, e.g.
                // {"sequenceNumber":null} gives sequenceNumber = null.
                5 -> sequenceNumber = intAdapter.fromJson(reader)
                6 -> episodeNumber = intAdapter.fromJson(reader)
                7 -> seasonNumber = intAdapter.fromJson(reader)
                8 -> duration = intAdapter.fromJson(reader)
                -1 -> {
                    // On -1 the name has not been consumed, so both the name and its value are
                    // skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required key never seen in the object fails here with missingProperty; the first
        // missing one in this order is the one reported.
        return PlaylistChildItemDto(
            id = id ?: throw missingProperty("id", "id", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            images = images ?: throw missingProperty("images", "images", reader),
            shortDescription =
                shortDescription
                    ?: throw missingProperty("shortDescription", "shortDescription", reader),
            sequenceNumber = sequenceNumber,
            episodeNumber = episodeNumber,
            seasonNumber = seasonNumber,
            duration = duration,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PlaylistChildItemDto?,
    ) {
        // Null input is refused; callers that may hold null wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.name("shortDescription")
        stringAdapter.toJson(writer, value.shortDescription)
        // Nullable numbers still get their name written; with JsonWriter's default settings a null
        // value drops that name from the output.
        writer.name("sequenceNumber")
        intAdapter.toJson(writer, value.sequenceNumber)
        writer.name("episodeNumber")
        intAdapter.toJson(writer, value.episodeNumber)
        writer.name("seasonNumber")
        intAdapter.toJson(writer, value.seasonNumber)
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.endObject()
    }

    /**
     * The capacity is only a starting size for the builder, and the text is the same for every
     * instance.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PlaylistChildItemDto").append(')')
    }
}
