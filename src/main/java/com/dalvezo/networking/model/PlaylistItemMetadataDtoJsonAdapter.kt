/*
 * Reads and writes `PlaylistItemMetadataDto` as a JSON object with a hand-laid Moshi adapter. Each
 * JSON key maps to an index in `options`, and `fromJson` switches on that index. Six adapters
 * obtained from the `Moshi` instance do the per-field work, and they are shared between fields of
 * the same type. Reading first gathers values into local nullable variables. Only after the object
 * closes does it check that the required fields were seen, so it can tell a key given as null from
 * a key that was absent. Writing emits every property in a fixed order.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * The adapter holds no per-call state; only the adapters and options built in the constructor are
 * kept, so one instance can serve repeated reads and writes.
 */
class PlaylistItemMetadataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaylistItemMetadataDto>() {
    /**
     * The position of each name is the index `selectName` returns, so this order must stay in step
     * with the numbered branches in `fromJson`; for example "title" is seventh, so it is handled
     * by branch 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "locale", "languageId", "episodeNumber", "seasonNumber", "sequenceNumber",
        "originalProductionYear", "title", "slug", "shortDescription", "whyItCrackles",
        "mediumDescription", "longDescription", "cast", "userRating", "releaseDate", "exclusive",
        "exclusiveStartDate", "exclusiveEndDate", "duration"
    )

    /**
     * Used for the required string fields. The declared type is non-null, and `fromJson` still
     * null-checks every result, so a JSON null raises `unexpectedNull` instead of reaching the
     * constructor.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "locale"
    )

    /**
     * Requested for the primitive int class and used only for `languageId`; nullable numbers use
     * the boxed adapter below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "languageId"
    )

    /**
     * The boxed `Integer` adapter lets `episodeNumber`, `seasonNumber` and `sequenceNumber` read a
     * JSON null as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "episodeNumber"
    )

    /**
     * Same `String` class as `stringAdapter` but typed nullable; the optional string fields use it
     * and accept null without a check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "originalProductionYear"
    )

    /**
     * Moshi's adapter for `Any` yields plain JSON structures (maps, lists, strings, doubles,
     * booleans or null), so `exclusive` carries no fixed shape.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java, emptySet(), "exclusive"
    )

    /**
     * Shared by both exclusive date fields; how a date string is parsed depends on the `Date`
     * adapter the `Moshi` instance was built with.
     */
    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java,
        emptySet(), "exclusiveStartDate"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(PlaylistItemMetadataDto)"
    }

    /**
     * Reads one JSON object and returns a fully built DTO, or throws a `JsonDataException` from
     * `Util` naming the offending property.
     */
    override fun fromJson(reader: JsonReader): PlaylistItemMetadataDto {
        reader.beginObject()

        // Every field starts as null so that, after the loop, null means "never seen" for the
        // required fields.
        var locale: String? = null

        var languageId: Int? = null

        var episodeNumber: Int? = null

        var seasonNumber: Int? = null

        var sequenceNumber: Int? = null

        var originalProductionYear: String? = null

        var title: String? = null

        var slug: String? = null

        var shortDescription: String? = null

        var whyItCrackles: String? = null

        var mediumDescription: String? = null

        var longDescription: String? = null

        var cast: String? = null

        var userRating: String? = null

        var releaseDate: String? = null

        var exclusive: Any? = null

        var exclusiveStartDate: Date? = null

        var exclusiveEndDate: Date? = null

        var duration: String? = null

        // Keys may come in any order; if a key repeats, the later value overwrites the earlier
        // one.
        loop@ while (reader.hasNext()) {
            // `selectName` consumes the key and returns its index in `options`, or -1 for a name
            // not listed.
            when (reader.selectName(this.options)) {
                0 -> {
                    locale = this.stringAdapter.fromJson(reader)
                    if (locale == null) {
                        // A present key with a null value fails here at once with
                        // `unexpectedNull`; an absent key is caught later by `missingProperty`.
                        throw Util.unexpectedNull("locale", "locale", reader)
                    }
                }

                1 -> {
                    languageId = this.intAdapter.fromJson(reader)
                    if (languageId == null) {
                        throw Util.unexpectedNull(
                            "languageId",
                            "languageId", reader
                        )
                    }
                }

                // Optional fields take whatever the adapter returns, including null, with no
                // check.
                2 -> {
                    episodeNumber = this.nullableIntAdapter.fromJson(reader)
                }

                3 -> {
                    seasonNumber = this.nullableIntAdapter.fromJson(reader)
                }

                4 -> {
                    sequenceNumber = this.nullableIntAdapter.fromJson(reader)
                }

                5 -> {
                    originalProductionYear = this.nullableStringAdapter.fromJson(reader)
                }

                6 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                7 -> {
                    slug = this.stringAdapter.fromJson(reader)
                    if (slug == null) {
                        throw Util.unexpectedNull("slug", "slug", reader)
                    }
                }

                8 -> {
                    shortDescription = this.stringAdapter.fromJson(reader)
                    if (shortDescription == null) {
                        throw Util.unexpectedNull(
                            "shortDescription",
                            "shortDescription", reader
                        )
                    }
                }

                9 -> {
                    whyItCrackles = this.nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    mediumDescription = this.nullableStringAdapter.fromJson(reader)
                }

                11 -> {
                    longDescription = this.nullableStringAdapter.fromJson(reader)
                }

                12 -> {
                    cast = this.nullableStringAdapter.fromJson(reader)
                }

                13 -> {
                    userRating = this.nullableStringAdapter.fromJson(reader)
                }

                14 -> {
                    releaseDate = this.nullableStringAdapter.fromJson(reader)
                }

                15 -> {
                    exclusive = this.objectAdapter.fromJson(reader)
                }

                16 -> {
                    exclusiveStartDate = this.dateAdapter.fromJson(reader)
                }

                17 -> {
                    exclusiveEndDate = this.dateAdapter.fromJson(reader)
                }

                18 -> {
                    duration = this.nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are skipped with their whole value, so extra fields from the
                    // server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace; the required-field checks only run once the whole object has
        // been read.
        reader.endObject()

        // Example: {"locale":"en","languageId":1,"title":"t","slug":"s"} passes the checks before
        // this one but fails at `shortDescription` with `missingProperty`.
        if (locale == null) {
            throw Util.missingProperty("locale", "locale", reader)
        }

        if (languageId == null) {
            throw Util.missingProperty("languageId", "languageId", reader)
        }

        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }

        if (slug == null) {
            throw Util.missingProperty("slug", "slug", reader)
        }

        if (shortDescription == null) {
            throw Util.missingProperty(
                "shortDescription",
                "shortDescription", reader
            )
        }

        // Positional arguments must follow the constructor's parameter order exactly; the smart
        // casts from the checks above make the required values non-null.
        return PlaylistItemMetadataDto(
            locale,
            languageId, episodeNumber, seasonNumber, sequenceNumber, originalProductionYear,
            title, slug, shortDescription, whyItCrackles, mediumDescription, longDescription,
            cast, userRating, releaseDate, exclusive, exclusiveStartDate, exclusiveEndDate,
            duration
        )
    }

    /**
     * Writes every property in the order declared on the DTO, whatever order it was read in.
     */
    override fun toJson(writer: JsonWriter, value: PlaylistItemMetadataDto?) {
        // A null DTO is rejected rather than written as JSON null; callers that need that must
        // wrap the adapter with `nullSafe()`.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("locale")
        this.stringAdapter.toJson(writer, value.locale)

        writer.name("languageId")
        this.intAdapter.toJson(writer, value.languageId)

        writer.name("episodeNumber")
        // Null optional values go through the nullable adapters; whether the key is then dropped
        // or written as null depends on the writer's `serializeNulls` setting.
        this.nullableIntAdapter.toJson(writer, value.episodeNumber)

        writer.name("seasonNumber")
        this.nullableIntAdapter.toJson(writer, value.seasonNumber)

        writer.name("sequenceNumber")
        this.nullableIntAdapter.toJson(writer, value.sequenceNumber)

        writer.name("originalProductionYear")
        this.nullableStringAdapter.toJson(writer, value.originalProductionYear)

        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)

        writer.name("slug")
        this.stringAdapter.toJson(writer, value.slug)

        writer.name("shortDescription")
        this.stringAdapter.toJson(writer, value.shortDescription)

        writer.name("whyItCrackles")
        this.nullableStringAdapter.toJson(writer, value.whyItCrackles)

        writer.name("mediumDescription")
        this.nullableStringAdapter.toJson(writer, value.mediumDescription)

        writer.name("longDescription")
        this.nullableStringAdapter.toJson(writer, value.longDescription)

        writer.name("cast")
        this.nullableStringAdapter.toJson(writer, value.cast)

        writer.name("userRating")
        this.nullableStringAdapter.toJson(writer, value.userRating)

        writer.name("releaseDate")
        this.nullableStringAdapter.toJson(writer, value.releaseDate)

        writer.name("exclusive")
        // Writes back whatever structure `exclusive` holds through the `Any` adapter.
        this.objectAdapter.toJson(writer, value.exclusive)

        writer.name("exclusiveStartDate")
        this.dateAdapter.toJson(writer, value.exclusiveStartDate)

        writer.name("exclusiveEndDate")
        this.dateAdapter.toJson(writer, value.exclusiveEndDate)

        writer.name("duration")
        this.nullableStringAdapter.toJson(writer, value.duration)

        // Closes the object opened by `beginObject`; the two calls must stay paired.
        writer.endObject()
    }
}
