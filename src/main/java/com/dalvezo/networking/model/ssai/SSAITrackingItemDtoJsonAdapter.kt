/*
 * Converts SSAITrackingItemDto to and from JSON. fromJson reads durationInSeconds,
 * startTimeInSeconds and ads in any order and skips other keys, and toJson writes them back in
 * that order. All three fields are required and non-null. The ads list is decoded element by
 * element through the adapter Moshi supplies for AdInfoDto.
 */
package com.dalvezo.networking.model.ssai

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SSAITrackingItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SSAITrackingItemDto>() {
  /**
   * The index order here must match the when branches in fromJson.
   */
  private val options = JsonReader.Options.of("durationInSeconds",
      "startTimeInSeconds",
      "ads")

  private val floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType, emptySet(),
      "durationInSeconds")

  /**
   * Built from a parameterized List type, so Moshi resolves a list adapter whose elements use the
   * AdInfoDto adapter.
   */
  private val adsAdapter = moshi.adapter<List<AdInfoDto>>(Types.newParameterizedType(List::class.java,
      AdInfoDto::class.java), emptySet(), "ads")

  override fun fromJson(reader: JsonReader): SSAITrackingItemDto {
    var durationInSeconds: Float? = null
    var startTimeInSeconds: Float? = null
    var ads: List<AdInfoDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> durationInSeconds = floatAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("durationInSeconds", "durationInSeconds", reader)
        1 -> startTimeInSeconds = floatAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("startTimeInSeconds", "startTimeInSeconds", reader)
        // A null ads value fails rather than becoming an empty list. An empty JSON array decodes
        // to an empty list and is accepted.
        2 -> ads = adsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads", "ads", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the three keys is absent, this throws a JsonDataException naming both the Kotlin
    // property and the JSON name.
    return SSAITrackingItemDto(
        durationInSeconds = durationInSeconds ?:
            throw Util.missingProperty("durationInSeconds", "durationInSeconds", reader),
        startTimeInSeconds = startTimeInSeconds ?:
            throw Util.missingProperty("startTimeInSeconds", "startTimeInSeconds", reader),
        ads = ads ?: throw Util.missingProperty("ads", "ads", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: SSAITrackingItemDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("durationInSeconds")
    floatAdapter.toJson(writer, value.durationInSeconds)
    writer.name("startTimeInSeconds")
    floatAdapter.toJson(writer, value.startTimeInSeconds)
    writer.name("ads")
    adsAdapter.toJson(writer, value.ads)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("SSAITrackingItemDto").append(')')
  }
}
