/*
 * Moshi adapter for SSAISessionRequestBodyDto, whose reportingMode has a Kotlin default. fromJson
 * tracks in a bit mask which defaulted keys arrived. When all of them did, it calls the normal
 * constructor; otherwise it calls Kotlin's synthetic default-argument constructor, found once by
 * reflection and cached, so the default fills the gap. toJson always writes both keys.
 */
package com.dalvezo.networking.model

import com.dalvezo.networking.model.config.AdsConfigDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SSAISessionRequestBodyDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SSAISessionRequestBodyDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("adsParams", "reportingMode")

    private val adsParamsAdapter: JsonAdapter<AdsConfigDto> =
        moshi.adapter<AdsConfigDto>(AdsConfigDto::class.java, emptySet(), "adsParams")

    private val reportingModeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "reportingMode")

    /**
     * Cached reflective constructor. It is volatile so that a reference stored by one thread is
     * seen by others; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SSAISessionRequestBodyDto>? = null

    override fun fromJson(reader: JsonReader): SSAISessionRequestBodyDto {
        var adsParams: AdsConfigDto? = null
        var reportingMode: String? = null
        // All bits start set, meaning every defaulted parameter is still missing; bit 1 (value 2)
        // stands for reportingMode.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    adsParams =
                        adsParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adsParams", "adsParams", reader)
                1 -> {
                    reportingMode =
                        reportingModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportingMode", "reportingMode", reader)
                    // Clearing bit 1 marks reportingMode as supplied: -1 and the inverse of 2
                    // gives -3.
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means reportingMode was read, so it is non-null here and the primary
        // constructor can be used.
        return if (mask == -3) {
            SSAISessionRequestBodyDto(
                adsParams = adsParams ?: throw Util.missingProperty("adsParams", "adsParams", reader),
                reportingMode = reportingMode as String,
            )
        } else {
            val constructor =
                constructorRef ?: SSAISessionRequestBodyDto::class.java.getDeclaredConstructor(
                    AdsConfigDto::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // Arguments follow the synthetic constructor's shape. reportingMode is passed as null
            // with its mask bit still set, so the constructor substitutes "server"; the trailing
            // null fills the marker parameter.
            constructor.newInstance(
                adsParams ?: throw Util.missingProperty("adsParams", "adsParams", reader),
                reportingMode,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SSAISessionRequestBodyDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adsParams")
        adsParamsAdapter.toJson(writer, value.adsParams)
        writer.name("reportingMode")
        reportingModeAdapter.toJson(writer, value.reportingMode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SSAISessionRequestBodyDto)"
}
