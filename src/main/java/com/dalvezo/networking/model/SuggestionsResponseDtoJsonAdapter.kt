/*
 * Moshi adapter that reads and writes SuggestionsResponseDto as an object with pagination and
 * items keys. Both keys are required and non-null, and other keys are skipped; toJson writes the
 * two keys in order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SuggestionsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SuggestionsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pagination", "items")

    private val paginationAdapter: JsonAdapter<PaginationDto> = moshi.adapter(PaginationDto::class.java, emptySet(), "pagination")

    /**
     * The List<String> type is built with Types.newParameterizedType because a class literal
     * cannot carry the element type, and Moshi needs that type to pick the element adapter.
     */
    private val itemsAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): SuggestionsResponseDto {
        var pagination: PaginationDto? = null
        var items: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    pagination =
                        paginationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pagination", "pagination", reader)
                // Only the list itself is checked for null here; its elements are handled by the
                // nested list adapter.
                1 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both locals are null only if their key never appeared, which throws a missing-property
        // JsonDataException.
        return SuggestionsResponseDto(
            pagination = pagination ?: throw Util.missingProperty("pagination", "pagination", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader),
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SuggestionsResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pagination")
        paginationAdapter.toJson(writer, value.pagination)
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SuggestionsResponseDto)"
}
