/*
 * Requests audio focus; the listener gets true on any gain, otherwise false.
 */
package app.player3

interface AudioFocusRequester {
    fun requestAudioFocus(listener: (hasFocus: Boolean) -> Unit)
}
