/*
 * Reads and writes ActivationCodeDto objects with Moshi. One shared String adapter handles the six
 * text fields, and a Date adapter from the same Moshi instance handles expires. fromJson accepts
 * keys in any order, rejects explicit nulls as soon as they are read, and checks for missing keys
 * only after the whole object is consumed. toJson writes all seven keys in declaration order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class ActivationCodeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActivationCodeDto>() {
  /**
   * Indices follow this order, so code is 0, expires is 3 and platformId is 6 in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "codeType", "brand",
      "expires", "deviceId", "deviceModel", "platformId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * The Date format used depends on the adapter registered with the Moshi instance passed in, not
   * on this class.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "expires")

  override fun fromJson(reader: JsonReader): ActivationCodeDto {
    reader.beginObject()

    var code: String? = null
    var codeType: String? = null
    var brand: String? = null
    var expires: Date? = null
    var deviceId: String? = null
    var deviceModel: String? = null
    var platformId: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> codeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("codeType",
            "codeType", reader)
        2 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)
        // If the Date adapter returns null, for instance by mapping unparseable text to null, this
        // reports an unexpected null for expires.
        3 -> expires = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires",
            "expires", reader)
        4 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        5 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "deviceModel", "deviceModel", reader)
        6 -> platformId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformId",
            "platformId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next key, so
          // extra server fields do not break parsing.
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // Every field is required, so a payload lacking any key, e.g. deviceModel, fails here with a
    // missing-property error rather than producing a partial object.
    return ActivationCodeDto(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        codeType = codeType ?: throw Util.missingProperty("codeType", "codeType", reader),
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        expires = expires ?: throw Util.missingProperty("expires", "expires", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "deviceModel",
            reader),
        platformId = platformId ?: throw Util.missingProperty("platformId", "platformId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivationCodeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("codeType")
    stringAdapter.toJson(writer, value_.codeType)
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("expires")
    dateAdapter.toJson(writer, value_.expires)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("deviceModel")
    stringAdapter.toJson(writer, value_.deviceModel)
    writer.name("platformId")
    stringAdapter.toJson(writer, value_.platformId)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(ActivationCodeDto)"
  }
}
