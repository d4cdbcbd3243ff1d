/*
 * Maps the JSON object {"auth": ..., "user": ...} to DeviceAuthenticationDto and back, nesting the
 * AuthDto and UserDto adapters that Moshi resolves. fromJson accepts the keys in any order and
 * skips unknown ones. It requires both keys to be present and non-null. toJson writes auth before
 * user.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceAuthenticationDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceAuthenticationDto>() {

    private val options = JsonReader.Options.of("auth", "user")
    /**
     * The last argument is the Kotlin property name authDto, not the JSON key "auth"; the error
     * calls below likewise pass both names, property first.
     */
    private val authDtoAdapter = moshi.adapter<AuthDto>(AuthDto::class.java, emptySet(), "authDto")
    private val userDtoAdapter = moshi.adapter<UserDto>(UserDto::class.java, emptySet(), "userDto")

    override fun toString() = "GeneratedJsonAdapter(DeviceAuthenticationDto)"

    override fun fromJson(reader: JsonReader) = reader.run {
        var authDto: AuthDto? = null
        var userDto: UserDto? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> authDto = authDtoAdapter.fromJson(this) ?: throw Util.unexpectedNull("authDto", "auth", this)
                1 -> userDto = userDtoAdapter.fromJson(this) ?: throw Util.unexpectedNull("userDto", "user", this)
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        DeviceAuthenticationDto(
            authDto ?: throw Util.missingProperty("authDto", "auth", this),
            userDto ?: throw Util.missingProperty("userDto", "user", this)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceAuthenticationDto?) {
        // Writing null is refused here; a caller that needs JSON null must wrap this adapter with
        // nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.run {
            beginObject()
            name("auth")
            authDtoAdapter.toJson(writer, value.authDto)
            name("user")
            userDtoAdapter.toJson(writer, value.userDto)
            endObject()
        }
    }
}
