package app.player3

import androidx.annotation.DrawableRes
import com.jalvalor.androidtv.R

/**
 * A speed of the seek bar's trick play: its direction, the seconds the pending position moves per
 * second (SeekLoopCoroutine moves a 25th of it every 40 ms), and the label and icon that
 * SeekIndicator shows.
 */
enum class SeekMode(val direction: SeekDirection, val step: Int, val label: String?, @DrawableRes val iconRes: Int?) {
    OFF(SeekDirection.NONE, 0, null, null),
    FAST_FORWARD_X1(SeekDirection.FAST_FORWARD, 25, null, R.drawable.player_fast_forward),
    FAST_FORWARD_X2(SeekDirection.FAST_FORWARD, 75, "2x", R.drawable.player_fast_forward),
    FAST_FORWARD_X3(SeekDirection.FAST_FORWARD, 150, "3x", R.drawable.player_fast_forward),
    REWIND_X1(SeekDirection.REWIND, 25, null, R.drawable.player_rewind),
    REWIND_X2(SeekDirection.REWIND, 75, "2x", R.drawable.player_rewind),
    REWIND_X3(SeekDirection.REWIND, 150, "3x", R.drawable.player_rewind),
}
