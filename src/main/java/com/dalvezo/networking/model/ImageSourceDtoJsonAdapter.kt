/*
 * Reads and writes ImageSourceDto as a JSON object, delegating each property to a child adapter
 * that is resolved once from the Moshi instance at construction. fromJson accepts properties in
 * any order: it collects them into nullable locals and checks the required ones only after the
 * object closes. toJson writes all six names in a fixed order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageSourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ImageSourceDto>() {
  /**
   * Indexes here must line up with the branches of the when in fromJson: 0 is id and 5 is height.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "url", "aspectRatio",
      "width", "height")

  /**
   * Used only for id, which accepts JSON null; an absent id also stays null because its local
   * starts as null and is never checked.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val aspectRatioDtoAdapter: JsonAdapter<AspectRatioDto> =
      moshi.adapter(AspectRatioDto::class.java, emptySet(), "aspectRatio")

  /**
   * One Int adapter serves both width and height.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "width")

  override fun toString(): String = "GeneratedJsonAdapter(ImageSourceDto)"

  override fun fromJson(reader: JsonReader): ImageSourceDto {
    var id: String? = null
    var type: String? = null
    var url: String? = null
    var aspectRatio: AspectRatioDto? = null
    var width: Int? = null
    var height: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the option index, or -1 for a name not in options; a repeated name simply
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        // A required field that is present but null fails here, while one that is absent fails
        // later at construction.
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        3 -> aspectRatio = aspectRatioDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aspectRatio",
            "aspectRatio", reader)
        4 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
        5 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
        -1 -> {
          // Unknown property: skip its name and value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImageSourceDto(
        id = id,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        aspectRatio = aspectRatio ?: throw Util.missingProperty("aspectRatio", "aspectRatio", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ImageSourceDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("aspectRatio")
    aspectRatioDtoAdapter.toJson(writer, value.aspectRatio)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.endObject()
  }
}
