/*
 * Room row in table tv_media_background that stores one background image URI under a string id.
 */
package app.tv.model

import android.net.Uri
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tv_media_background")
data class TvMediaBackgroundEntity(
    @PrimaryKey
    @NonNull
    val id: String,

    // 背景图片
    val uri: Uri,
)
