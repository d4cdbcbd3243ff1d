/*
 * Reads and writes GlobalConfigDto as a JSON object by hand, looking each key up in a fixed
 * options table and handing values to adapters taken from the supplied Moshi. fromJson collects
 * fields into nullable locals while scanning keys in any order, then builds the DTO, and fails if
 * the required channel id never appeared. toJson writes both fields in a fixed order.
 */
package com.dalvezo.networking.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GlobalConfigDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GlobalConfigDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("actionMoviesChannelId", "featureFlags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "actionMoviesChannelId"
    )

    private val featureFlagDtoAdapter: JsonAdapter<FeatureFlagDto?> = moshi.adapter(FeatureFlagDto::class.java, emptySet(), "featureFlags")

    override fun fromJson(reader: JsonReader): GlobalConfigDto {
        var actionMoviesChannelId: String? = null
        var featureFlags: FeatureFlagDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in it; unknown
            // keys and their values are skipped so extra fields don't stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws at once, while a key that is simply absent is caught
                    // after the loop by missingProperty.
                    actionMoviesChannelId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "actionMoviesChannelId", "actionMoviesChannelId", reader)
                }
                // Whatever featureFlagDtoAdapter returns is stored as is; an absent key leaves
                // featureFlags null.
                1 -> featureFlags = featureFlagDtoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GlobalConfigDto(
            actionMoviesChannelId = actionMoviesChannelId ?: throw
                    missingProperty("actionMoviesChannelId", "actionMoviesChannelId", reader),
            featureFlags = featureFlags
        )
    }

    override fun toJson(writer: JsonWriter, value_: GlobalConfigDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionMoviesChannelId")
        stringAdapter.toJson(writer, value_.actionMoviesChannelId)
        writer.name("featureFlags")
        featureFlagDtoAdapter.toJson(writer, value_.featureFlags)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GlobalConfigDto)"
}
