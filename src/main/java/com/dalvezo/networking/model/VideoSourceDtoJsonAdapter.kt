/*
 * Reads and writes VideoSourceDto JSON key by key with Moshi's streaming API. Four delegate
 * adapters, resolved once in the constructor, serve all eight fields. fromJson treats every field
 * except frameRate as required: an explicit null throws as soon as it is read, and a key that
 * never appears throws after the object closes. toJson writes the eight keys in options order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VideoSourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<VideoSourceDto>() {

    /**
     * Indices in this list are what fromJson's when matches on, so the two must change together;
     * e.g. "bitRates" is index 5.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "aspectRatio",
        "frameWidth",
        "frameHeight",
        "bitRates",
        "frameRate",
        "duration"
    )

    /**
     * Shared by id, type and aspectRatio, all required strings.
     */
    val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by frameWidth, frameHeight and duration; the "frameWidth" label only appears if the
     * adapter lookup fails.
     */
    val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(), "frameWidth")

    /**
     * Element type is the boxed Integer, since a Java generic list cannot hold primitive ints.
     */
    val bitRatesAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "bitRates"
        )

    /**
     * Used for the only optional field; there is no null check for it in fromJson or after the
     * loop.
     */
    val frameRateAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "frameRate")
    /**
     * Locals start null so an absent key can be told apart from a read value; a repeated key
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): VideoSourceDto {
        var id: String? = null
        var type: String? = null
        var aspectRatio: String? = null
        var frameWidth: Int? = null
        var frameHeight: Int? = null
        var bitRates: List<Int>? = null
        var frameRate: Float? = null
        var duration: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Explicit null throws unexpectedNull with the reader's path, e.g. {"id": null}
                // fails here, before the object is finished.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> type = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                2 -> aspectRatio = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("aspectRatio", "aspectRatio", reader)
                3 -> frameWidth = integerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("frameWidth", "frameWidth", reader)
                4 -> frameHeight = integerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("frameHeight", "frameHeight", reader)
                5 -> bitRates = bitRatesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bitRates", "bitRates", reader)
                6 -> frameRate = frameRateAdapter.fromJson(reader)
                7 -> duration = integerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                -1 -> {
                    // Unknown keys, signalled by selectName's -1, are skipped name first and then
                    // value, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Any required local still null means its key was absent; e.g. an object lacking
        // "duration" fails with missingProperty naming duration, while a missing frameRate yields
        // null.
        return VideoSourceDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            aspectRatio = aspectRatio ?: throw Util.missingProperty(
                "aspectRatio",
                "aspectRatio",
                reader
            ),
            frameWidth = frameWidth ?: throw Util.missingProperty(
                "frameWidth",
                "frameWidth",
                reader
            ),
            frameHeight = frameHeight ?: throw Util.missingProperty(
                "frameHeight",
                "frameHeight",
                reader
            ),
            bitRates = bitRates ?: throw Util.missingProperty("bitRates", "bitRates", reader),
            frameRate = frameRate,
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    /**
     * A null VideoSourceDto is refused; wrap with nullSafe() for nullable use.
     */
    override fun toJson(writer: JsonWriter, value: VideoSourceDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("type")
        idAdapter.toJson(writer, value.type)
        writer.name("aspectRatio")
        idAdapter.toJson(writer, value.aspectRatio)
        writer.name("frameWidth")
        integerAdapter.toJson(writer, value.frameWidth)
        writer.name("frameHeight")
        integerAdapter.toJson(writer, value.frameHeight)
        writer.name("bitRates")
        bitRatesAdapter.toJson(writer, value.bitRates)
        writer.name("frameRate")
        frameRateAdapter.toJson(writer, value.frameRate)
        writer.name("duration")
        integerAdapter.toJson(writer, value.duration)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VideoSourceDto)"
}
