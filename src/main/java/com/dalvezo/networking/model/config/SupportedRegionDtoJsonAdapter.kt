/*
 * Parses and writes SupportedRegionDto as a JSON object without reflection. fromJson walks the
 * object's keys in any order and matches each against the options table by index. It reads the
 * value through one of two shared adapters and parks it in a nullable local. After the object
 * closes, every local must be non-null or construction throws. toJson emits all twelve fields in
 * the same order as the options table, and the indexes in options must stay aligned with the when
 * branches whenever a field is added or moved.
 */
package com.dalvezo.networking.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SupportedRegionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SupportedRegionDto>() {
    /**
     * A name's position here is the index selectName returns, so branch 0 is regionCode and branch
     * 11 is step2Enabled; reordering this list without renumbering the when branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "regionCode",
        "uiTemplateType",
        "allowedMaxBitRate",
        "forcedRegistrationOn",
        "languageCode",
        "maxUnRegBitRate",
        "allowedMinBitRate",
        "bingeModeExperienceValue",
        "id",
        "regionId",
        "apiHostName",
        "step2Enabled"
    )

    /**
     * One String adapter is shared by all six string fields, even though it is requested under the
     * regionCode name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "regionCode"
    )

    /**
     * Likewise, one Int adapter is shared by all six integer fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "uiTemplateType"
    )

    /**
     * Each local starts null, meaning its key hasn't been seen yet; if a key repeats, the later
     * value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): SupportedRegionDto {
        var regionCode: String? = null
        var uiTemplateType: Int? = null
        var allowedMaxBitRate: String? = null
        var forcedRegistrationOn: Int? = null
        var languageCode: String? = null
        var maxUnRegBitRate: String? = null
        var allowedMinBitRate: String? = null
        var bingeModeExperienceValue: Int? = null
        var id: Int? = null
        var regionId: Int? = null
        var apiHostName: String? = null
        var step2Enabled: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a required field throws unexpectedNull at once, naming the
                // field and the reader's position; a missing key is only detected after the loop.
                0 -> regionCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("regionCode", "regionCode", reader)
                1 -> uiTemplateType = intAdapter.fromJson(reader) ?: throw unexpectedNull("uiTemplateType", "uiTemplateType", reader)
                2 -> allowedMaxBitRate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("allowedMaxBitRate", "allowedMaxBitRate", reader)
                3 -> forcedRegistrationOn = intAdapter.fromJson(reader) ?: throw unexpectedNull("forcedRegistrationOn", "forcedRegistrationOn", reader)
                4 -> languageCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("languageCode", "languageCode", reader)
                5 -> maxUnRegBitRate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("maxUnRegBitRate", "maxUnRegBitRate", reader)
                6 -> allowedMinBitRate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("allowedMinBitRate", "allowedMinBitRate", reader)
                7 -> bingeModeExperienceValue = intAdapter.fromJson(reader) ?: throw unexpectedNull("bingeModeExperienceValue", "bingeModeExperienceValue", reader)
                8 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                9 -> regionId = intAdapter.fromJson(reader) ?: throw unexpectedNull("regionId", "regionId", reader)
                10 -> apiHostName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("apiHostName", "apiHostName", reader)
                11 -> step2Enabled = intAdapter.fromJson(reader) ?: throw unexpectedNull("step2Enabled", "step2Enabled", reader)
            }
        }
        // The object is closed before the checks, so the whole object has been consumed by the
        // time a missing field is reported.
        reader.endObject()
        // Arguments are checked in order, so the first absent field in this list is the one
        // reported: input with only regionCode and languageCode fails on uiTemplateType.
        return SupportedRegionDto(
            regionCode = regionCode ?: throw missingProperty("regionCode", "regionCode", reader),
            uiTemplateType = uiTemplateType ?: throw missingProperty("uiTemplateType", "uiTemplateType", reader),
            allowedMaxBitRate = allowedMaxBitRate ?: throw missingProperty("allowedMaxBitRate", "allowedMaxBitRate", reader),
            forcedRegistrationOn = forcedRegistrationOn ?: throw missingProperty("forcedRegistrationOn", "forcedRegistrationOn", reader),
            languageCode = languageCode ?: throw missingProperty("languageCode", "languageCode", reader),
            maxUnRegBitRate = maxUnRegBitRate ?: throw missingProperty("maxUnRegBitRate", "maxUnRegBitRate", reader),
            allowedMinBitRate = allowedMinBitRate ?: throw missingProperty("allowedMinBitRate", "allowedMinBitRate", reader),
            bingeModeExperienceValue = bingeModeExperienceValue ?: throw missingProperty("bingeModeExperienceValue", "bingeModeExperienceValue", reader),
            id = id ?: throw missingProperty("id", "id", reader),
            regionId = regionId ?: throw missingProperty("regionId", "regionId", reader),
            apiHostName = apiHostName ?: throw missingProperty("apiHostName", "apiHostName", reader),
            step2Enabled = step2Enabled ?: throw missingProperty("step2Enabled", "step2Enabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SupportedRegionDto?) {
        // This adapter does not accept null itself, so callers that need to write null must wrap
        // it with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, in the same order as options, so output read back through
        // fromJson gives back the same twelve values.
        writer.beginObject()
        writer.name("regionCode")
        stringAdapter.toJson(writer, value_.regionCode)
        writer.name("uiTemplateType")
        intAdapter.toJson(writer, value_.uiTemplateType)
        writer.name("allowedMaxBitRate")
        stringAdapter.toJson(writer, value_.allowedMaxBitRate)
        writer.name("forcedRegistrationOn")
        intAdapter.toJson(writer, value_.forcedRegistrationOn)
        writer.name("languageCode")
        stringAdapter.toJson(writer, value_.languageCode)
        writer.name("maxUnRegBitRate")
        stringAdapter.toJson(writer, value_.maxUnRegBitRate)
        writer.name("allowedMinBitRate")
        stringAdapter.toJson(writer, value_.allowedMinBitRate)
        writer.name("bingeModeExperienceValue")
        intAdapter.toJson(writer, value_.bingeModeExperienceValue)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("regionId")
        intAdapter.toJson(writer, value_.regionId)
        writer.name("apiHostName")
        stringAdapter.toJson(writer, value_.apiHostName)
        writer.name("step2Enabled")
        intAdapter.toJson(writer, value_.step2Enabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SupportedRegionDto)"
}
