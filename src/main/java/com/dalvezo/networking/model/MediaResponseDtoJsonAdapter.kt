/*
 * Reads and writes MediaResponseDto as a JSON object with pagination and items, both of which must
 * be present and non-null. The pagination adapter and a list adapter are resolved from Moshi once.
 * Nested PaginationDto and PlaylistItemDto objects are handled by whatever adapters Moshi supplies
 * for those types.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MediaResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MediaResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pagination", "items")

  private val paginationDtoAdapter: JsonAdapter<PaginationDto> =
      moshi.adapter(PaginationDto::class.java, emptySet(), "pagination")

  /**
   * The parameterized List type is needed so Moshi decodes each element as PlaylistItemDto rather
   * than as an untyped value.
   */
  private val listOfPlaylistItemDtoAdapter: JsonAdapter<List<PlaylistItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlaylistItemDto::class.java),
      emptySet(), "items")

  override fun toString(): String = "GeneratedJsonAdapter(MediaResponseDto)"

  override fun fromJson(reader: JsonReader): MediaResponseDto {
    var pagination: PaginationDto? = null
    var items: List<PlaylistItemDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pagination = paginationDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pagination",
            "pagination", reader)
        // A null items value fails, but an empty array is accepted and yields an empty list.
        1 -> items = listOfPlaylistItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        -1 -> {
          // Unknown property: skip its name and value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing pagination is reported before missing items, since arguments are evaluated in order.
    return MediaResponseDto(
        pagination = pagination ?: throw Util.missingProperty("pagination", "pagination", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MediaResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pagination")
    paginationDtoAdapter.toJson(writer, value.pagination)
    writer.name("items")
    listOfPlaylistItemDtoAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
