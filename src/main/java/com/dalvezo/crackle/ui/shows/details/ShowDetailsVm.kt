/*
 * Loads a show's details for a details screen, starting from either an episode id or a series id
 * taken from saved state, and publishes the results through LiveData. loadData runs from init: it
 * fetches the series, posts its title, genres and history through populateItem, lays out its
 * seasons in onChildrenLoaded, which selects the first season, and requests recommendations.
 * seasonSelected loads that season's episodes, marks it as selected, builds the metadata line and
 * badge tags, and then posts the enriched episode list only if no later selection has begun. The
 * trailer state kept by BaseTrailerVm is exposed again under the names the screen reads.
 */
package com.dalvezo.crackle.ui.shows.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.PlaylistChildItem
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.base.getAppropriate
import app.common.asMutable
import app.connectivity.Connectivity
import com.dalvezo.domain.model.ContentCategory
import app.ui.episodes.ListItem.BadgeItem
import app.ui.episodes.ListItem.EpisodeItem
import app.ui.episodes.ListItem.SeasonItem
import kotlinx.coroutines.launch
import app.livedata.ChangeTrackingLiveData
import app.playlist.EpisodeListEnricher
import app.playlist.EpisodesWithHistoryProvider
import app.data.repository.PlaylistItemFinder
import app.data.repository.PlaybackInfoRepository
import app.data.repository.VmapUrlResolver
import app.data.repository.PlaylistChildRepository
import app.data.repository.RecommendationsRepository
import app.data.repository.RatingRestrictionChecker
import app.data.repository.WatchHistoryRepository
import storage.SessionStore
import app.tracking.AnalyticsTracker
import app.ui.listeners.BaseTrailerVm
import java.util.Locale

/**
 * The first eight dependencies are used by this class, and the last five are passed straight to
 * BaseTrailerVm.
 */
