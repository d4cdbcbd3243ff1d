/*
 * Reads and writes CurationHeroDto JSON with Moshi. fromJson matches each key against a fixed name
 * table, sends the value to a shared adapter for its type, and stores it in a nullable local. It
 * then checks for missing fields and calls the DTO constructor. Eighteen fields are required and
 * non-null. trailerContentId and type may be null or absent. toJson writes all twenty keys in the
 * same order as the name table.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CurationHeroDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CurationHeroDto>() {

    /**
     * The index of each name is the branch number used in fromJson. For example, "title" is at
     * index 11 and is handled by branch 11. Inserting or reordering names means renumbering those
     * branches.
     */
    private val options = JsonReader.Options.of(
        "id",
        "genres",
        "mediaSunsetDate",
        "lastModifiedBy",
        "channelId",
        "startDate",
        "mediaTrailerId",
        "mediaContentId",
        "description",
        "channelTrailerId",
        "whyItCrackles",
        "title",
        "minimumAge",
        "mediaId",
        "trailerContentId",
        "lastModifiedDate",
        "deleted",
        "backgroundImage",
        "rating",
        "type",
    )

    /**
     * This adapter is shared by the eight required String fields. "id" is only the name passed to
     * Moshi.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * List::class.java alone does not carry the element type, so the parameterized type asks Moshi
     * for an adapter that builds GenreDto elements.
     */
    private val genresAdapter = moshi.adapter<List<GenreDto>>(
        Types.newParameterizedType(List::class.java, GenreDto::class.java), emptySet(), "genres"
    )
    /**
     * Shared by the five Long fields: mediaSunsetDate, startDate, mediaTrailerId, mediaId and
     * lastModifiedDate.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "mediaSunsetDate")
    /**
     * Shared by the four Int fields: channelId, channelTrailerId, minimumAge and deleted.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "channelId")
    /**
     * This adapter has the same String type as stringAdapter. trailerContentId and type are
     * optional only because fromJson never rejects a null from this adapter.
     */
    private val nullableStringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "trailerContentId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${CurationHeroDto::class.simpleName})"
    }

    override fun fromJson(reader: JsonReader): CurationHeroDto {
        // Every local starts as null. After the loop, null means the key never appeared. For
        // trailerContentId and type, it can also mean the value was a JSON null.
        var id: String? = null
        var genres: List<GenreDto>? = null
        var mediaSunsetDate: Long? = null
        var lastModifiedBy: String? = null
        var channelId: Int? = null
        var startDate: Long? = null
        var mediaTrailerId: Long? = null
        var mediaContentId: String? = null
        var description: String? = null
        var channelTrailerId: Int? = null
        var whyItCrackles: String? = null
        var title: String? = null
        var minimumAge: Int? = null
        var mediaId: Long? = null
        var trailerContentId: String? = null
        var lastModifiedDate: Long? = null
        var deleted: Int? = null
        var backgroundImage: String? = null
        var rating: String? = null
        var type: String? = null

        reader.beginObject()

        // Each pass consumes exactly one name and its value. A repeated key overwrites the earlier
        // value. A JSON null in a required field throws at once, before the rest of the object is
        // read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> genres = genresAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("genres", "genres", reader)
                2 -> mediaSunsetDate = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mediaSunsetDate", "mediaSunsetDate", reader)
                3 -> lastModifiedBy = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastModifiedBy", "lastModifiedBy", reader)
                4 -> channelId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channelId", "channelId", reader)
                5 -> startDate = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                6 -> mediaTrailerId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mediaTrailerId", "mediaTrailerId", reader)
                7 -> mediaContentId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mediaContentId", "mediaContentId", reader)
                8 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                9 -> channelTrailerId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channelTrailerId", "channelTrailerId", reader)
                10 -> whyItCrackles = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("whyItCrackles", "whyItCrackles", reader)
                11 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                12 -> minimumAge = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("minimumAge", "minimumAge", reader)
                13 -> mediaId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mediaId", "mediaId", reader)
                // Nothing is checked here. For example, "trailerContentId": null and a missing key
                // both leave the field null, and neither raises an error.
                14 -> trailerContentId = nullableStringAdapter.fromJson(reader)
                15 -> lastModifiedDate = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastModifiedDate", "lastModifiedDate", reader)
                16 -> deleted = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deleted", "deleted", reader)
                17 -> backgroundImage = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("backgroundImage", "backgroundImage", reader)
                18 -> rating = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rating", "rating", reader)
                19 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace so that a caller reading an enclosing array or object
        // continues from the next token.
        reader.endObject()

        // Arguments are passed by position, so they must follow the property order of
        // CurationHeroDto. Swapping two String fields there would still compile but would fill the
        // wrong fields. For example, JSON without "rating" reaches this point with rating null and
        // throws missingProperty for rating.
        return CurationHeroDto(
            id ?: throw Util.missingProperty("id", "id", reader),
            genres ?: throw Util.missingProperty("genres", "genres", reader),
            mediaSunsetDate
                ?: (throw Util.missingProperty("mediaSunsetDate", "mediaSunsetDate", reader)),
            lastModifiedBy
                ?: (throw Util.missingProperty("lastModifiedBy", "lastModifiedBy", reader)),
            channelId ?: (throw Util.missingProperty("channelId", "channelId", reader)),
            startDate ?: (throw Util.missingProperty("startDate", "startDate", reader)),
            mediaTrailerId
                ?: (throw Util.missingProperty("mediaTrailerId", "mediaTrailerId", reader)),
            mediaContentId
                ?: (throw Util.missingProperty("mediaContentId", "mediaContentId", reader)),
            description ?: (throw Util.missingProperty("description", "description", reader)),
            channelTrailerId
                ?: (throw Util.missingProperty(
                    "channelTrailerId", "channelTrailerId", reader
                )),
            whyItCrackles
                ?: (throw Util.missingProperty(
                    "whyItCrackles", "whyItCrackles", reader
                )),
            title ?: (throw Util.missingProperty("title", "title", reader)),
            minimumAge ?: (throw Util.missingProperty("minimumAge", "minimumAge", reader)),
            mediaId ?: (throw Util.missingProperty("mediaId", "mediaId", reader)),
            trailerContentId,
            lastModifiedDate
                ?: (throw Util.missingProperty(
                    "lastModifiedDate", "lastModifiedDate", reader
                )),
            deleted ?: (throw Util.missingProperty("deleted", "deleted", reader)),
            backgroundImage
                ?: (throw Util.missingProperty(
                    "backgroundImage", "backgroundImage", reader
                )),
            rating ?: (throw Util.missingProperty("rating", "rating", reader)),
            type
        )
    }

    override fun toJson(writer: JsonWriter, value: CurationHeroDto?) {
        // Only a non-null DTO can be written. Nullable values need the nullSafe wrapper.
        val dto = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        // Every field is written on each call, in the same order as the name table.
        writer.name("id")
        stringAdapter.toJson(writer, dto.id)
        writer.name("genres")
        genresAdapter.toJson(writer, dto.genres)
        writer.name("mediaSunsetDate")
        longAdapter.toJson(writer, dto.mediaSunsetDate)
        writer.name("lastModifiedBy")
        stringAdapter.toJson(writer, dto.lastModifiedBy)
        writer.name("channelId")
        intAdapter.toJson(writer, dto.channelId)
        writer.name("startDate")
        longAdapter.toJson(writer, dto.startDate)
        writer.name("mediaTrailerId")
        longAdapter.toJson(writer, dto.mediaTrailerId)
        writer.name("mediaContentId")
        stringAdapter.toJson(writer, dto.mediaContentId)
        writer.name("description")
        stringAdapter.toJson(writer, dto.description)
        writer.name("channelTrailerId")
        intAdapter.toJson(writer, dto.channelTrailerId)
        writer.name("whyItCrackles")
        stringAdapter.toJson(writer, dto.whyItCrackles)
        writer.name("title")
        stringAdapter.toJson(writer, dto.title)
        writer.name("minimumAge")
        intAdapter.toJson(writer, dto.minimumAge)
        writer.name("mediaId")
        longAdapter.toJson(writer, dto.mediaId)
        writer.name("trailerContentId")
        // A null trailerContentId is written as JSON null. If the writer's serializeNulls setting
        // is off, the key is left out instead.
        nullableStringAdapter.toJson(writer, dto.trailerContentId)
        writer.name("lastModifiedDate")
        longAdapter.toJson(writer, dto.lastModifiedDate)
        writer.name("deleted")
        intAdapter.toJson(writer, dto.deleted)
        writer.name("backgroundImage")
        stringAdapter.toJson(writer, dto.backgroundImage)
        writer.name("rating")
        stringAdapter.toJson(writer, dto.rating)
        writer.name("type")
        nullableStringAdapter.toJson(writer, dto.type)

        writer.endObject()
    }
}
