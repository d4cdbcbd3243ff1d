/*
 * Reads and writes UserDeviceDto as a JSON object through Moshi's streaming reader and writer.
 * fromJson puts each known key into a local nullable variable and skips unknown keys. It builds
 * the DTO only after the object is closed, and fails if createdOn, modifiedOn or userId is null or
 * absent. toJson writes the properties in a fixed order, passing each value to an adapter taken
 * from the Moshi instance at construction.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

@Suppress("unused")
public class UserDeviceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserDeviceDto>() {
    /**
     * selectName returns a position in this list, so the when branches in fromJson depend on this
     * exact order; -1 stands for a name that is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "brand",
            "createdOn",
            "deviceActivationCode",
            "deviceId",
            "deviceModel",
            "deviceName",
            "modifiedOn",
            "platformId",
            "unlinked",
            "unlinkedOn",
            "userId"
    )

    /**
     * One nullable String adapter serves brand, deviceActivationCode, deviceId, deviceModel,
     * deviceName and platformId.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "brand")

    /**
     * Shared by createdOn and modifiedOn; fromJson checks its result for null because both
     * properties are non-null in the DTO.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "createdOn")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null instead of
     * needing a primitive.
     */
    private val unlinkedAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "unlinked")

    private val unlinkedOnAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
            "unlinkedOn")

    private val userIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    /**
     * Every property starts as null. After the loop, null means either the key was absent or, for
     * optional fields, an explicit JSON null. Required fields tell the two apart: unexpectedNull
     * is thrown inside the loop, missingProperty after it.
     */
    override fun fromJson(reader: JsonReader): UserDeviceDto {
        var brand: String? = null
        var createdOn: Date? = null
        var deviceActivationCode: String? = null
        var deviceId: String? = null
        var deviceModel: String? = null
        var deviceName: String? = null
        var modifiedOn: Date? = null
        var platformId: String? = null
        var unlinked: Boolean? = null
        var unlinkedOn: Date? = null
        var userId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brand = stringAdapter.fromJson(reader)
                // An explicit null for createdOn fails at once, with the reader's current
                // position, before any later keys are read.
                1 -> createdOn = dateAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("createdOn", "createdOn", reader)
                2 -> deviceActivationCode = stringAdapter.fromJson(reader)
                3 -> deviceId = stringAdapter.fromJson(reader)
                4 -> deviceModel = stringAdapter.fromJson(reader)
                5 -> deviceName = stringAdapter.fromJson(reader)
                6 -> modifiedOn = dateAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("modifiedOn", "modifiedOn", reader)
                7 -> platformId = stringAdapter.fromJson(reader)
                8 -> unlinked = unlinkedAdapter.fromJson(reader)
                9 -> unlinkedOn = unlinkedOnAdapter.fromJson(reader)
                10 -> userId = userIdAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userId", "userId", reader)
                -1 -> {
                    // A key not in options, for example "extra", has both its name and its value
                    // consumed, so the next hasNext and selectName start at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required values are detected only here, so an object without userId reads every
        // other key first and then throws missingProperty.
        return UserDeviceDto(brand, createdOn ?: throw Util.missingProperty("createdOn",
                "createdOn", reader), deviceActivationCode, deviceId, deviceModel, deviceName,
                modifiedOn ?: throw Util.missingProperty("modifiedOn", "modifiedOn", reader),
                platformId, unlinked, unlinkedOn, userId ?: throw Util.missingProperty("userId",
                "userId", reader))
    }

    /**
     * Accepts only a non-null DTO; a null DTO must be handled by a nullSafe() wrapper before this
     * method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: UserDeviceDto?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each nullable value goes through its own adapter, which writes null in whatever way the
        // writer is set up to.
        beginObject()
        name("brand")
        stringAdapter.toJson(writer, value_.brand)
        name("createdOn")
        dateAdapter.toJson(writer, value_.createdOn)
        name("deviceActivationCode")
        stringAdapter.toJson(writer, value_.deviceActivationCode)
        name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        name("deviceModel")
        stringAdapter.toJson(writer, value_.deviceModel)
        name("deviceName")
        stringAdapter.toJson(writer, value_.deviceName)
        name("modifiedOn")
        dateAdapter.toJson(writer, value_.modifiedOn)
        name("platformId")
        stringAdapter.toJson(writer, value_.platformId)
        name("unlinked")
        unlinkedAdapter.toJson(writer, value_.unlinked)
        name("unlinkedOn")
        unlinkedOnAdapter.toJson(writer, value_.unlinkedOn)
        name("userId")
        userIdAdapter.toJson(writer, value_.userId)
        endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserDeviceDto)"
}
