/*
 * Converts BreakpointDto to and from a JSON object with a string, a double and a boolean field,
 * all required. A separate adapter handles each type, and the double and boolean adapters are
 * obtained for the primitive types. fromJson reads fields in any order into nullable locals,
 * rejects explicit nulls and skips unknown names. Once the object closes, it throws if any field
 * is missing. toJson writes the three fields in a fixed order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BreakpointDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BreakpointDto>() {
  /**
   * The indexes 0, 1 and 2 in fromJson refer to this order, so this list and the branches must
   * stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("smpteStart", "startInSeconds",
      "showAdBefore")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "smpteStart")

  /**
   * Adapters are requested for the primitive double and boolean types, matching the non-nullable
   * DTO properties.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "startInSeconds")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "showAdBefore")

  override fun fromJson(reader: JsonReader): BreakpointDto {
    var smpteStart: String? = null
    // Nullable locals let the code tell a field that never appeared apart from real values such as
    // 0.0 or false.
    var startInSeconds: Double? = null
    var showAdBefore: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          smpteStart = stringAdapter.fromJson(reader)
          if (smpteStart == null) {
            throw Util.unexpectedNull("smpteStart", "smpteStart", reader)
          }
        }
        1 -> {
          // For example, "startInSeconds": 12.5 stores 12.5. No default exists, so leaving the
          // field out fails after the loop.
          startInSeconds = doubleAdapter.fromJson(reader)
          if (startInSeconds == null) {
            throw Util.unexpectedNull("startInSeconds", "startInSeconds", reader)
          }
        }
        2 -> {
          showAdBefore = booleanAdapter.fromJson(reader)
          if (showAdBefore == null) {
            throw Util.unexpectedNull("showAdBefore", "showAdBefore", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both the name and the value keeps the reader aligned for the next
          // selectName.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null here was absent from the object, and the error names that property.
    return BreakpointDto(
        smpteStart = smpteStart ?: throw Util.missingProperty("smpteStart", "smpteStart",
            reader),
        startInSeconds = startInSeconds ?: throw Util.missingProperty("startInSeconds", "startInSeconds",
            reader),
        showAdBefore = showAdBefore ?: throw Util.missingProperty("showAdBefore", "showAdBefore",
            reader))
  }

  override fun toJson(writer: JsonWriter, value_: BreakpointDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("smpteStart")
    stringAdapter.toJson(writer, value_.smpteStart)
    writer.name("startInSeconds")
    // The double adapter writes the number as it is; no rounding happens here.
    doubleAdapter.toJson(writer, value_.startInSeconds)
    writer.name("showAdBefore")
    booleanAdapter.toJson(writer, value_.showAdBefore)
    writer.endObject()
  }

  /**
   * 35 is the exact result length: 21 characters for the prefix, 13 for BreakpointDto and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BreakpointDto").append(')') }
}
