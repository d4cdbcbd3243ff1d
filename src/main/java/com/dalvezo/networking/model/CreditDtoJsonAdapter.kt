/*
 * Converts between JSON objects and CreditDto with Moshi. fromJson reads the object one key at a
 * time, keeps each value in a local variable, and builds the DTO only after the closing brace.
 * locale and languageId must be present and non-null. directors, writers, producers and cast may
 * be null or absent. toJson writes all six keys in a fixed order through the same three delegate
 * adapters.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreditDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CreditDto>() {

    /**
     * selectName returns the position of the matched name in this table, so the order here must
     * match the branch numbers in fromJson. For example, "cast" at position 5 is handled by branch
     * 5.
     */
    private val options = JsonReader.Options.of(
        "locale",
        "languageId",
        "directors",
        "writers",
        "producers",
        "cast",
    )

    private val localeAdapter = moshi.adapter<String>(String::class.java, emptySet(), "locale")
    private val languageIdAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "languageId")
    /**
     * The four optional text fields share this adapter. "directors" is only the name passed to
     * Moshi and does not tie the adapter to that field.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "directors")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${CreditDto::class.simpleName})"
    }

    override fun fromJson(reader: JsonReader): CreditDto {
        var locale: String? = null
        var languageId: Int? = null

        var directors: String? = null
        var writers: String? = null
        var producers: String? = null
        var cast: String? = null

        reader.beginObject()

        // If a key appears twice, the later value overwrites the earlier one, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for locale fails here at once with unexpectedNull. A missing locale
                // key is reported only after the object ends, as missingProperty.
                0 -> locale = localeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("locale", "locale", reader)
                1 -> languageId = languageIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("languageId", "languageId", reader)
                2 -> directors = stringAdapter.fromJson(reader)
                3 -> writers = stringAdapter.fromJson(reader)
                4 -> producers = stringAdapter.fromJson(reader)
                5 -> cast = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return CreditDto(
            locale ?: throw  Util.missingProperty(
                "locale",
                "locale", reader
            ),
            languageId ?: throw Util.missingProperty(
                "languageId",
                "languageId", reader
            ),
            directors,
            writers,
            producers,
            cast,
        )
    }

    override fun toJson(writer: JsonWriter, value: CreditDto?) {
        val dto = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("locale")
        localeAdapter.toJson(writer, dto.locale)
        writer.name("languageId")
        languageIdAdapter.toJson(writer, dto.languageId)
        writer.name("directors")
        stringAdapter.toJson(writer, dto.directors)
        writer.name("writers")
        stringAdapter.toJson(writer, dto.writers)
        writer.name("producers")
        stringAdapter.toJson(writer, dto.producers)
        writer.name("cast")
        stringAdapter.toJson(writer, dto.cast)

        writer.endObject()
    }
}
