/*
 * Reads and writes UserPreferencesDto JSON key by key with Moshi's streaming reader and writer.
 * Two delegate adapters cover all six fields: one for the three nullable flags and one for the
 * three nullable strings. No field is required, so a missing or null key just leaves that property
 * null.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserPreferencesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserPreferencesDto>() {

    /**
     * Positions here are the indices fromJson matches on; reordering names would route values to
     * the wrong properties.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "caption",
        "captionLanguage",
        "parentalControl",
        "parentalControlPin",
        "streamOnWifi",
        "watchListSort"
    )

    /**
     * Boxed Boolean so a JSON null reads as null; reused for parentalControl and streamOnWifi.
     */
    val captionAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "caption")

    /**
     * Reused for parentalControlPin and watchListSort.
     */
    val captionLanguageAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "captionLanguage")
    override fun fromJson(reader: JsonReader): UserPreferencesDto {
        var caption: Boolean? = null
        var captionLanguage: String? = null
        var parentalControl: Boolean? = null
        var parentalControlPin: String? = null
        var streamOnWifi: Boolean? = null
        var watchListSort: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> caption = captionAdapter.fromJson(reader)
                1 -> captionLanguage = captionLanguageAdapter.fromJson(reader)
                2 -> parentalControl = captionAdapter.fromJson(reader)
                3 -> parentalControlPin = captionLanguageAdapter.fromJson(reader)
                4 -> streamOnWifi = captionAdapter.fromJson(reader)
                5 -> watchListSort = captionLanguageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown key: skip its name and then its value so reading continues at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Built only after endObject, so the whole object has been consumed from the reader before
        // returning.
        return UserPreferencesDto(
            caption = caption,
            captionLanguage = captionLanguage,
            parentalControl = parentalControl,
            parentalControlPin = parentalControlPin,
            streamOnWifi = streamOnWifi,
            watchListSort = watchListSort
        )
    }

    /**
     * Throws for a null value; wrap with nullSafe() to allow one. Writes the six keys in options
     * order.
     */
    override fun toJson(writer: JsonWriter, value: UserPreferencesDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        captionAdapter.toJson(writer, value.caption)
        writer.name("captionLanguage")
        captionLanguageAdapter.toJson(writer, value.captionLanguage)
        writer.name("parentalControl")
        captionAdapter.toJson(writer, value.parentalControl)
        writer.name("parentalControlPin")
        captionLanguageAdapter.toJson(writer, value.parentalControlPin)
        writer.name("streamOnWifi")
        captionAdapter.toJson(writer, value.streamOnWifi)
        writer.name("watchListSort")
        captionLanguageAdapter.toJson(writer, value.watchListSort)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserPreferencesDto)"

}
