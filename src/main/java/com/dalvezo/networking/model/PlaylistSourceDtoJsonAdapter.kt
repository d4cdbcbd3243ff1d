/*
 * Reads and writes PlaylistSourceDto as a JSON object with Moshi, one key per field. fromJson
 * collects each known key into a local and skips unknown keys. It then builds the DTO, throwing
 * when a required key is missing or explicitly null; only contentId may be absent or null. toJson
 * writes all five keys in a fixed order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaylistSourceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistSourceDto>() {
    /**
     * Index order here is what selectName returns, so cases 0 to 4 below must stay in step with
     * this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "url", "urlV2", "contentId")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val nameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Only contentId is read without a null check, so an explicit null or a missing key leaves it
     * null.
     */
    private val contentIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contentId")

    override fun fromJson(reader: JsonReader): PlaylistSourceDto {
        var id: Long? = null
        var name: String? = null
        var url: String? = null
        var urlV2: String? = null
        var contentId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and the later value wins.
            when (reader.selectName(options)) {
                0 ->
                    id =
                        idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    name =
                        nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 ->
                    url =
                        nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                3 ->
                    urlV2 =
                        nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlV2", "urlV2", reader)
                4 -> contentId = contentIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required local still null here means its key never appeared, which throws a
        // missing-property JsonDataException rather than an unexpected-null one.
        return PlaylistSourceDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            urlV2 = urlV2 ?: throw Util.missingProperty("urlV2", "urlV2", reader),
            contentId = contentId
        )
    }

    /**
     * A null value throws rather than writing JSON null. Whether a null contentId shows up in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: PlaylistSourceDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("url")
        nameAdapter.toJson(writer, value.url)
        writer.name("urlV2")
        nameAdapter.toJson(writer, value.urlV2)
        writer.name("contentId")
        contentIdAdapter.toJson(writer, value.contentId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlaylistSourceDto)"
}
