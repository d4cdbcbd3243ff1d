/*
 * Loads the movie shown on the detail screen and its recommendations, and exposes them as LiveData
 * for the fragment. The id, row name and play flag come from the saved state, so the id must be
 * present there. loadContent fetches the item once on the IO dispatcher and posts it. Later calls
 * only refresh recommendations. The locked state is recomputed through switchMap whenever the
 * detail item changes.
 */
package com.dalvezo.crackle.ui.movies.detail

import ads.VmapUseCase

import analytics.AnalyticsService

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import base.BaseViewModel

import com.dalvezo.domain.model.ContentCategory
import com.dalvezo.domain.model.PlaylistItem

import content.ContentItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loading.ContentLoader

import locking.ContentLockedUseCase

import playback.PlaybackTracker

import player.PlayerDependency

import privacy.PrivacyUseCase

import usecases.GetContentByIdUseCase
import usecases.GetPlaybackInfoUseCase
import usecases.GetRecommendationsUseCase
import usecases.GetTrailerInfoUseCase

import userdata.ContentHistoryUseCases
import userdata.GetDeviceInfoUseCase

class MovieDetailsVm(
    getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val getContentByIdUseCase: GetContentByIdUseCase,
    private val getRecommendationsUseCase: GetRecommendationsUseCase,
    val analyticsService: AnalyticsService,
    private val getContentLockedUseCase: ContentLockedUseCase,
    private val getContentHistoryUseCases: ContentHistoryUseCases,
    private val privacyUseCase: PrivacyUseCase,
    val contentHistoryUseCases: ContentHistoryUseCases,
    getTrailerInfoUseCase: GetTrailerInfoUseCase,
    getVmapUseCase: VmapUseCase,
    playerDependency: PlayerDependency?,
    getPlaybackInfoUseCase: GetPlaybackInfoUseCase,
    contentLoader: ContentLoader?,
    state: SavedStateHandle
) : BaseViewModel(
    getDeviceInfoUseCase,
    getTrailerInfoUseCase,
    getPlaybackInfoUseCase,
    getContentByIdUseCase,
    getVmapUseCase,
    playerDependency,
    contentLoader
) {

    /**
     * Throws at construction if the saved state has no contentId.
     */
    val contentId: String = state["contentId"]!!

    val rowName: String? = state["rowName"]

    /**
     * Defaults to false when absent, in which case loadContent also calls loadPlayback.
     */
    private val playContent: Boolean = state["playContent"] ?: false

    val detailItem = MutableLiveData<PlaylistItem>()

    val recommendations = MutableLiveData<List<ContentItem>?>()

    val trailerInfo = MutableLiveData<List<ContentItem>>()

    val playbackTracker = PlaybackTracker()

    val watchlistState = MutableLiveData<Boolean>()

    /**
     * Each new detail item starts a fresh lookup, and the result of the previous item's lookup is
     * dropped.
     */
    val contentLocked = detailItem.switchMap { item ->
        liveData {
            emit(getContentLockedUseCase(item))
        }
    }

    fun loadContent() {
        // Cancels only a pending detail fetch. Recommendation refreshes are not stored in job.
        job?.cancel()
        if (!playContent)
            loadPlayback()
        if (detailItem.value == null) {
            // Runs on IO, so results are delivered with postValue. If the lookup fails, nothing is
            // posted and recommendations are not fetched.
            job = viewModelScope.launch(Dispatchers.IO) {
                getContentByIdUseCase(contentId).getOrNull()?.let { item ->
                    detailItem.postValue(item)
                    fetchRecommendations(item.id)
                }
            }
        } else {
            // With the item already loaded, for example on a second resume, only recommendations
            // are requested again.
            viewModelScope.launch(Dispatchers.IO) {
                fetchRecommendations(detailItem.value?.id)
            }
        }
    }

    /**
     * Receives the item id. A null id posts nothing, and a failed request posts an empty list
     * rather than null.
     */
    private suspend fun fetchRecommendations(title: String?) {
        if (title != null) {
            val result =
                getRecommendationsUseCase(title, ContentCategory.MOVIES.value)
            // Only the first ten recommendations are shown
            recommendations.postValue(result.getOrNull()?.take(10) ?: emptyList())
        }
    }
}
