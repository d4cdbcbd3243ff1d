/*
 * Room row in table tv_media_metadata that holds one movie or TV episode with its playback
 * progress, flags and artwork. Each row belongs to a collection through collection_id, and
 * deleting the parent TvMediaCollectionEntity deletes its rows by cascade. toTvMediaMetadata
 * copies every column into the domain TvMediaMetadata for use outside the storage layer.
 */
package app.tv.model

import android.net.Uri
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.dalvezo.domain.model.ContentType
import com.dalvezo.domain.model.recommendations.TvMediaMetadata

/**
 * 电影、电视剧 本地存储实体类
 */
@Entity(foreignKeys = [
    ForeignKey(
        entity = TvMediaCollectionEntity::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("collection_id"),
        onDelete = ForeignKey.CASCADE
    )
],
    tableName = "tv_media_metadata")
/**
 * id, searchableTitle and contentType cannot change after construction; every other field is var
 * and can be changed on a loaded instance.
 */
data class TvMediaMetadataEntity(
    @PrimaryKey
    @NonNull
    val id: String,
    @ColumnInfo(name = "collection_id")
    var collectionId: String,

    var title: String,
    /**
     * 可搜索的影视名
     */
    @ColumnInfo(name = "searchable_title")
    val searchableTitle: String,

    @ColumnInfo(name = "uri")
    var contentUri: Uri,

    var author: String?,
    var year: Int?,
    var playbackDurationMillis: Long?,
    var playbackPositionMillis: Long?,
    var ratings: List<String>?,
    var genres: List<String>?,
    var description: String?,
    var trackNumber: Int?,
    var seasonNumber: Int?,
    var artUri: Uri?,
    var hidden: Boolean,
    var watchNext: Boolean,
    val contentType: ContentType,
) {
    // Copies each field across with no conversion, so nullable columns stay null; the uri column
    // name matters only in storage and becomes contentUri on both sides.
    fun toTvMediaMetadata(): TvMediaMetadata {
        return TvMediaMetadata(
            id = id,
            collectionId = collectionId,
            title = title,
            searchableTitle = searchableTitle,
            contentUri = contentUri,
            author = author,
            year = year,
            playbackDurationMillis = playbackDurationMillis,
            playbackPositionMillis = playbackPositionMillis,
            ratings = ratings,
            genres = genres,
            description = description,
            trackNumber = trackNumber,
            seasonNumber = seasonNumber,
            artUri = artUri,
            hidden = hidden,
            watchNext = watchNext,
            contentType = contentType,
        )
    }
}
