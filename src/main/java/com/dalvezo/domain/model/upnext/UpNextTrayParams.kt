/*
 * Holds the settings for the up-next tray: its type, a title string resource, two countdown
 * durations and the items to offer. Each companion factory takes an input that may be null and
 * returns null when it is. Otherwise it fills in the type, title and durations for its case. The
 * suggestion factories keep at most the first ten items. defaultDuration is the only var, so
 * callers can change it after construction.
 */
package com.dalvezo.domain.model.upnext

import androidx.annotation.StringRes
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R

data class UpNextTrayParams(val type: UpNextTrayType, @StringRes val trayTitleRes: Int,
                            var defaultDuration: Int = UpNextTrayParams.COUNTDOWN_TIME_5s,
                            val durationWhenEnded: Int,
                            val suggestions: List<PlaylistItem>) {

    val isNextEpisodeType get() = type == UpNextTrayType.NEXT_EPISODE

    companion object {
        const val COUNTDOWN_TIME_5s = 5200
        const val COUNTDOWN_TIME_20s = 20200
        const val COUNTDOWN_TIME_30s = 30200

        /**
         * Wraps the single item in a one-element list. The title parameter lets getForFirstEpisode
         * reuse this factory with a different title.
         */
        fun getForNextEpisode(nextEpisode: PlaylistItem?, @StringRes trayTitle: Int = R.string.next_episode): UpNextTrayParams? =
                nextEpisode?.let {
                    UpNextTrayParams(type = UpNextTrayType.NEXT_EPISODE, trayTitleRes = trayTitle,
                            suggestions = listOf(nextEpisode), durationWhenEnded = UpNextTrayParams.COUNTDOWN_TIME_20s)
                }

        fun getForFirstEpisode(firstEpisode: PlaylistItem?): UpNextTrayParams? =
                getForNextEpisode(firstEpisode, R.string.first_episode)

        /**
         * An empty list still produces params, with no suggestions. A list of 15 movies is cut to
         * its first 10.
         */
        fun getForSuggestMovies(movies: List<PlaylistItem>?): UpNextTrayParams? =
                movies?.take(10)
                        ?.let {
                            UpNextTrayParams(type = UpNextTrayType.SUGGESTED_MOVIES, trayTitleRes = R.string.pick_next_movie,
                                    suggestions = it, durationWhenEnded = UpNextTrayParams.COUNTDOWN_TIME_30s)
                        }

        fun getForSuggestedShows(series: List<PlaylistItem>?): UpNextTrayParams? =
                series?.take(10)
                        ?.let {
                            // Unlike the other factories, this one sets defaultDuration to the 30s
                            // constant and durationWhenEnded to the 5s constant.
                            UpNextTrayParams(type = UpNextTrayType.SUGGESTED_SHOWS, trayTitleRes = R.string.pick_next_series,
                                    suggestions = it, durationWhenEnded = UpNextTrayParams.COUNTDOWN_TIME_5s,
                                    defaultDuration = UpNextTrayParams.COUNTDOWN_TIME_30s)
                        }
    }
}
