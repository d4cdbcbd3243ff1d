/*
 * Reads and writes `PlaylistResponseDto` as a JSON object with four keys. `fromJson` collects each
 * key into a local nullable variable. `id` and `name` stay optional, while `pagination` and
 * `items` must be present and non-null. The item list is decoded by a parameterized list adapter
 * that in turn uses whatever adapter `Moshi` provides for `PlaylistItemDto`. `toJson` writes the
 * four properties back in a fixed order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaylistResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaylistResponseDto>() {
    /**
     * Index order here defines the branch numbers in `fromJson`: 0 is `id` and 3 is `items`.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "pagination",
            "items"
        )
    /**
     * Typed nullable and shared by `id` and `name`, so either may be null or absent.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "id"
        )
    /**
     * Declared nullable so that a JSON null for `pagination` comes back as null and can be
     * reported by the explicit check.
     */
    private val paginationDtoAdapter: JsonAdapter<PaginationDto?> =
        moshi.adapter<PaginationDto?>(
            PaginationDto::class.java,
            emptySet(),
            "pagination"
        )
    /**
     * `MutableList::class.java` is `java.util.List`, so this is an adapter for
     * `List<PlaylistItemDto>`; each element is decoded by the adapter Moshi supplies for
     * `PlaylistItemDto`.
     */
    private val listAdapter: JsonAdapter<List<PlaylistItemDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                PlaylistItemDto::class.java
            ),
            emptySet(),
            "items"
        )

    /**
     * The locals are declared before `beginObject`, and each key overwrites its variable, so a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PlaylistResponseDto {
        var id: String? = null
        var name: String? = null
        var pagination: PaginationDto? = null
        var items: List<PlaylistItemDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                }

                2 -> {
                    pagination = paginationDtoAdapter.fromJson(reader)
                    // A key present with a null value fails here with `unexpectedNull`; a key that
                    // is absent reaches the elvis checks below instead.
                    if (pagination == null) {
                        throw Util.unexpectedNull(
                            "pagination",
                            "pagination",
                            reader
                        )
                    }
                }

                3 -> {
                    items = listAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull(
                            "items",
                            "items",
                            reader
                        )
                    }
                }

                -1 -> {
                    // Names not in `options` are skipped with their values, so unknown fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis throws run only after `endObject`, so an absent `pagination` or `items` is
        // reported as `missingProperty` once the whole object has been read.
        return PlaylistResponseDto(
            id = id,
            name = name,
            pagination = pagination ?: throw Util.missingProperty(
                "pagination",
                "pagination",
                reader
            ),
            items = items ?: throw Util.missingProperty(
                "items",
                "items",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PlaylistResponseDto?
    ) {
        // Null is rejected rather than written; wrap with `nullSafe()` to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written even when null; whether null pairs appear in the output
        // depends on the writer's `serializeNulls` setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("pagination")
        paginationDtoAdapter.toJson(writer, value.pagination)
        writer.name("items")
        listAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    /**
     * Produces "GeneratedJsonAdapter(PlaylistResponseDto)".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter")
        append('(')
        append("PlaylistResponseDto")
        append(')')
    }
}
