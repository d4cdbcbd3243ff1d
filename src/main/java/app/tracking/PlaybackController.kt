/*
 * Contract for loading PlaybackParams into a Bitmovin Player set through setPlayer, and for
 * releasing it.
 */
package app.tracking

import com.dalvezo.domain.model.playback.PlaybackParams
import com.bitmovin.player.api.Player

interface PlaybackController {
    fun load(source: PlaybackParams)
    fun setPlayer(player: Player)
    fun release()
}
