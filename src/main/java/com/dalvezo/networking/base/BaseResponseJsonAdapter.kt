/*
 * Reads and writes a BaseResponse<T> with Moshi, using the adapter Moshi supplies for the single
 * type argument to handle the data payload. The constructor resolves three delegate adapters once.
 * fromJson walks the object's keys, routes each one to its adapter, then checks that all four
 * string fields were seen. toJson writes the six keys in a fixed order.
 */
package com.dalvezo.networking.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class BaseResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<BaseResponse<T>>() {
  /**
   * Key order here fixes the indices that selectName returns below, so path is 0 and error is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("path", "version", "status",
      "timestamp", "data", "error")

  private val stringAdapter: JsonAdapter<String>

  private val dataAdapter: JsonAdapter<T>

  private val errorResponseAdapter: JsonAdapter<ErrorResponse>

  init {
    // Exactly one type argument is needed because BaseResponse has the single type parameter T,
    // and types[0] is then the payload type, e.g. List<X> for BaseResponse<List<X>>.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
    stringAdapter = moshi.adapter(String::class.java, emptySet(), "path")
    dataAdapter = moshi.adapter(types[0], emptySet(), "data")
    errorResponseAdapter = moshi.adapter(ErrorResponse::class.java, emptySet(), "error")
  }

  override fun fromJson(reader: JsonReader): BaseResponse<T> {
    reader.beginObject()

    var path: String? = null
    var version: String? = null
    var status: String? = null
    var timestamp: String? = null
    var data: T? = null
    var error: ErrorResponse? = null

    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit JSON null for a string field
      // fails at once, while a key that never appears is only caught after the loop.
      when (reader.selectName(options)) {
        0 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
            reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        3 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        // data and error accept null and have no missing-key check, so an absent or null value
        // leaves them null, and the unchecked cast to T below passes that null through.
        4 -> data = dataAdapter.fromJson(reader)
        5 -> error = errorResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    return BaseResponse<T>(
        path = path ?: throw Util.missingProperty("path", "path", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        data = data as T,
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value_: BaseResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("error")
    errorResponseAdapter.toJson(writer, value_.error)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(BaseResponse)"
  }
}
