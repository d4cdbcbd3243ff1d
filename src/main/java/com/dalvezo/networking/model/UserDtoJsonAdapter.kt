/*
 * Reads and writes UserDto JSON key by key with Moshi's streaming API. The constructor resolves
 * one delegate adapter per value type from the given Moshi, and fromJson and toJson reuse them for
 * every field of that type. fromJson collects each key into a local, then builds UserDto once the
 * object closes, throwing for the four fields it treats as required: createdOn, modifiedOn, userId
 * and userPreferences. toJson writes all eighteen keys in the same order as options.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class UserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserDto>() {
    /**
     * Key order matters: selectName returns a key's position in this list, and fromJson's when
     * branches match on those positions, so inserting or reordering a name here shifts every later
     * branch, e.g. adding a key before "email" would send email values to the externalId branch.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "birthday",
        "brandOrigin",
        "ccpaOptIn",
        "createdOn",
        "email",
        "externalId",
        "firstName",
        "gender",
        "lastName",
        "marketingOptIn",
        "modifiedOn",
        "phone",
        "platformOrigin",
        "status",
        "userDevices",
        "userId",
        "userPreferences",
        "userType",
    )

    /**
     * Each lookup runs here in the constructor, so the Moshi passed in must be able to supply an
     * adapter for Date, or building this adapter fails before any parsing. The last argument only
     * labels the error raised when that lookup fails.
     */
    val birthdayAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "birthday")

    /**
     * Also serves email, externalId, firstName, gender, lastName, phone, platformOrigin, status
     * and userType, since all are nullable strings.
     */
    val brandOriginAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "brandOrigin")

    /**
     * The boxed Boolean class lets a JSON null come through as null; shared with marketingOptIn.
     */
    val ccpaOptInAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "ccpaOptIn")

    /**
     * Shared with modifiedOn; both are required, but this adapter itself may return null, so the
     * null check sits in fromJson.
     */
    val createdOnAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "createdOn")

    val userDevicesAdapter: JsonAdapter<List<UserDeviceDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UserDeviceDto::class.java),
            emptySet(),
            "userDevices"
        )

    val userIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")

    val userPreferencesAdapter: JsonAdapter<UserPreferencesDto?> =
        moshi.adapter(UserPreferencesDto::class.java, emptySet(), "userPreferences")

    /**
     * Absent keys leave their local null; if a key appears twice, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): UserDto {
        var birthday: Date? = null
        var brandOrigin: String? = null
        var ccpaOptIn: Boolean? = null
        var createdOn: Date? = null
        var email: String? = null
        var externalId: String? = null
        var firstName: String? = null
        var gender: String? = null
        var lastName: String? = null
        var marketingOptIn: Boolean? = null
        var modifiedOn: Date? = null
        var phone: String? = null
        var platformOrigin: String? = null
        var status: String? = null
        var userDevices: List<UserDeviceDto>? = null
        var userId: String? = null
        var userPreferences: UserPreferencesDto? = null
        var userType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> birthday = birthdayAdapter.fromJson(reader)
                1 -> brandOrigin = brandOriginAdapter.fromJson(reader)
                2 -> ccpaOptIn = ccpaOptInAdapter.fromJson(reader)
                // An explicit JSON null here throws right away with the reader's path, while an
                // absent key is caught only after endObject by missingProperty.
                3 -> createdOn = createdOnAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdOn", "createdOn", reader)
                4 -> email = brandOriginAdapter.fromJson(reader)
                5 -> externalId = brandOriginAdapter.fromJson(reader)
                6 -> firstName = brandOriginAdapter.fromJson(reader)
                7 -> gender = brandOriginAdapter.fromJson(reader)
                8 -> lastName = brandOriginAdapter.fromJson(reader)
                9 -> marketingOptIn = ccpaOptInAdapter.fromJson(reader)
                10 -> modifiedOn = createdOnAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("modifiedOn", "modifiedOn", reader)
                11 -> phone = brandOriginAdapter.fromJson(reader)
                12 -> platformOrigin = brandOriginAdapter.fromJson(reader)
                13 -> status = brandOriginAdapter.fromJson(reader)
                14 -> userDevices = userDevicesAdapter.fromJson(reader)
                15 -> userId = userIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userId",
                    "userId",
                    reader
                )
                16 -> userPreferences =
                    userPreferencesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userPreferences",
                        "userPreferences",
                        reader
                    )
                17 -> userType = brandOriginAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 for an unknown key; the name and its whole value,
                    // nested objects included, are skipped so the loop stays aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Required locals still null here mean the key never appeared; for example an object
        // without "userId" fails with missingProperty, while optional fields such as phone simply
        // stay null.
        return UserDto(
            birthday = birthday,
            brandOrigin = brandOrigin,
            ccpaOptIn = ccpaOptIn,
            createdOn = createdOn ?: throw Util.missingProperty("createdOn", "createdOn", reader),
            email = email,
            externalId = externalId,
            firstName = firstName,
            gender = gender,
            lastName = lastName,
            marketingOptIn = marketingOptIn,
            modifiedOn = modifiedOn ?: throw Util.missingProperty(
                "modifiedOn",
                "modifiedOn",
                reader
            ),
            phone = phone,
            platformOrigin = platformOrigin,
            status = status,
            userDevices = userDevices,
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            userPreferences = userPreferences ?: throw Util.missingProperty(
                "userPreferences",
                "userPreferences",
                reader
            ),
            userType = userType
        )
    }

    override fun toJson(writer: JsonWriter, value: UserDto?) {
        // Null values are refused; callers that need to write a null must wrap this adapter with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is passed to the writer in options order, nullable ones included; how a null
        // value appears is left to the writer and the delegate adapter.
        writer.beginObject()
        writer.name("birthday")
        birthdayAdapter.toJson(writer, value.birthday)
        writer.name("brandOrigin")
        brandOriginAdapter.toJson(writer, value.brandOrigin)
        writer.name("ccpaOptIn")
        ccpaOptInAdapter.toJson(writer, value.ccpaOptIn)
        writer.name("createdOn")
        createdOnAdapter.toJson(writer, value.createdOn)
        writer.name("email")
        brandOriginAdapter.toJson(writer, value.email)
        writer.name("externalId")
        brandOriginAdapter.toJson(writer, value.externalId)
        writer.name("firstName")
        brandOriginAdapter.toJson(writer, value.firstName)
        writer.name("gender")
        brandOriginAdapter.toJson(writer, value.gender)
        writer.name("lastName")
        brandOriginAdapter.toJson(writer, value.lastName)
        writer.name("marketingOptIn")
        ccpaOptInAdapter.toJson(writer, value.marketingOptIn)
        writer.name("modifiedOn")
        createdOnAdapter.toJson(writer, value.modifiedOn)
        writer.name("phone")
        brandOriginAdapter.toJson(writer, value.phone)
        writer.name("platformOrigin")
        brandOriginAdapter.toJson(writer, value.platformOrigin)
        writer.name("status")
        brandOriginAdapter.toJson(writer, value.status)
        writer.name("userDevices")
        userDevicesAdapter.toJson(writer, value.userDevices)
        writer.name("userId")
        userIdAdapter.toJson(writer, value.userId)
        writer.name("userPreferences")
        userPreferencesAdapter.toJson(writer, value.userPreferences)
        writer.name("userType")
        brandOriginAdapter.toJson(writer, value.userType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserDto)"
}
