/*
 * Loads one movie by the id held in saved state and publishes it, its watch history, a restriction
 * flag and up to ten recommendations through LiveData. fetchContent drives the work: while no item
 * is held, it starts one job that finds the item, then gets the history, the restriction result
 * and the recommendations in that order. Once the item is held, later calls only refresh the
 * history. The item and the recommendations are fetched only while their LiveData is empty, so
 * repeated calls reuse them.
 */
package com.dalvezo.crackle.ui.movies.details_movie

import app.tracking.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dalvezo.domain.model.ContentCategory
import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.PlaylistItem
import app.common.asMutable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.livedata.ChangeTrackingLiveData
import app.data.repository.PlaylistItemFinder
import app.data.repository.RecommendationsRepository
import app.data.repository.RatingRestrictionChecker
import app.data.repository.WatchHistoryRepository
import viewmodel.BaseViewModel

class MovieDetailsVm(
    private val getContentByIdUseCase: PlaylistItemFinder,
    private val getRecommendationsUseCase: RecommendationsRepository,
    val analyticsService: AnalyticsTracker,
    private val getContentLockedUseCase: RatingRestrictionChecker,
    private val getContentHistoryUseCases: WatchHistoryRepository,
    state: SavedStateHandle,
) : BaseViewModel() {
    private var fetchJob: Job? = null
    /**
     * The id must be present in saved state; if it is missing, the !! throws a
     * NullPointerException when the view model is built.
     */
    val contentId: String = state.get<String>("contentId")!!
    val rowName: String? = state.get<String>("rowName")
    /**
     * A missing flag counts as false, so auto-play only happens when the caller sets it
     * explicitly.
     */
    private val playContent: Boolean = state.get<Boolean>("playContent") ?: false

    val playlistItem = MutableLiveData<PlaylistItem>()
    val recommendations = MutableLiveData<List<PlaylistItem>>()
    var history: LiveData<ContentItemHistory?> = MutableLiveData<ContentItemHistory?>()
    val autoPlayEvent = ChangeTrackingLiveData<Unit>()
    val isRestricted: LiveData<Boolean?> = MutableLiveData()

    private suspend fun loadRecommendations(parentId: String?) {
        if (parentId == null) return
        val playlistItems =
            getRecommendationsUseCase.getRecommendations(parentId, ContentCategory.MOVIES.value)
                .getOrNull()

        // A failed call yields null and posts an empty list; otherwise nulls are dropped before
        // the cap, so 14 entries with 2 nulls become 12 and then 10.
        recommendations.postValue(playlistItems?.filterNotNull()?.take(10) ?: emptyList())
    }

    fun fetchContent() {
        // Returns while a load is still running, so quick repeated calls never start parallel
        // fetches.
        if (fetchJob?.isActive == true) return
        fetchJob?.cancel()

        //  if viewModel has not fetched content already
        if (playlistItem.value == null) {
            fetchJob = viewModelScope.launch {
                val response = getContentByIdUseCase.findPlaylistItem(contentId)

                //  if content fetched successfully
                response.getOrNull()?.let { fetchedMovie ->

                    playlistItem.value = fetchedMovie

                    //  fetch movie play history
                    history.asMutable().postValue(getContentHistoryUseCases.fetchHistoryItem(fetchedMovie.id))

                    //  if user is playing the content from row play button,
                    //  trigger auto play
                    if (playContent) {
                        // Sets the event only while it holds no value, so a later fetch does not
                        // fire auto-play again.
                        if (autoPlayEvent.value == null) {
                            autoPlayEvent.setValue(Unit)
                        }
                    }

                    isRestricted.asMutable().postValue(
                        getContentLockedUseCase.isLocked(fetchedMovie.ratingsList)
                    )

                    // Recommendations are asked for the movie's parentId; a null parentId leaves
                    // recommendations null.
                    if (recommendations.value == null) {
                        loadRecommendations(fetchedMovie.parentId)
                    }
                }
            }
        } else {
            //  fetch user's history for retrieved movie
            viewModelScope.launch {
                // This job is not kept in fetchJob, so the active-job guard above never blocks or
                // cancels a history refresh.
                history.asMutable().postValue(
                    playlistItem.value?.id?.let { getContentHistoryUseCases.fetchHistoryItem(it) }
                )
            }
        }
    }
}
