/*
 * Reads and writes ErrorResponse objects, matching keys against a fixed option list and handing
 * string and integer values to adapters taken from Moshi. fromJson gathers the three fields in any
 * order and skips unknown keys. It builds the object only after the closing brace, once all three
 * fields are known to be present.
 */
package com.dalvezo.networking.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "type", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * code is a non-null Int, so a JSON null or a missing code key is an error rather than a default
   * of zero.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  override fun fromJson(reader: JsonReader): ErrorResponse {
    reader.beginObject()

    var message: String? = null
    var type: String? = null
    var code: Int? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // Missing keys are reported here, after endObject, so the error names the first absent field
    // in the order message, type, code.
    return ErrorResponse(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(ErrorResponse)"
  }
}
