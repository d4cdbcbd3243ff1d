/*
 * Home-screen view model that exposes the row list, hero item, watch history, hero lock flag and
 * maturity level as LiveData. Creating it launches loadRows under a mutex. Later paging, per-row
 * fetches and restriction checks are handed to coroutine classes that receive this instance, all
 * run in viewModelScope. loadPlaylistRow rebuilds the row list from the current value, may slot in
 * the continue-watching row, fills and lock-marks the playlist, then posts the result.
 * loadSeasonState copies the latest show history into the hero and decides whether the series
 * counts as completed.
 */
package com.dalvezo.crackle.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.MediaUtils
import app.common.asMutable
import app.content.hero.HeroContentItem
import app.content.hero.Identifiable
import app.data.repository.ContentFilter
import app.data.repository.HeroRepository
import app.data.repository.PlaybackInfoRepository
import app.data.repository.VmapUrlResolver
import app.data.repository.PlaylistChildRepository
import app.data.repository.PlaylistChildrenRepository
import app.data.repository.PlaylistItemFinder
import app.data.repository.PlaylistItemsRepository
import app.data.repository.PlaylistRepository
import app.data.repository.MaturityLevelRepository
import app.data.repository.RatingRestrictionChecker
import app.data.repository.WatchHistoryRepository
import app.connectivity.Connectivity
import app.home.curations.FetchCurationsCoroutine
import app.home.curations.FetchRowCoroutine
import app.home.curations.LoadMoreCurationsCoroutine
import app.home.curations.RestrictionModeCheckTask
import logging.Logger
import app.maturity.MaturityLevel
import app.tracking.AnalyticsTracker
import app.ui.background.EpisodeNumberComparator
import app.ui.background.SeasonNumberComparator
import app.ui.episodes.ListItem
import app.ui.listeners.BaseTrailerVm
import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.Playlist
import com.dalvezo.domain.model.PlaylistItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import storage.SessionStore
import java.util.concurrent.atomic.AtomicReference

