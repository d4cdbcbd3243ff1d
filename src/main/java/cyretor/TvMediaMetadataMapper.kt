/*
 * Copies a TvMediaMetadata item onto any TV provider program builder, so every program kind is
 * filled the same way. Type and poster aspect ratio follow the content type, and nullable fields
 * are set only when present.
 */
package cyretor

import android.annotation.SuppressLint
import android.media.tv.TvContentRating
import androidx.tvprovider.media.tv.BaseProgram
import com.dalvezo.domain.model.recommendations.TvMediaMetadata

@SuppressLint("RestrictedApi")
fun <T : BaseProgram.Builder<*>> TvMediaMetadata.putMetadata(values: T) {
    values.setContentId(id)
    // Rows on the home screen (channel programs, watch next) are found again by this id.
    values.setInternalProviderId(id)
    values.setTitle(title)
    // program type: 1 = series, 3 = episode, 0 = movie
    values.setType(
        when {
            contentType.isSeries -> 1
            contentType.isEpisode -> 3
            else -> 0
        }
    )
    this.author?.let { values.setAuthor(it) }
    this.description?.let { values.setDescription(it) }
    this.year?.let {
        values.setReleaseDate(it.toInt().toString())
    }
    this.trackNumber?.let {
        val value = it.toInt()
        values.setEpisodeNumber(value.toString(), value)
    }
    this.seasonNumber?.let {
        val value = it.toInt()
        values.setSeasonNumber(value.toString(), value)
    }
    this.playbackDurationMillis?.let {
        val value = it.toLong().toInt()
        values.setDurationMillis(value)
    }
    this.playbackPositionMillis?.let {
        val value = it.toLong().toInt()
        values.setLastPlaybackPositionMillis(value)
    }
    this.artUri?.let {
        values.setPosterArtUri(it)
    }
    // Series and episodes get aspect ratio 0, everything else gets 4.
    values.setPosterArtAspectRatio(
        if (contentType.isSeries || contentType.isEpisode) {
            0
        } else {
            4
        }
    )

    // A null ratings list falls back to one placeholder rating built from "null" strings. A
    // non-null list is set as is, even when all its entries are dropped and the array is empty.
    ratings
        ?.let {
            it.map { rating ->
                //date inserted are formatted like "TV-MA.v"
                val specs = rating.split(".", limit = 2)
                val system = specs[0]
                // Entries without a dot have no value and are dropped. For example, "TV-MA.v"
                // gives system "TV-MA" and rating "TV-MA_v" under domain com.android.tv.
                val valueMaybe = specs.getOrNull(1)

                valueMaybe?.let {
                    TvContentRating.createRating("com.android.tv", system, "${system}_$valueMaybe")
                }
            }.filterNotNull()
                .toTypedArray()
        }
        ?.let { values.setContentRatings(it) }
        ?: values.setContentRatings(arrayOf(TvContentRating.createRating("null", "null", "null", null)))
}
