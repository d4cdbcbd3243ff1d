package app.shows.details

import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm
import com.dalvezo.domain.model.ContentCategory

/**
 * Fetches the recommendations for the series and posts at most ten of them,
 * or an empty list when the request failed.
 */
private suspend fun ShowDetailsVm.fetchRecommendations(seriesId: String) {
    // getOrNull turns a failed request into null instead of throwing, so the error never reaches
    // the caller.
    val recommendations =
        getRecommendationsUseCase.getRecommendations(
            id = seriesId,
            type = ContentCategory.SERIES.value
        ).getOrNull()

    val result = recommendations?.take(10) ?: emptyList()
    loadedItems.setValue(result)
}
