package app.shows.details

import app.common.LiveDataHelper
import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm

/**
 * Refreshes the lock status of the listed episodes and posts the updated list.
 */
private suspend fun ShowDetailsVm.updateEpisodesLockStatus() {
    showLoading()

    LiveDataHelper.asMutable(episodes).setValue(
        updateEpisodesUseCase.enrichEpisodes(
            episodes = episodes.value ?: run { hideLoading(); return },
        )
    )

    hideLoading()
}
