/*
 * Reads and writes a playlist as a JSON object with eight known keys, turning nested source,
 * displayStyle and genre objects into their DTOs through adapters obtained from the same Moshi
 * instance. fromJson scans keys in any order, stores each in a local, skips unknown keys and
 * builds PlaylistDto once the object closes. Every key except genre must be present and non-null.
 * toJson writes all eight keys in the same fixed order as options. The adapters are looked up
 * once, in the constructor, so nested types must be resolvable from moshi when this adapter is
 * created.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class PlaylistDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistDto>() {
    /**
     * Option order sets the index numbers 0 to 7 used in fromJson, so this list and those branches
     * must change together.
     */
    private val options =
        JsonReader.Options.of(
            "id",
            "position",
            "type",
            "title",
            "config",
            "source",
            "displayStyle",
            "genre",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Primitive int adapter, used only for position.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "position",
        )
    private val sourceAdapter: JsonAdapter<PlaylistSourceDto> =
        moshi.adapter(PlaylistSourceDto::class.java, emptySet(), "source")
    private val displayStyleAdapter: JsonAdapter<PlaylistDisplayStyleDto> =
        moshi.adapter(
            PlaylistDisplayStyleDto::class.java,
            emptySet(),
            "displayStyle",
        )
    /**
     * Declared nullable because genre is optional; it is the only nested value allowed to be null
     * or absent.
     */
    private val genreAdapter: JsonAdapter<GenreDto?> =
        moshi.adapter(GenreDto::class.java, emptySet(), "genre")

    override fun fromJson(reader: JsonReader): PlaylistDto {
        var id: String? = null
        var position: Int? = null
        var type: String? = null
        var title: String? = null
        var config: String? = null
        var source: PlaylistSourceDto? = null
        var displayStyle: PlaylistDisplayStyleDto? = null
        var genre: GenreDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a key not in options; for a key seen twice, the later value replaces the
            // first.
            when (reader.selectName(options)) {
                0 ->
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("id", "id", reader)

                1 ->
                    position =
                        intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("position", "position", reader)

                2 ->
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("type", "type", reader)

                3 ->
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("title", "title", reader)

                4 ->
                    config =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("config", "config", reader)

                // Nested objects are parsed fully by their own adapters before the loop moves on;
                // a null source or displayStyle fails here.
                5 ->
                    source =
                        sourceAdapter.fromJson(reader)
                            ?: throw unexpectedNull("source", "source", reader)

                6 ->
                    displayStyle =
                        displayStyleAdapter.fromJson(reader)
                            ?: throw unexpectedNull("displayStyle", "displayStyle", reader)

                // No null check here: an absent key and a null value both leave genre as null.
                7 -> genre = genreAdapter.fromJson(reader)
                -1 -> {
                    // Name and value are skipped together so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with every key except position passes the loop, then fails here with
        // missingProperty for position. genre is passed through as read.
        return PlaylistDto(
            id = id ?: throw missingProperty("id", "id", reader),
            position = position ?: throw missingProperty("position", "position", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            config = config ?: throw missingProperty("config", "config", reader),
            source = source ?: throw missingProperty("source", "source", reader),
            displayStyle =
                displayStyle
                    ?: throw missingProperty("displayStyle", "displayStyle", reader),
            genre = genre,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PlaylistDto?,
    ) {
        // Null input is refused; wrap with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("config")
        stringAdapter.toJson(writer, value.config)
        writer.name("source")
        sourceAdapter.toJson(writer, value.source)
        writer.name("displayStyle")
        displayStyleAdapter.toJson(writer, value.displayStyle)
        // The genre name is always written; with the writer's default settings a null genre omits
        // the pair.
        writer.name("genre")
        genreAdapter.toJson(writer, value.genre)
        writer.endObject()
    }

    /**
     * The capacity is only a starting size; the builder grows if the text is longer.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("PlaylistDto").append(')')
    }
}
