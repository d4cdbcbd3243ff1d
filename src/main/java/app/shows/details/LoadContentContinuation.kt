package app.shows.details

import app.common.LiveDataHelper
import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm

/**
 * Loads the initial content, which can be either a series or an episode. For a series
 * its lock status and seasons are posted as well.
 */
private suspend fun ShowDetailsVm.loadContent(
    seriesId: String,
) {
    showLoading()

    when (val result = loadContentOrNull(seriesId)) {
        // Even when no content loads, the recommendations for seriesId are still loaded and loading
        // is hidden.
        null -> {
            loadRecommendations(seriesId)
            hideLoading()
        }

        else -> {
            initContentEitherEpisodeOrSeries(result)
            // Lock status and seasons are posted only for a series. An episode result skips them.
            if (result.isSeries) {
                LiveDataHelper.asMutable(isRestricted).setValue(getContentLockedUseCase.isLocked(result.ratingsList))
                onChildrenLoaded(result.seasons)
            }

            loadRecommendations(seriesId)
            hideLoading()
        }
    }
}
