/*
 * Hand-written Moshi adapter for ZombieModeTimeOutDto: description, type and the integer value
 * must be present and non-null, while requires may be absent or null. Reading fills locals key by
 * key and validates them after endObject; writing emits every field, with a null requires left to
 * the writer's null handling.
 */
package com.dalvezo.networking.model.config.flags

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ZombieModeTimeOutDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZombieModeTimeOutDto>() {

  /**
   * The indexes 0 to 3 returned by selectName follow this order, so the when branches in fromJson
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "type",
      "value", "requires")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")

  private val nullableCollectionOfStringAdapter: JsonAdapter<Collection<String>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java, String::class.java), emptySet(), "requires")

  override fun fromJson(reader: JsonReader): ZombieModeTimeOutDto {
    var description: String? = null
    var type: String? = null
    var value: Int? = null
    var requires: Collection<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null read into a required field throws unexpectedNull immediately.
        0 -> description = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("description", "description", reader)
        1 -> type = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> value = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("value__", "value", reader)
        3 -> requires = nullableCollectionOfStringAdapter.fromJson(reader)
        -1 -> {
          // Keys outside options are dropped by skipping the unconsumed name and then its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys surface here as missingProperty; {"type":"t","value":5} lacks
    // description and throws on the first check.
    return ZombieModeTimeOutDto(
        description = description ?: throw Util.missingProperty("description", "description", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        requires = requires
    )
  }

  override fun toJson(writer: JsonWriter, value: ZombieModeTimeOutDto?) {
    // Refuses a null DTO rather than emitting JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("value")
    intAdapter.toJson(writer, value.value)
    writer.name("requires")
    nullableCollectionOfStringAdapter.toJson(writer, value.requires)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ZombieModeTimeOutDto)"
}
