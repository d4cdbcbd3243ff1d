/*
 * Records a playlist item's watch progress and derives display values from it: a rounded
 * percentage, remaining-time text, and whether it is finished or resumable; its id is the item's
 * id.
 */
package com.dalvezo.domain.model

import app.content.hero.Identifiable
import kotlin.math.roundToInt

data class ContentItemHistory(
    val contentItem: PlaylistItem,
    val currentProgressPosition: Double,
    val currentProgressPercentage: Double,
    val lastPlayedTimestamp: Long,
    val isWatched: Boolean,
) : Identifiable {
    override val id: String
        get() = contentItem.id

    /**
     * Position over duration times 100, e.g. 1800 of 3600 seconds gives 50.
     */
    private fun playedProgressPercentage(): Float {
        return currentProgressPosition.toFloat() / contentItem.durationInSeconds * 100
    }

    private fun remainingDurationInSeconds(): Double {
        return contentItem.durationInSeconds - currentProgressPosition
    }

    /**
     * Any value strictly between 0 and 1 shows as 1, so slight progress never reads 0.
     */
    val currentProgressPercentageInt: Int
        get() = if (currentProgressPercentage > 0 && currentProgressPercentage < 1) {
            1
        } else {
            currentProgressPercentage.roundToInt()
        }

    val remainingDisplayableDuration: String
        get() {
            val seconds = remainingDurationInSeconds().toInt()
            // Minutes within the hour: 3900 seconds gives "1hr 5min Remaining".
            val minutes = seconds / 60 % 60
            return "${seconds / 3600}hr ${minutes}min Remaining"
        }

    /**
     * Truncated percentage must be exactly 100, or the watched flag set.
     */
    fun isPlayedCompletely(): Boolean {
        return (currentProgressPosition > 0 && playedProgressPercentage().toInt() == 100) || isWatched
    }

    /**
     * Resumable only when started and not complete.
     */
    fun willBeResumed(): Boolean {
        return !isPlayedCompletely() && currentProgressPosition > 0
    }
}
