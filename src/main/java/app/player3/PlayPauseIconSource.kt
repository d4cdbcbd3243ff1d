package app.player3

import androidx.annotation.DrawableRes

/** The icons of the play/pause control. */
interface PlayPauseIconSource {
    @DrawableRes
    fun getPlayIcon(): Int

    @DrawableRes
    fun getPauseIcon(): Int
}
