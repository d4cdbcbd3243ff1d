package app.shows.details

import app.common.LiveDataHelper
import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm

/**
 * Loads the episode with [episodeId] and posts it as the parent item, then loads the series
 * of its season to post the lock status and the seasons.
 */
private suspend fun ShowDetailsVm.loadEpisode(episodeId: String) {
    showLoading()
    val result = loadContentOrNull(episodeId)

    if (result != null) {
        initContentEitherEpisodeOrSeries(result)
        LiveDataHelper.asMutable(parentItem).setValue(result)

        // The series is found through the season's parentId. Without a season or parentId, the
        // code falls through to the fallback below.
        result.season?.parentId?.let {
            val item = loadContentOrNull(it)
            if (item != null) {
                LiveDataHelper.asMutable(isRestricted).setValue(getContentLockedUseCase.isLocked(result.ratingsList))

                onChildrenLoaded(item.seasons)
            }

            // The recommendations are loaded for the series id, not for episodeId, even when the
            // series lookup returned null.
            loadRecommendations(it)
            hideLoading()
            return
        }
    }

    print("Something went wrong")
    hideLoading()
}
