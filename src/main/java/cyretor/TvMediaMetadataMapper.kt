package cyretor

import android.annotation.SuppressLint
import android.media.tv.TvContentRating
import com.dalvezo.domain.model.recommendations.TvMediaMetadata

@SuppressLint("RestrictedApi")
fun <T : x1.a_2.a_3<*>> TvMediaMetadata.putMetadata(values: T) {
    values.a.put("content_id", id)
    values.a.put("title", title)
    // program type: 1 = series, 3 = episode, 0 = movie
    values.a.put(
        "type", when {
            contentType.isSeries -> 1
            contentType.isEpisode -> 3
            else -> 0
        }
    )
    this.author?.let { values.a.put("author", it) }
    this.description?.let { values.a.put("short_description", it) }
    this.year?.let {
        values.a.put("release_date", it.toInt().toString())
    }
    this.trackNumber?.let {
        val value = it.toInt()
        values.b(value.toString(), value)
    }
    this.seasonNumber?.let {
        val value = it.toInt()
        values.c(value.toString(), value)
    }
    this.playbackDurationMillis?.let {
        val value = it.toLong().toInt()
        values.a.put("duration_millis", value)
    }
    this.playbackPositionMillis?.let {
        val value = it.toLong().toInt()
        values.a.put("last_playback_position_millis", value)
    }
    this.artUri?.let {
        values.a.put("poster_art_uri", it.toString())
    }
    values.a.put(
        "poster_art_aspect_ratio",
        if (contentType.isSeries || contentType.isEpisode) {
            0
        } else {
            4
        }
    )

    // Null ratings fall back to one placeholder rating, but a list whose entries all lack a dot
    // yields an empty array instead.
    ratings
        ?.let {
            it.map { rating ->
                //date inserted are formatted like "TV-MA.v"
                val specs = rating.split(".", limit = 2)
                val system = specs[0]
                val valueMaybe = specs.getOrNull(1)

                // Entries without a dot have no value and are dropped by filterNotNull.
                valueMaybe?.let {
                    TvContentRating.createRating("com.android.tv", system, "${system}_$valueMaybe")
                }
            }.filterNotNull()
                .toTypedArray()
        }
        ?.let { values.a(it) }
        ?: values.a(arrayOf(TvContentRating.createRating("null", "null", "null", null)))
}
