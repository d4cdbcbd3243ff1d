/*
 * Room row in table tv_media_collections; its id is the parent key that tv_media_metadata rows
 * reference through collection_id.
 */
package app.tv.model

import android.net.Uri
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tv_media_collections")
data class TvMediaCollectionEntity(
    @PrimaryKey
    @NonNull
    val id: String,
    val title: String,
    val description: String,
    val artUri: Uri?,
)
