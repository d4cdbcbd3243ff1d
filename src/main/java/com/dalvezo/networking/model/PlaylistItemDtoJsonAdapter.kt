/*
 * Reads and writes PlaylistItemDto as one JSON object, passing each property to a delegate adapter
 * that Moshi supplies when the adapter is built. fromJson streams the object's names, matches each
 * to a position in options, and stores the decoded value in a local variable. After the object
 * closes, it builds the DTO and throws if a required property never appeared. toJson writes all
 * nineteen names in a fixed order. The parent property uses an adapter for PlaylistItemDto itself,
 * so nested parents are read and written recursively.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PlaylistItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistItemDto>() {

    /**
     * The order of these names fixes the indices that selectName returns and that the when
     * branches in fromJson match. For example, "id" is at position 13. Reordering this list means
     * renumbering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tenantId", "addedOn", "addedByUser",
            "lastUpdatedOn", "lastUpdatedByUser", "active", "changedActiveStateOn", "version", "permaLink",
            "externalId", "parentId", "catalog", "assets", "id", "type", "metadata", "rating", "credits", "parent")

    /**
     * One adapter serves all nine optional string properties, both when reading and when writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "tenantId")

    /**
     * javaObjectType requests the boxed Boolean type, so a JSON null can be stored rather than
     * needing a primitive value; the Long adapter below uses the same approach.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType, emptySet(), "active")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "externalId")

    /**
     * newParameterizedType builds the List<CatalogDto> type, so Moshi returns a list adapter that
     * decodes each element as a CatalogDto.
     */
    private val nullableListOfCatalogDtoAdapter: JsonAdapter<List<CatalogDto>?> =
            moshi.adapter<List<CatalogDto>?>(Types.newParameterizedType(List::class.java, CatalogDto::class.java),
            emptySet(), "catalog")

    private val assetsDtoAdapter: JsonAdapter<AssetsDto> = moshi.adapter<AssetsDto>(AssetsDto::class.java,
            emptySet(), "assets")

    /**
     * Shared by id and type; fromJson rejects a null result for either.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val listOfPlaylistItemMetadataDtoAdapter: JsonAdapter<List<PlaylistItemMetadataDto>> =
            moshi.adapter<List<PlaylistItemMetadataDto>>(Types.newParameterizedType(List::class.java,
            PlaylistItemMetadataDto::class.java), emptySet(), "metadata")

    private val listOfRatingRestrictionDtoAdapter: JsonAdapter<List<RatingRestrictionDto>> =
            moshi.adapter<List<RatingRestrictionDto>>(Types.newParameterizedType(List::class.java,
            RatingRestrictionDto::class.java), emptySet(), "rating")

    private val nullableListOfCreditDtoAdapter: JsonAdapter<List<CreditDto>?> =
            moshi.adapter<List<CreditDto>?>(Types.newParameterizedType(List::class.java, CreditDto::class.java),
                    emptySet(), "credits")

    /**
     * Requests an adapter for the same type from Moshi, which lets a parent object be decoded by
     * the same field-by-field procedure.
     */
    private val nullablePlaylistItemDtoAdapter: JsonAdapter<PlaylistItemDto?> =
            moshi.adapter<PlaylistItemDto?>(PlaylistItemDto::class.java, emptySet(), "parent")


    /**
     * Every slot starts as null, so after the loop a null required slot means that name never
     * appeared in the object.
     */
    override fun fromJson(reader: JsonReader): PlaylistItemDto {
        var tenantId: String? = null
        var addedOn: String? = null
        var addedByUser: String? = null
        var lastUpdatedOn: String? = null
        var lastUpdatedByUser: String? = null
        var active: Boolean? = null
        var changedActiveStateOn: String? = null
        var version: String? = null
        var permaLink: String? = null
        var externalId: Long? = null
        var parentId: String? = null
        var catalog: List<CatalogDto>? = null
        var assets: AssetsDto? = null
        var id: String? = null
        var type: String? = null
        var metadata: List<PlaylistItemMetadataDto>? = null
        var rating: List<RatingRestrictionDto>? = null
        var credits: List<CreditDto>? = null
        var parent: PlaylistItemDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index in options, or -1 for a name not in the list.
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> tenantId = nullableStringAdapter.fromJson(reader)
                1 -> addedOn = nullableStringAdapter.fromJson(reader)
                2 -> addedByUser = nullableStringAdapter.fromJson(reader)
                3 -> lastUpdatedOn = nullableStringAdapter.fromJson(reader)
                4 -> lastUpdatedByUser = nullableStringAdapter.fromJson(reader)
                5 -> active = nullableBooleanAdapter.fromJson(reader)
                6 -> changedActiveStateOn = nullableStringAdapter.fromJson(reader)
                7 -> version = nullableStringAdapter.fromJson(reader)
                8 -> permaLink = nullableStringAdapter.fromJson(reader)
                9 -> externalId = nullableLongAdapter.fromJson(reader)
                10 -> parentId = nullableStringAdapter.fromJson(reader)
                11 -> catalog = nullableListOfCatalogDtoAdapter.fromJson(reader)
                // An explicit JSON null for a required property fails here at once with
                // unexpectedNull. For example, {"id":null} fails on this branch for id, not at
                // construction.
                12 -> assets = assetsDtoAdapter.fromJson(reader) ?: throw unexpectedNull("assets", "assets", reader)
                13 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                14 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                15 -> metadata = listOfPlaylistItemMetadataDtoAdapter.fromJson(reader)
                        ?: throw unexpectedNull("metadata", "metadata", reader)
                16 -> rating = listOfRatingRestrictionDtoAdapter.fromJson(reader)
                        ?: throw unexpectedNull("rating", "rating", reader)
                17 -> credits = nullableListOfCreditDtoAdapter.fromJson(reader)
                18 -> parent = nullablePlaylistItemDtoAdapter.fromJson(reader)
                -1 -> {
                    // An unknown name and its whole value, including any nested object or array,
                    // are skipped, so extra server fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked in argument order: assets, id, type, metadata, then
        // rating. For example, parsing {} reports assets as the missing property first.
        return PlaylistItemDto(tenantId = tenantId, addedOn = addedOn, addedByUser = addedByUser,
                lastUpdatedOn = lastUpdatedOn, lastUpdatedByUser = lastUpdatedByUser, active = active,
                changedActiveStateOn = changedActiveStateOn, version = version, permaLink = permaLink,
                externalId = externalId, parentId = parentId, catalog = catalog,
                assets = assets ?: throw missingProperty("assets", "assets", reader), id = id
                ?: throw missingProperty("id", "id", reader), type = type
                ?: throw missingProperty("type", "type", reader), metadata = metadata
                ?: throw missingProperty("metadata", "metadata", reader), rating = rating
                ?: throw missingProperty("rating", "rating", reader), credits = credits, parent = parent)
    }

    override fun toJson(writer: JsonWriter, value_: PlaylistItemDto?) {
        // A null value is rejected here instead of being written as JSON null; writing one
        // requires wrapping this adapter with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every property is handed to the writer, including null ones; whether a null-valued name
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("tenantId")
        nullableStringAdapter.toJson(writer, value_.tenantId)
        writer.name("addedOn")
        nullableStringAdapter.toJson(writer, value_.addedOn)
        writer.name("addedByUser")
        nullableStringAdapter.toJson(writer, value_.addedByUser)
        writer.name("lastUpdatedOn")
        nullableStringAdapter.toJson(writer, value_.lastUpdatedOn)
        writer.name("lastUpdatedByUser")
        nullableStringAdapter.toJson(writer, value_.lastUpdatedByUser)
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.name("changedActiveStateOn")
        nullableStringAdapter.toJson(writer, value_.changedActiveStateOn)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("permaLink")
        nullableStringAdapter.toJson(writer, value_.permaLink)
        writer.name("externalId")
        nullableLongAdapter.toJson(writer, value_.externalId)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value_.parentId)
        writer.name("catalog")
        nullableListOfCatalogDtoAdapter.toJson(writer, value_.catalog)
        writer.name("assets")
        assetsDtoAdapter.toJson(writer, value_.assets)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("metadata")
        listOfPlaylistItemMetadataDtoAdapter.toJson(writer, value_.metadata)
        writer.name("rating")
        listOfRatingRestrictionDtoAdapter.toJson(writer, value_.rating)
        writer.name("credits")
        nullableListOfCreditDtoAdapter.toJson(writer, value_.credits)
        writer.name("parent")
        // The parent is written through the same adapter type, nesting one object for each level
        // of the parent chain.
        nullablePlaylistItemDtoAdapter.toJson(writer, value_.parent)
        writer.endObject()
    }

    /**
     * Gives a fixed label that names the handled type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PlaylistItemDto" + ")"
    }
}
