/*
 * Drives a paged media list filtered by genre. Picking a genre, either directly or as the first
 * one after genres load, marks it as selected, sends an analytics event and reloads from page 1.
 * loadMovies asks the subclass's fetchMediaPage for the current genre, sort order and page, then
 * appends the results to items. Changing the sort order saves it in the session and also restarts
 * from page 1. Each action runs in viewModelScope under one logging handler, and a new call
 * cancels the earlier job of the same kind.
 */
package app.ui.listeners

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvezo.domain.model.Category
import com.dalvezo.domain.model.MediaResponse
import kotlinx.coroutines.Job
import app.common.MediaUtils
import content.PlaceholderItem
import app.content.hero.Identifiable
import app.common2.SortOrder
import app.tracking.AnalyticsTracker
import app.tracking.SortContentViewEvent
import app.tracking.MenuClickEvent
import app.media.SwitchCallback
import app.data.repository.RatingRestrictionChecker
import logging.Logger
import storage.SessionStore
import ui.filter.GenreItem
import viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Base `ViewModel` for screens that list media by genre.
 *
 * Keeps the genre list, the selected sort option, the loaded items and the
 * loading state, and pages through `MediaResponse` results for the selected
 * genre. Subclasses supply the paged request and the analytics event.
 */
abstract class BaseScreenplayVm(
    val prefs: SessionStore,
    val analyticsService: AnalyticsTracker,
    val repository: RatingRestrictionChecker,
    private val logger: Logger,
) : BaseViewModel() {

    // ---------- shared state ----------

    open val genres: MutableLiveData<List<GenreItem>?> = MutableLiveData()
    open val mediator: MediatorLiveData<Boolean> = MediatorLiveData()
    open val sortOption: MutableLiveData<SortOrder> = MutableLiveData(SortOrder.LATEST)
    open val items: MutableLiveData<List<Identifiable>> = MutableLiveData()
    open val title: MutableLiveData<String> = MutableLiveData("")
    open val loading: MutableLiveData<Boolean> = MutableLiveData(true)

    private var genreJob: Job? = null
    protected var loadJob: Job? = null
    private var selectionJob: Job? = null

    /**
     * This is the next page to request, and 1 means the list is rebuilt from empty. After a
     * successful fetch it becomes the returned page plus one, so a response for page 3 sets it to
     * 4.
     */
    var pageNumber = 1
    var selectedGenre: GenreItem? = null
    var allPagesFetched: Boolean = false

    private val exceptionHandler = ExceptionHandler()

    init {
        mediator.addSource(loadingVisible, SwitchCallback(this))
    }

    // ---------- subclass identity ----------

    /** Paged repo call for this subclass. */
    abstract suspend fun fetchMediaPage(
        category: Category?,
        sortOrder: SortOrder,
        page: Int,
    ): Result<MediaResponse>

    /** Builds the analytics event sent when a genre is selected. */
    abstract fun buildRequest(genreItem: GenreItem): MenuClickEvent

    /** Hook for subclasses; does nothing by default. */
    open fun startOver() {}

    // ---------- shared behaviour ----------

    fun genreSelected(genreItem: GenreItem) {
        // The cancel and the 300 ms delay together mean that when several genres are picked
        // quickly, only the last one is marked, tracked and loaded.
        genreJob?.cancel()
        genreJob = viewModelScope.launch(exceptionHandler) {
            delay(300)
            // Every item is rebuilt so that only the one whose category id matches the chosen
            // genre is flagged. If genres has no value yet, null is posted.
            genres.postValue(genres.value?.map { item ->
                GenreItem(item.category, item.category.id == genreItem.category.id)
            })
            title.postValue(genreItem.category.name)
            selectedGenre = genreItem
            analyticsService.trackMenuClick(buildRequest(genreItem))
            pageNumber = 1
            loadMovies()
        }
    }

    fun loadMovies() {
        // A newer load replaces one still running, so that page results for an older genre or sort
        // order are not appended.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(exceptionHandler) {
            if (pageNumber == 1) items.postValue(ArrayList())
            showLoading()
            loading.postValue(true)
            val result = fetchMediaPage(selectedGenre?.category, sortOption.value ?: SortOrder.LATEST, pageNumber)
            // On failure the items and paging state stay as they were, but the loading flag below
            // is still cleared.
            result.onSuccess { response ->
                pageNumber = response.pagination.pageNumber + 1
                allPagesFetched = response.pagination.allPagesFetched()
                val newItems = response.items
                MediaUtils.updateItemsLocked(this@BaseScreenplayVm, newItems, repository)
                val list = ArrayList(items.value ?: ArrayList<Identifiable>())
                // Placeholder entries are dropped before the new page is appended, so only real
                // items stay in front of it.
                list.removeAll { it is PlaceholderItem }
                val listToUpdate = list.toMutableList()
                listToUpdate.addAll(newItems)
                items.postValue(listToUpdate)
            }
            loading.postValue(false)
            hideLoading()
            logger.info("After success")
        }
    }

    fun onGenresLoaded(result: Result<List<Category?>?>) {
        // A failed or null result yields no genre list, and null entries are skipped. In that case
        // nothing is posted or selected, but the sort order is still restored.
        val genreItems = result.getOrNull()?.filterNotNull()?.map { GenreItem(it, false) }
        genreItems?.also {
            genres.postValue(it)
            it.firstOrNull()?.let { first -> genreSelected(first) }
        }
        val session = prefs.getSession()
        // The saved value is an ordinal. One that matches no SortOrder entry, such as -1, falls
        // back to LATEST.
        sortOption.postValue(
            SortOrder.entries.firstOrNull { it.ordinal == session.sortOptions } ?: SortOrder.LATEST,
        )
    }

    // ---------- sort ----------

    fun setSortFilter(sortOption: SortOrder) {
        selectionJob?.cancel()
        selectionJob = viewModelScope.launch(exceptionHandler) {
            // Set at once (this runs on the main thread): the reload below reads it.
            this@BaseScreenplayVm.sortOption.value = sortOption
            prefs.getSession().copy(sortOptions = sortOption.ordinal).apply {
                prefs.setSession(this)
            }
            // The analytics event is sent only once a genre has been chosen, while the reload
            // below happens either way.
            selectedGenre?.let {
                analyticsService.trackSortContentView(
                    SortContentViewEvent(item = sortOption, group = it.category.name)
                )
            }

            pageNumber = 1
            loadMovies()
        }
    }

    // ---------- errors ----------

    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Errors from jobs launched with this handler are only logged, so anything the job had
            // not yet posted stays unchanged.
            logger.error(exception)
        }
    }

}
