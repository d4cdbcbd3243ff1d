/*
 * Reads and writes FeatureFlagDto with Moshi by hand, handing each of the four flag objects to a
 * nested adapter taken from the Moshi instance at construction. fromJson walks the object's keys
 * once, matches each against the options table and stores the decoded flag in a local, then builds
 * the DTO from those locals; toJson writes the four names in a fixed order.
 */
package com.dalvezo.networking.model.config

import com.dalvezo.networking.model.config.flags.ApsSdkEnabledDto
import com.dalvezo.networking.model.config.flags.MaxZombieModeTimeOutDto
import com.dalvezo.networking.model.config.flags.ZombieModeTimeOutDto
import com.dalvezo.networking.model.config.flags.ZombieModeVisibilityDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeatureFlagDtoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FeatureFlagDto>() {

    /**
     * This order sets the indexes matched in fromJson: 0 visibility, 1 timeout, 2 max timeout.
     * Reordering here means renumbering there. 3 is the APS flag.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zombieModeVisibility", "zombieModeTimeout",
            "zombieModeMaxTimeout", "apsSdkEnabled")

    /**
     * Nested adapters are fetched once per adapter instance; the last argument only names the
     * property in Moshi's error messages.
     */
    private val zombieModeVisibilityDtoAdapter: JsonAdapter<ZombieModeVisibilityDto?> = moshi.adapter(ZombieModeVisibilityDto::class.java,
            emptySet(), "zombieModeVisibility")

    private val zombieModeTimeOutDtoAdapter: JsonAdapter<ZombieModeTimeOutDto?> = moshi.adapter(ZombieModeTimeOutDto::class.java,
            emptySet(), "zombieModeTimeOut")

    private val maxZombieModeTimeOutDtoAdapter: JsonAdapter<MaxZombieModeTimeOutDto?> = moshi.adapter(MaxZombieModeTimeOutDto::class.java,
            emptySet(), "maxZombieModeTimeOut")

    private val apsSdkEnabledDtoAdapter: JsonAdapter<ApsSdkEnabledDto?> = moshi.adapter(ApsSdkEnabledDto::class.java,
            emptySet(), "apsSdkEnabled")

    /**
     * No flag is required: a key that never appears leaves its local null, and a key seen twice
     * keeps the later value because each match simply overwrites.
     */
    override fun fromJson(reader: JsonReader): FeatureFlagDto {
        var zombieModeVisibility: ZombieModeVisibilityDto? = null
        var zombieModeTimeOut: ZombieModeTimeOutDto? = null
        var maxZombieModeTimeOut: MaxZombieModeTimeOutDto? = null
        var apsSdkEnabled: ApsSdkEnabledDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched key's index in options, or -1 for a name not in the
            // table.
            when (reader.selectName(options)) {
                0 -> zombieModeVisibility = zombieModeVisibilityDtoAdapter.fromJson(reader)
                1 -> zombieModeTimeOut = zombieModeTimeOutDtoAdapter.fromJson(reader)
                2 -> maxZombieModeTimeOut = maxZombieModeTimeOutDtoAdapter.fromJson(reader)
                3 -> apsSdkEnabled = apsSdkEnabledDtoAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is not consumed by selectName, so both the name and its
                    // whole value must be skipped before the next hasNext; an unknown "otherFlag":
                    // {...} is passed over and ignored this way.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object after the loop leaves the reader just past it, ready for whatever
        // parses the enclosing JSON.
        reader.endObject()
        return FeatureFlagDto(
                zombieModeVisibility = zombieModeVisibility,
                zombieModeTimeOut = zombieModeTimeOut,
                maxZombieModeTimeOut = maxZombieModeTimeOut,
                apsSdkEnabled = apsSdkEnabled
        )
    }

    override fun toJson(writer: JsonWriter, value: FeatureFlagDto?) {
        // A null DTO is refused rather than written as JSON null; callers that need nulls wrap
        // this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are always written. A null flag is written as null, or dropped when the
        // writer does not serialize nulls.
        writer.beginObject()
        writer.name("zombieModeVisibility")
        zombieModeVisibilityDtoAdapter.toJson(writer, value.zombieModeVisibility)
        writer.name("zombieModeTimeout")
        zombieModeTimeOutDtoAdapter.toJson(writer, value.zombieModeTimeOut)
        writer.name("zombieModeMaxTimeout")
        maxZombieModeTimeOutDtoAdapter.toJson(writer, value.maxZombieModeTimeOut)
        writer.name("apsSdkEnabled")
        apsSdkEnabledDtoAdapter.toJson(writer, value.apsSdkEnabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeatureFlagDto)"
}
