package app.player3

interface AudioFocusListener {
    /**
     * The callback reports whether audio focus is currently held.
     */
    fun requestAudioFocus(listener: (hasFocus: Boolean) -> Unit)
}
