/*
 * Supplies the drawable resource IDs for the player's play and pause buttons.
 */
package app.player3

import com.jalvalor.androidtv.R

class PlayPauseIcons: PlayPauseIconSource{
    override fun getPlayIcon(): Int {
        return R.drawable.player_play
    }

    override fun getPauseIcon(): Int {
        return R.drawable.player_pause
    }
}