class HomeVm(
    val getHeroUseCase: HeroRepository,
    val getHomeCurationsUseCase: PlaylistRepository,
    val contentHistoryUseCases: WatchHistoryRepository,
    val getContentByIdUseCase: PlaylistItemFinder,
    private val getChildrenUseCase: PlaylistChildrenRepository,
    private val logger: Logger,
    val fetchPlaylistItemsUseCase: PlaylistItemsRepository,
    val analyticsService: AnalyticsTracker,
    val getContentLockedUseCase: RatingRestrictionChecker,
    private val heroContentLockedUseCase: ContentFilter,
    val contentRestrictionModeUseCase: MaturityLevelRepository,
    sessionStore: SessionStore,
    getVmapUseCase: VmapUrlResolver,
    connectivity: Connectivity,
    getPlaybackInfoUseCase: PlaybackInfoRepository,
    getTrailerInfoUseCase: PlaylistChildRepository
) : BaseTrailerVm(
    getTrailerInfoUseCase,
    getPlaybackInfoUseCase,
    getVmapUseCase,
    connectivity,
    sessionStore
) {
    /**
     * Declared read-only but created as a MutableLiveData; this class writes it through asMutable,
     * posting whole new lists rather than editing the current one.
     */
    val homeRows: LiveData<List<Identifiable>> = MutableLiveData()

    val uiState: MutableLiveData<HeroContentItem> = MutableLiveData()
    val contentHistory: LiveData<List<ContentItemHistory>> = contentHistoryUseCases.observeAllHistory()
    /**
     * postHeroLocked writes this with setValue, so that method has to be called on the main
     * thread.
     */
    val heroLocked: LiveData<Boolean> = MutableLiveData()
    val restrictionState: LiveData<MaturityLevel> = MutableLiveData()

    /**
     * An AtomicReference built with no argument holds null until something sets it.
     */
    var playlists = AtomicReference<MutableList<Playlist>>()
    var pendingCount = 0

    var itemPositions = mutableMapOf<String, Int>()

    // One load at a time: a second load (the welcome screen's) starts over after the first.
    private val rowsLock = Mutex()

    init {
        // Loading begins as soon as the view model exists, so a later loadRows call waits on
        // rowsLock until this one finishes.
        viewModelScope.launch { loadRows() }
    }

    /** Loads the hero and the first rows; the rest wait in [playlists] for [loadMoreCurations]. */
    suspend fun loadRows() = rowsLock.withLock { coroutineScope { FetchCurationsCoroutine(this@HomeVm)(this) } }

    fun loadMoreCurations() {
        viewModelScope.launch { LoadMoreCurationsCoroutine(this@HomeVm)() }
    }

    fun fetchPlaylistItems(rowKey: String, page: Int, onLoaded: (List<PlaylistItem>) -> Unit) {
        // The row key, page and callback go unchanged to FetchRowCoroutine, which runs in
        // viewModelScope and stops when the view model is cleared.
        viewModelScope.launch { FetchRowCoroutine(this@HomeVm, rowKey, page, onLoaded)() }
    }

    fun checkRestrictionModeHasChanged() {
        viewModelScope.launch { RestrictionModeCheckTask() }
    }

    fun postHeroLocked(heroItem: HeroContentItem) {
        // isLocked is evaluated right away and its result replaces the previous flag.
        heroLocked.asMutable().setValue(heroContentLockedUseCase.isLocked(heroItem))
    }

    fun containsContinueWatching(list: List<Identifiable>): Boolean {
        // Matches only the fixed id "continueWatching", which is what stops the row from being
        // inserted twice.
        return list.any { it.id == "continueWatching" }
    }

    private suspend fun tryToAddContinueWatching(list: MutableList<Identifiable>) {
        // With zero or one rows, add(2, …) below would throw IndexOutOfBoundsException; with
        // exactly two rows it appends.
        if (list.size < 2) {
            return
        }

        if (containsContinueWatching(list)) {
            return
        }

        val watchList = contentHistoryUseCases.getListHistory() ?: return
        // A null items list passes this check and is still inserted; only a non-null empty list is
        // skipped.
        if (watchList.items != null && watchList.items?.isEmpty() == true) {
            return
        }

        // the continue-watching row goes right after the first two rows
        list.add(2, watchList)
        logger.log("continueWatchingAdded, size=${watchList.items?.size}")
    }

    suspend fun loadPlaylistRow(playlist: Playlist): Playlist {
        val rows = ArrayList<Identifiable>()
        // Working on a copy of the posted rows means each call appends to what is already shown.
        val retainedRow = homeRows.asMutable().value
        if (retainedRow != null) {
            rows.addAll(retainedRow)
        }

        showLoading()
        tryToAddContinueWatching(rows)

        fetchPlaylistItemsUseCase.getPlaylistItems(
            playlist.source.contentId
        ).getOrNull()?.let {
            MediaUtils.updateItemsLocked(
                this@HomeVm,
                it,
                getContentLockedUseCase
            )

            // Lock flags are set on the fetched items before they are attached and posted.
            playlist.items = it.toMutableList()
            rows.add(playlist)
        }

        // postValue lets this suspend function run off the main thread; several quick posts may
        // merge so only the last list is delivered.
        homeRows.asMutable().postValue(rows)
        hideLoading()
        return playlist
    }

    suspend fun loadSeasonState(
        playlistItem: PlaylistItem?,
        heroItem: HeroContentItem?
    ) {
        if (playlistItem == null) {
            return
        }

        // Without a parentId the method ends here and heroItem is left untouched.
        val historyItem = contentHistoryUseCases.getLatestForShow(playlistItem.parentId ?: return)
        historyItem?.let {
            heroItem?.apply {
                contentItem = it.contentItem
                history = it
            }
        }

        val seasonItems = playlistItem
            .seasons
            ?.mapIndexed { index, item ->
                ListItem.SeasonItem(
                    item = item,
                    index = index + 1,
                    isSelected = false
                )
            }
            ?: return

        val season = if (seasonItems.isNotEmpty()) {
            // The season that SeasonNumberComparator ranks first is the one checked for completion.
            seasonItems.sortedWith(SeasonNumberComparator<ListItem.SeasonItem>())[0]
        } else {
            null
        }
        if (season == null) {
            return
        }

        // A failed or empty fetch for the chosen season gives a null episode.
        val episode = getChildrenUseCase.getPlaylistChildren(season.itemId)
            .getOrNull()
            ?.filterNotNull()
            ?.sortedWith(EpisodeNumberComparator<Any>())
            ?.firstOrNull()

        // completed only when that episode is the watched history item
        heroItem?.let { h ->
            h.isSeriesCompleted = episode?.id == historyItem?.contentItem?.id && historyItem?.isWatched == true
        }
    }
}
