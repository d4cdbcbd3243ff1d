/*
 * Runs a paged media search driven by the query text. Each query change reaches stateLiveData's
 * source: a blank query resets and shows DEFAULT, a selected suggestion shows ACTIVE, and any
 * other query goes to SwitchCallback. loadMovies fetches pages of 8 items into moviesLiveData.
 * pageNumber and hasMorePages form a shared cursor that reset rewinds. Each successful page gets
 * lock flags from RatingRestrictionChecker, is appended, and is reported with this instance's
 * sessionId.
 */
package com.dalvezo.crackle.ui.search

import app.ui.base4.SelectableItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.MediaUtils
import app.common.asMutable
import content.PlaceholderItem
import app.content.hero.Identifiable
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.tracking.AnalyticsTracker
import app.tracking.SearchEvent
import app.data.repository.MediaPagingRepository
import app.data.repository.RatingRestrictionChecker
import app.data.repository.SuggestionRepository
import app.media.SwitchCallback
import viewmodel.BaseViewModel
import java.util.UUID

class SearchVm @Inject constructor(
    val suggestionsUseCase: SuggestionRepository,
    private val searchedMoviesUseCase: MediaPagingRepository,
    private val getContentLockedUseCase: RatingRestrictionChecker,
    private val analyticsService: AnalyticsTracker
) : BaseViewModel() {
    /**
     * Kept so a first-page search can cancel an older load and later-page calls can see one in
     * flight.
     */
    private var loadMoviesJob: Job? = null
    var suggestionJob: Job? = null
    /**
     * Last page requested; 0 means the next loadMovies starts a fresh search.
     */
    private var pageNumber: Int = 0
    val queryLiveData = MutableLiveData("")
    val suggestionsLiveData: LiveData<List<SelectableItem>> = MutableLiveData()
    val moviesLiveData: LiveData<List<Identifiable>> = MutableLiveData()
    val stateLiveData = MediatorLiveData<SearchState>()
    val sessionId = UUID.randomUUID().toString()
    private var hasMorePages: Boolean = true

    /**
     * A null value becomes an empty, blank query.
     */
    private fun currentQuery() = queryLiveData.value?.trim()?.toString() ?: ""

    fun loadMovies() {
        // Page 0 starts a fresh search. For later pages, a call is dropped while a load is
        // running or when all pages have been fetched.
        if (pageNumber == 0) {
            loadMoviesJob?.cancel()
            reset()
        } else if (loadMoviesJob?.isActive == true || !hasMorePages) {
            return
        }
        loadMoviesJob = viewModelScope.launch {
            // After reset, 0 becomes 1, so the request waits 300 ms; a later call then asks for
            // page 2 with no delay.
            pageNumber++
            // Debounce the request for the first page.
            if (pageNumber == 1) {
                delay(300)
            }
            currentQuery().also { query ->
                if (query.length <= 1) {
                    stateLiveData.value = SearchState.QUERY_LIMIT
                    return@launch
                }
                val data = searchedMoviesUseCase.getMediaPage(query, pageNumber, 8)
                if (data.isSuccess) {
                    val page = data.getOrNull()
                    // The server's page number and all-pages flag replace the local values when
                    // pagination is present; otherwise the local values stay.
                    pageNumber = page?.pagination?.pageNumber ?: pageNumber
                    hasMorePages = page?.pagination?.allPagesFetched()?.not() ?: hasMorePages
                    val data = page?.items ?: mutableListOf()
                    // Only an empty first page means NO_RESULTS; an empty later page just adds
                    // nothing.
                    if (data.isEmpty() && pageNumber == 1) {
                        stateLiveData.value = SearchState.NO_RESULTS
                    }
                    // Lock flags are set before the items are published.
                    MediaUtils.updateItemsLocked(this@SearchVm, data, getContentLockedUseCase)
                    val items = moviesLiveData.value?.toMutableList() ?: mutableListOf()
                    // Placeholder entries are removed from the accumulated list before the new page
                    // is appended.
                    items.removeAll { it is PlaceholderItem }
                    // A new list is assigned rather than the current value being edited, so
                    // observers receive a changed value.
                    moviesLiveData.asMutable().value = items.toMutableList().apply {
                        addAll(data)
                    }
                    // The count is this page's items, not the accumulated total.
                    analyticsService.trackSearchEvent(
                        SearchEvent.SearchSubmitEvent(
                            query,
                            data.size,
                            sessionId
                        )
                    )
                } else {
                    // A failed request clears the whole accumulated list, not just the page.
                    stateLiveData.value = SearchState.NO_RESULTS
                    moviesLiveData.asMutable().value = mutableListOf()
                }
            }
        }
    }

    /**
     * Rewinds paging so the next load asks for page 1; loadMovies cancels any running job before
     * calling this.
     */
    fun reset() {
        moviesLiveData.asMutable().value = mutableListOf()
        suggestionsLiveData.asMutable().value = mutableListOf()
        hasMorePages = true
        pageNumber = 0
    }

    var selectedIndex: Int = -1

    init {
        viewModelScope.launch {
            stateLiveData.value = SearchState.DEFAULT
        }
        // Runs on every query change, including the initial value once stateLiveData is observed.
        stateLiveData.addSource(queryLiveData) {
            val query = currentQuery()
            if (query.isBlank()) {
                stateLiveData.value = SearchState.DEFAULT
                reset()
                return@addSource
            }
            // While a suggestion is selected, a query change only marks ACTIVE and starts no
            // search.
            if (this.suggestionsLiveData.value?.find { it.isSelected } != null) {
                stateLiveData.value = SearchState.ACTIVE
                return@addSource
            } else {
                // The query's suggestions and first page, or the limit for one character.
                SwitchCallback(this@SearchVm).onChanged(queryLiveData.value)
            }
        }
    }
}
