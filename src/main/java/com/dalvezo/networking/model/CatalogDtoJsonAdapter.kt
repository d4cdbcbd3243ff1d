/*
 * Reads and writes CatalogDto as a JSON object with required string fields locale and languageId
 * and a required array of category objects. A list adapter obtained from Moshi for
 * List<CategoryDto> handles the array, and it delegates each element to whatever adapter Moshi
 * supplies for CategoryDto. Reading accepts keys in any order, skips unknown keys, and raises
 * missing-field errors only after the closing brace.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CatalogDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogDto>() {
    /**
     * The position of each name is the index that selectName returns, and fromJson's when branches
     * depend on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("locale", "languageId",
            "categories")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "locale")

    /**
     * The adapter is built from a parameterized type because the List element type must be given
     * explicitly.
     */
    private val categoryListAdapter: JsonAdapter<List<CategoryDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CategoryDto::class.java), emptySet(), "categories")

    override fun fromJson(reader: JsonReader): CatalogDto {
        reader.beginObject()
        var locale: String? = null
        var languageId: String? = null
        var categories: List<CategoryDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> locale = stringAdapter.fromJson(reader) ?: throw unexpectedNull("locale",
                        "locale", reader)
                1 -> languageId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("languageId",
                        "languageId", reader)
                // A JSON null for categories throws, but an empty array is accepted and yields an
                // empty list.
                2 -> categories = categoryListAdapter.fromJson(reader) ?: throw unexpectedNull("categories",
                        "categories", reader)
                -1 -> {
                    // An unmatched name is not consumed by selectName, so both the name and its
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each of the three fields is checked separately, and the first absent field in argument
        // order is the one reported.
        return CatalogDto(
                locale ?: throw missingProperty("locale", "locale", reader),
                languageId ?: throw missingProperty("languageId", "languageId", reader),
                categories ?: throw missingProperty("categories", "categories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CatalogDto?) {
        // A null value is refused instead of being written, and nullSafe() is needed to emit a
        // JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.name("languageId")
        stringAdapter.toJson(writer, value.languageId)
        writer.name("categories")
        categoryListAdapter.toJson(writer, value.categories)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CatalogDto)"
}