class ShowDetailsVm(
    state: SavedStateHandle,
    val contentByIdUseCase: PlaylistItemFinder,
    val contentHistoryUseCase: WatchHistoryRepository,
    val childrenUseCase: EpisodesWithHistoryProvider,
    val getRecommendationsUseCase: RecommendationsRepository,
    val updateEpisodesUseCase: EpisodeListEnricher,
    val analyticsService: AnalyticsTracker,
    val getContentLockedUseCase: RatingRestrictionChecker,
    getTrailerInfoUseCase: PlaylistChildRepository,
    getVmapUseCase: VmapUrlResolver,
    connectivity: Connectivity,
    getPlaybackInfoUseCase: PlaybackInfoRepository,
    sessionStore: SessionStore,
) : BaseTrailerVm(
    getTrailerInfoUseCase,
    getPlaybackInfoUseCase, getVmapUseCase, connectivity, sessionStore
) {

    var isSeasonSelected = false
    /**
     * Each seasonSelected call increments this counter. For example, if season 1 is selected
     * (request 1) and then season 2 (request 2), season 1's late enrichment result sees 1 != 2 and
     * is dropped.
     */
    private var seasonRequest = 0
    var isContentLoaded = false
    var isTrailerShown = false
    var isPlaybackStarted = false
    /**
     * These are navigation arguments. When both ids are present, episodeId wins, both in loadData
     * and in initialHistory.
     */
    val seriesId: String? = state["seriesId"]
    val playContent: Boolean = state["playContent"] ?: false
    val episodeId: String? = state["episodeId"]
    val rowName: String? = state["rowName"]

    @JvmField
    val loadedItems = MutableLiveData<List<PlaylistItem>>()
    val title = MutableLiveData("")
    @JvmField
    val contentHistory: LiveData<ContentItemHistory> = MutableLiveData()
    val seasons: LiveData<List<SeasonItem>> = MutableLiveData()
    val tags: LiveData<List<BadgeItem>> = MutableLiveData()
    val genres: LiveData<List<BadgeItem>> = MutableLiveData()
    val episodes: LiveData<List<EpisodeItem>> = MutableLiveData()
    @JvmField
    val currentItem: LiveData<PlaylistItem> = MutableLiveData()
    val parentItem: LiveData<PlaylistItem> = MutableLiveData()

    val playRequest = ChangeTrackingLiveData<Unit>()
    val noContentEvent: LiveData<Boolean> = ChangeTrackingLiveData()
    val isRestricted: LiveData<Boolean> = MutableLiveData()
    /**
     * Observes the episode's history when an episode id is given, and otherwise the latest history
     * for the show. It is null when neither id is set. populateItem reads only its current value.
     */
    val initialHistory =
        episodeId?.let { contentHistoryUseCase.observeHistory(it) } ?: seriesId?.let {
            contentHistoryUseCase.observeLatestForShow(it)
        }
    val seasonCount = MutableLiveData(0)
    var metadataLine = MutableLiveData("")

    /**
     * This must follow the property declarations above, because initializers run from top to
     * bottom and loadData reads them.
     */
    init {
        loadData()
    }

    //загрузка данных шоу по эпизоду или по сериалу
    fun loadData() {
        // Without playContent, the deep-link loading is hidden at once. Otherwise it stays until
        // the seasons or episodes are posted.
        if (!playContent) hideDeepLinkLoading()
        when {
            episodeId != null -> {
                viewModelScope.launch {
                    // If the episode fails to load, parentId is null, so the series lookup returns
                    // null. onChildrenLoaded(null) then raises noContentEvent, and
                    // loadRecommendations returns early on the null id.
                    val episode = loadContentOrNull(episodeId)
                    val parentId = episode?.season?.parentId
                    val series = loadContentOrNull(parentId)
                    if (series != null) populateItem(series)
                    onChildrenLoaded(series?.seasons)
                    loadRecommendations(parentId)
                }
            }
            seriesId != null -> {
                viewModelScope.launch {
                    val series = loadContentOrNull(seriesId)
                    if (series != null) populateItem(series)
                    onChildrenLoaded(series?.seasons)
                    loadRecommendations(seriesId)
                }
            }
        }
    }

    /**
     * Returns null for a null id or for a failed lookup, because getOrNull turns a failure into
     * null.
     */
    suspend fun loadContentOrNull(contentId: String?): PlaylistItem? {
        return contentId?.let {

            contentByIdUseCase.findPlaylistItem(contentId).getOrNull()
        }
    }

    //загрузка рекомендаций, если они ещё не загружены
    fun loadRecommendations(seriesId: String?) {
        // Only runs while loadedItems has never been set. A failed request still posts an empty
        // list, so it is never retried. The check happens before the launch, so two calls made
        // before the first post would both fetch.
        if (loadedItems.value == null) {
            viewModelScope.launch {
                // At most ten recommendations, or none when the request failed.
                getRecommendationsUseCase.getRecommendations(
                    seriesId ?: return@launch,
                    ContentCategory.SERIES.value
                ).getOrNull()?.filterNotNull()?.take(10).let {
                    loadedItems.postValue(it ?: emptyList())
                }
            }
        }
    }

    private suspend fun populateItem(item: PlaylistItem) {
        title.postValue(item.title)
        currentItem.asMutable().postValue(item)
        genres.asMutable().postValue(item.genresList.map {
            BadgeItem(it)
        })
        // Without history yet, a zero-progress entry built from the item is posted.
        contentHistory.asMutable().postValue(
            initialHistory?.value ?: ContentItemHistory(item, 0.0, 0.0, 0L, false)
        )
        val seriesId =
            if (item.isSeries) item.id else item.season?.parentId
        if (seriesId != null) checkTrailerAvailability(seriesId)
    }

    //заполнение списка сезонов
    fun onChildrenLoaded(children: List<PlaylistChildItem>?) {
        if (children != null) {
            val containerItemList =
                children.mapIndexed { index, episode -> SeasonItem(episode, index + 1, false) }

            seasonCount.postValue(containerItemList.size)
            seasons.asMutable().postValue(containerItemList)

            if (containerItemList.isNotEmpty()) {
                seasonSelected(containerItemList.first(), true)
            } else {
                hideDeepLinkLoading()
            }
        } else {
            // Uses a direct assignment rather than postValue, because this runs in viewModelScope
            // on the main thread.
            noContentEvent.asMutable().value = true
            hideDeepLinkLoading()
        }
    }

    fun seasonSelected(seasonItem: SeasonItem, isInitial: Boolean) {
        // Records whether this selection was the automatic first one made by onChildrenLoaded.
        isSeasonSelected = isInitial
        val request = ++seasonRequest
        viewModelScope.launch {
            showLoading()
            val episodeList = childrenUseCase.getEpisodesWithHistory(seasonItem.itemId).getOrNull()
                ?: listOf()
            episodes.asMutable().postValue(episodeList)

            // The selected flag is set by comparing sequence numbers, so any seasons sharing a
            // number, including those defaulting to zero, are all marked.
            seasons.asMutable().postValue(seasons.value?.map {
                SeasonItem(
                    it.item,
                    it.index,
                    seasonItem.sequenceNumberOrZero == it.sequenceNumberOrZero
                )
            })
            hideDeepLinkLoading()
            // Auto-play is requested at most once. A later season selection finds playRequest
            // already set and skips it.
            if (playContent && playRequest.value == null) {
                playRequest.postValue(Unit)
            }

            // The parts are joined with " • " in this order: year, duration, remaining time if
            // resumed, then the season count, for example "… • 3 Seasons Available". A count of 1
            // gives "1 Season Available".
            val count = (seasonCount.value ?: 0)
            val history = contentHistory.value
            val metadata = mutableListOf<String>()
            currentItem.value?.productionYear?.run { metadata.add(0, this) }
            if (history != null) {
                history.contentItem.displayableDuration.run { metadata.add(this) }
                if (history.willBeResumed()) metadata.add(history.remainingDisplayableDuration)
            }
            metadata.add("$count Season${if (count != 1) "s" else ""} Available")

            // Tags are built from the history's content item, so no history means a null tag list
            // is posted.
            tags.asMutable().postValue(history?.contentItem?.let { contentItem ->
                val tagList = mutableListOf<BadgeItem>()
                if (contentItem.isOriginal) {
                    tagList.add(BadgeItem("Streamvale Original".uppercase(Locale.getDefault())))
                }

                // any returns null when there is no video list, which falls to SD. HD needs at
                // least one rendition of 1080 or more lines.
                contentItem.assets.video?.any { it.frameHeight >= 1080 }.let {
                    when (it) {
                        true -> tagList.add(BadgeItem("HD".uppercase()))
                        else -> tagList.add(BadgeItem("SD".uppercase()))
                    }
                }

                contentItem.ratings.forEach { rating ->
                    tagList.add(BadgeItem(rating.rating.uppercase()))
                }

                // Adds a CC badge only when an appropriate caption with a locale exists,
                // uppercased with the root locale.
                contentItem.assets.captions?.getAppropriate()?.locale?.run {
                    tagList.add(BadgeItem("CC:" + this.uppercase(Locale.ROOT)))
                }

                tagList
            })
            metadataLine.postValue(metadata.joinToString(" • "))
            hideLoading()
            // Runs as a separate coroutine so that enrichment does not hold up the posts above. On
            // an exception, the trace is printed and the unenriched list stays shown.
            viewModelScope.launch {
                try {
                    // The episodes' lock states are refreshed and posted again while this season is still selected.
                    val enriched = updateEpisodesUseCase.enrichEpisodes(episodeList)
                    if (request == seasonRequest) episodes.asMutable().postValue(enriched)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }


    // The trailer preview's state, under the names the screens, bindings and click handler read.
    /** The trailer's resolved playback, which the screen plays once auto-play is allowed. */
    val playbackReady get() = playbackParams
    val trailer: LiveData<PlaylistChildItem> get() = trailerItem
    /** The trailer item; the "watch trailer" button shows while it is set. */
    @JvmField
    val childItem: LiveData<PlaylistChildItem> = trailerItem
    /** The item the details show, reported when its preview ends. */
    val itemOverlay get() = currentItem
    /**
     * Reads the session on every access rather than caching the setting.
     */
    val autoPlayDisabled get() = !settings.getSession().autoPlayTrailer
    var trailerFinished = false
    @JvmField
    var trailerStarted = false
    @JvmField
    var allEpisodesOpened = false
    var isItemSelected = false
    @JvmField
    var requestSeasonFocus = false
    @JvmField
    var requestEpisodeFocus = false

    /** The series or episode loaded first: its title, genres, history and trailer are posted. */
    suspend fun initContentEitherEpisodeOrSeries(item: PlaylistItem) = populateItem(item)
}
