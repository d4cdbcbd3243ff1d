package app.shows.details

import app.common.LiveDataHelper
import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm

/**
 * Updates the history of each listed episode and posts the list again so that
 * the information reaches the screen.
 */
suspend fun ShowDetailsVm.updateHistoryContinuation() {
    episodes.value?.forEach { episode ->
        episode.history = contentHistoryUseCase.fetchHistoryItem(episode.itemId)
    }

    // The episodes were changed in place, so the list reference stays the same. Setting the same
    // list again lets observers see the new history.
    LiveDataHelper.asMutable(episodes).setValue(episodes.value)
}
