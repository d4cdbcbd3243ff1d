/*
 * Converts ActivationCodeRequestDto to and from a JSON object with three required string fields:
 * deviceId, deviceModel and codeType. One Moshi String adapter reads and writes all three.
 * fromJson matches each incoming name against a prebuilt option list, rejects an explicit null as
 * soon as it appears and skips unknown names. It builds the DTO only after the closing brace, and
 * throws if any field never arrived. toJson writes the three names in a fixed order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivationCodeRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivationCodeRequestDto>() {
  /**
   * selectName returns the index of a name in this list, so the order here must match the 0, 1 and
   * 2 branches in fromJson. Reordering one without the other would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "deviceModel", "codeType")

  /**
   * A single String adapter serves all three fields because they share one type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  override fun fromJson(reader: JsonReader): ActivationCodeRequestDto {
    var deviceId: String? = null
    var deviceModel: String? = null
    var codeType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected here, before the later missing check runs, so {"deviceId":
          // null} fails with an unexpected-null error that names deviceId.
          deviceId = stringAdapter.fromJson(reader)
          if (deviceId == null) {
            throw Util.unexpectedNull("deviceId", "deviceId", reader)
          }
        }
        1 -> {
          deviceModel = stringAdapter.fromJson(reader)
          if (deviceModel == null) {
            throw Util.unexpectedNull("deviceModel", "deviceModel", reader)
          }
        }
        2 -> {
          codeType = stringAdapter.fromJson(reader)
          if (codeType == null) {
            throw Util.unexpectedNull("codeType", "codeType", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed along with the name, or the next selectName would land on
          // the value instead of the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields may arrive in any order, and a repeated name overwrites the earlier value. A local
    // that is still null here was never present, which raises a missing-property error.
    return ActivationCodeRequestDto(
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId",
            reader),
        deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "deviceModel",
            reader),
        codeType = codeType ?: throw Util.missingProperty("codeType", "codeType",
            reader))
  }

  override fun toJson(writer: JsonWriter, value_: ActivationCodeRequestDto?) {
    // A null value fails here; a nullSafe() wrapper deals with null before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("deviceModel")
    stringAdapter.toJson(writer, value_.deviceModel)
    writer.name("codeType")
    stringAdapter.toJson(writer, value_.codeType)
    writer.endObject()
  }

  /**
   * 46 is the builder's starting capacity, the exact length of the result: 21 characters for the
   * prefix, 24 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ActivationCodeRequestDto").append(')') }
}
