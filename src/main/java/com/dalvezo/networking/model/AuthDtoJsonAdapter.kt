/*
 * Converts AuthDto to and from a JSON object with three required string fields, all handled by one
 * String adapter. fromJson collects accessToken, expiresIn and refreshToken in any order, rejects
 * explicit nulls on the spot and skips unknown keys. Once the object closes, it throws a
 * missing-property error if any field was absent. toJson writes the three names in a fixed order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthDto>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the 0, 1 and 2
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "expiresIn",
      "refreshToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  override fun fromJson(reader: JsonReader): AuthDto {
    var accessToken: String? = null
    var expiresIn: String? = null
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Rejecting null at this point gives a distinct error: {"accessToken": null} reports an
          // unexpected null, not a missing property.
          accessToken = stringAdapter.fromJson(reader)
          if (accessToken == null) {
            throw Util.unexpectedNull("accessToken", "accessToken", reader)
          }
        }
        1 -> {
          expiresIn = stringAdapter.fromJson(reader)
          if (expiresIn == null) {
            throw Util.unexpectedNull("expiresIn", "expiresIn", reader)
          }
        }
        2 -> {
          refreshToken = stringAdapter.fromJson(reader)
          if (refreshToken == null) {
            throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped together with the name so that the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each ?: throw can fire only when a name never appeared, because nulls were already rejected
    // inside the loop.
    return AuthDto(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
            reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
            reader))
  }

  override fun toJson(writer: JsonWriter, value_: AuthDto?) {
    // Null input is refused; writing a null AuthDto needs the nullSafe() wrapper that the message
    // names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("expiresIn")
    stringAdapter.toJson(writer, value_.expiresIn)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }

  /**
   * 29 matches the result length: 21 characters for the prefix, 7 for AuthDto and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("AuthDto").append(')') }
}
