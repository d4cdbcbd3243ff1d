package app.player3

import com.dalvezo.domain.model.playback.PlaybackParams

interface PlayerContract{

    val isPlaying: Boolean
    /**
     * For Android TV, this helps to determine whether to show a play icon or a pause icon (ie it is true when showing a play icon)
     */
    val isPaused: Boolean
    /**
     * Positions and durations are in seconds, the same unit seekTo takes.
     */
    val currentTime: Double
    val duration: Double

    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()

    fun release()

    fun seekTo(seconds: Double)

    // should play automatically once ready
    fun setPlaybackParams(params: PlaybackParams)
    fun resume()
    fun pause()
    fun toggle()

    interface PlayerListener{
        fun onPlayNext()
        fun onGoHome()
        fun onShowCaptions()
        fun onShowInfo()
        fun onError(e: Exception)
    }

    /**
     * These report the player state directly, apart from the listener callbacks.
     */
    fun isFinished(): Boolean
    fun isBuffering(): Boolean
    fun isReady(): Boolean

    interface PlayerObserver{
        fun onTick()
    }
}
