package app.mediasession

import app.player3.PlayerContract
import com.dalvezo.domain.model.playback.PlaybackParams

/** The system media session of playback: the title's metadata and the player's state. */
interface MediaSessionService {
    fun createSession()
    fun updateMetadata(params: PlaybackParams)
    fun updatePlaybackState(player: PlayerContract)
    fun destroy()
    fun start()
}
