/*
 * Decodes and encodes SSAITrackingResponseDto, whose single avails key must be present and
 * non-null. Any other keys are skipped, and each avail is decoded through the SSAITrackingItemDto
 * list adapter.
 */
package com.dalvezo.networking.model.ssai

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SSAITrackingResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SSAITrackingResponseDto>() {
  private val options = JsonReader.Options.of("avails")

  private val availsAdapter =
      moshi.adapter<List<SSAITrackingItemDto>>(Types.newParameterizedType(List::class.java,
      SSAITrackingItemDto::class.java), emptySet(), "avails")

  override fun fromJson(reader: JsonReader): SSAITrackingResponseDto {
    var avails: List<SSAITrackingItemDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> avails = availsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avails", "avails",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no avails key, such as an empty object, fails here instead of producing an
    // empty response.
    return SSAITrackingResponseDto(avails = avails ?: throw Util.missingProperty("avails", "avails",
        reader))
  }

  /**
   * Writes only the avails key, delegating the list and its items to availsAdapter.
   */
  override fun toJson(writer: JsonWriter, value: SSAITrackingResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avails")
    availsAdapter.toJson(writer, value.avails)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("SSAITrackingResponseDto").append(')')
  }
}
