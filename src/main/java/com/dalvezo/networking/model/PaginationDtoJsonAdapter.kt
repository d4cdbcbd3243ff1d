/*
 * Reads and writes PaginationDto as a JSON object of four required integers. fromJson loops over
 * names in any order, skips unknown ones, and checks presence only once the object is closed.
 * toJson writes the four names in a fixed order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaginationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PaginationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pageSize", "pageNumber",
      "totalPages", "totalItems")

  /**
   * One Int adapter, looked up once, decodes and encodes all four counters.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "pageSize")

  override fun toString(): String = "GeneratedJsonAdapter(PaginationDto)"

  override fun fromJson(reader: JsonReader): PaginationDto {
    var pageSize: Int? = null
    var pageNumber: Int? = null
    var totalPages: Int? = null
    var totalItems: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers follow the order of names in options, so reordering that list without the
      // branches would store values in the wrong fields.
      when (reader.selectName(options)) {
        // An explicit JSON null throws right away, unlike an absent name, which is caught after
        // endObject.
        0 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize", "pageSize", reader)
        1 -> pageNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNumber", "pageNumber",
            reader)
        2 -> totalPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPages", "totalPages",
            reader)
        3 -> totalItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalItems", "totalItems",
            reader)
        -1 -> {
          // Unknown property: skip its name and value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only pageSize and pageNumber gets through the loop but fails
    // here on totalPages, the first missing one in argument order.
    return PaginationDto(
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
        pageNumber = pageNumber ?: throw Util.missingProperty("pageNumber", "pageNumber", reader),
        totalPages = totalPages ?: throw Util.missingProperty("totalPages", "totalPages", reader),
        totalItems = totalItems ?: throw Util.missingProperty("totalItems", "totalItems", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PaginationDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageSize")
    intAdapter.toJson(writer, value.pageSize)
    writer.name("pageNumber")
    intAdapter.toJson(writer, value.pageNumber)
    writer.name("totalPages")
    intAdapter.toJson(writer, value.totalPages)
    writer.name("totalItems")
    intAdapter.toJson(writer, value.totalItems)
    writer.endObject()
  }
}
