/*
 * Reads and writes AdInfoDto JSON by matching each key against a fixed option list. fromJson
 * collects each value into a nullable local, skips unknown keys, then builds the DTO. toJson emits
 * the six fields in a fixed order. The four string fields may be absent or null, but both float
 * timings must be present and non-null, or decoding fails with a JsonDataException.
 */
package com.dalvezo.networking.model.ssai

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AdInfoDto>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options = JsonReader.Options.of("adId",
      "adSystem",
      "adTitle",
      "creativeId",
      "durationInSeconds",
      "startTimeInSeconds")

  private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "adId")

  private val floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType, emptySet(),
      "durationInSecs")

  override fun fromJson(reader: JsonReader): AdInfoDto {
    var adId: String? = null
    var adSystem: String? = null
    var adTitle: String? = null
    var creativeId: String? = null
    var durationInSecs: Float? = null
    var startTimeInSeconds: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adId = stringAdapter.fromJson(reader)
        1 -> adSystem = stringAdapter.fromJson(reader)
        2 -> adTitle = stringAdapter.fromJson(reader)
        3 -> creativeId = stringAdapter.fromJson(reader)
        // A JSON null here throws instead of leaving the local null, because the DTO field is a
        // non-null Float.
        4 -> durationInSecs = floatAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("durationInSecs", "durationInSeconds", reader)
        5 -> startTimeInSeconds = floatAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("startTimeInSeconds", "startTimeInSeconds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null. For example, an object with only
    // startTimeInSeconds fails here on durationInSeconds, while missing string keys simply stay
    // null.
    return AdInfoDto(
        adId = adId,
        adSystem = adSystem,
        adTitle = adTitle,
        creativeId = creativeId,
        durationInSecs = durationInSecs ?:
            throw Util.missingProperty("durationInSecs", "durationInSeconds", reader),
        startTimeInSeconds = startTimeInSeconds ?:
            throw Util.missingProperty("startTimeInSeconds", "startTimeInSeconds", reader)
        )
  }

  /**
   * The write order here need not match the options order, since fromJson matches keys by name.
   */
  override fun toJson(writer: JsonWriter, value: AdInfoDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("adSystem")
    stringAdapter.toJson(writer, value.adSystem)
    writer.name("adTitle")
    stringAdapter.toJson(writer, value.adTitle)
    writer.name("creativeId")
    stringAdapter.toJson(writer, value.creativeId)
    writer.name("durationInSeconds")
    floatAdapter.toJson(writer, value.durationInSecs)
    writer.name("startTimeInSeconds")
    floatAdapter.toJson(writer, value.startTimeInSeconds)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("AdInfoDto").append(')')
  }
}
