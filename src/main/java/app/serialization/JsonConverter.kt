/*
 * Converts between JSON text and domain models through one shared Gson instance, and between Uri
 * and String. Each list parser uses a TypeToken subclass so Gson keeps the element type that
 * erasure would drop. The nullable helpers pass null through, except parseStringList, which
 * returns an empty list.
 */
package app.serialization

import android.net.Uri
import com.dalvezo.domain.model.Assets
import com.dalvezo.domain.model.Catalog
import com.dalvezo.domain.model.Credit
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.PlaylistItemMetadata
import com.dalvezo.domain.model.RatingRestriction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class JsonConverter {

    companion object {
        @JvmField
        val gson = Gson()
    }

    class RatingRestrictionListType : TypeToken<List<RatingRestriction>>()
    fun parseRatingRestrictions(string: String): List<RatingRestriction> {
        return gson.fromJson(string, RatingRestrictionListType().type)
    }

    class PlaylistItemMetadataListType : TypeToken<List<PlaylistItemMetadata>>()
    fun parsePlaylistItemMetadata(string: String): List<PlaylistItemMetadata> {
        return gson.fromJson(string, PlaylistItemMetadataListType().type)
    }

    fun parsePlaylistItem(string: String): PlaylistItem? {
        return gson.fromJson(string, PlaylistItem::class.java)
    }

    class CreditListType : TypeToken<List<Credit>>()
    fun parseCredits(string: String): List<Credit>? {
        return gson.fromJson(string, CreditListType().type)
    }

    class CatalogListType : TypeToken<List<Catalog>>()
    fun parseCatalogs(string: String): List<Catalog> {
        return gson.fromJson(string, CatalogListType().type)
    }

    fun parseAssets(string: String): Assets {
        return gson.fromJson(string, Assets::class.java)
    }

    class StringListType : TypeToken<List<String>>()
    fun parseStringList(s: String?): List<String> {
        val list = s?.let {
            // For example, ["a","b"] becomes listOf("a", "b").
            gson.fromJson<List<String>>(it, StringListType().type)
        }

        /**
         * Both a null argument and the JSON text null end here as an empty list.
         */
        return list ?: emptyList()
    }

    fun toJson(list: List<String>?): String? {
        // For example, listOf("a") serializes to ["a"]; a null list stays null.
        return list?.let(gson::toJson)
    }

    fun parseUri(s: String?): Uri? {
        return s?.let(Uri::parse)
    }

    fun uriToString(uri: Uri?): String? {
        return uri?.toString()
    }
}
