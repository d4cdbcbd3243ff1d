/*
 * Serializes DeviceAuthenticationRequestDto to a JSON object with the keys deviceId and
 * deviceActivationCode, and reads it back. Both fields share one String adapter. fromJson fills
 * nullable locals as keys arrive, skips unknown keys and checks for missing ones only after
 * endObject. toJson writes deviceId first.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceAuthenticationRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceAuthenticationRequestDto>() {

    private val options = JsonReader.Options.of("deviceId", "deviceActivationCode")
    /**
     * One adapter serves both String fields, since they have the same type and no qualifier
     * annotations.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "deviceId")

    override fun toString() = "GeneratedJsonAdapter(DeviceAuthenticationRequestDto)"

    override fun fromJson(reader: JsonReader) = reader.run {
        var deviceId: String? = null
        var deviceActivationCode: String? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> deviceId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("deviceId", "deviceId", this)
                1 -> {
                    deviceActivationCode = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                        "deviceActivationCode", "deviceActivationCode", this
                    )
                }
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        // If both keys are absent, only deviceId is reported, because the first missing property
        // throws before the second is checked.
        DeviceAuthenticationRequestDto(
            deviceId ?: throw Util.missingProperty("deviceId", "deviceId", this),
            deviceActivationCode ?: throw Util.missingProperty("deviceActivationCode", "deviceActivationCode", this)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceAuthenticationRequestDto?) {
        // A null value throws; nullSafe() is the way to write JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            beginObject()
            name("deviceId")
            stringAdapter.toJson(writer, value.deviceId)
            name("deviceActivationCode")
            stringAdapter.toJson(writer, value.deviceActivationCode)
            endObject()
        }
    }
}
