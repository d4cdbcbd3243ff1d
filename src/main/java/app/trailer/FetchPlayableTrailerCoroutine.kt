/*
 * Waits two seconds, looks up an item's playlist child, clears the current playback params, then
 * starts the child's trailer load on the IO dispatcher.
 */
package app.trailer

import androidx.lifecycle.viewModelScope
import com.dalvezo.crackle.ui.trailer.TrailerPlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun TrailerPlayerViewModel.fetchPlayableTrailerCoroutine(itemId: String) {
    delay(2000L)

    val playlistChild = trailerInfoUseCase.getPlaylistChild(itemId).getOrNull()
    if (playlistChild != null) {
        val childId = playlistChild.id
        playbackParams.value = null

        // Cancelling first leaves only one load job running.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) { fetchTrailerByIdCoroutine(childId, this@fetchPlayableTrailerCoroutine) }
    }
}
