package app.player2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.AdMarkerRepository
import app.data.repository.AppConfig
import app.data.repository.VmapUrlResolver
import app.data.repository.SsaiSessionRepository
import app.data.repository.UpNextRepository
import app.data.repository.WatchHistoryRepository
import app.tracking.PlayType
import com.dalvezo.domain.model.KeyValuePair
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo
import com.dalvezo.domain.model.playback.PlaybackParams
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo
import com.dalvezo.domain.model.upnext.UpNextTrayParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import storage.SessionStore
import viewmodel.BaseViewModel
import java.lang.ref.WeakReference

/**
 * Base of the player's view models: holds the item and playback info being played, starts
 * client-side-ad playback (VMAP) from the resume position of the history, and loads the up-next
 * tray and the SSAI ad markers when the item or the playback params change.
 */
abstract class BasePlayerVm(
    val loggerService: Logger,
    val contextR: WeakReference<Context?>,
    val getVmapUseCase: VmapUrlResolver,
    val getDeviceInfoUseCase: AppConfig,
    contentHistoryUseCases: WatchHistoryRepository,
    getUpNextSuggestionUseCase: UpNextRepository,
    getSSAISessionUseCase: SsaiSessionRepository,
    getSSAIAdMarkersUseCase: AdMarkerRepository,
    sessionStore: SessionStore?,
) : BaseViewModel() {
    val sessionStore: SessionStore = sessionStore!!
    val watchHistoryRepository = contentHistoryUseCases
    val upNextRepository = getUpNextSuggestionUseCase
    val ssaiSessionRepository = getSSAISessionUseCase
    val adMarkerRepository = getSSAIAdMarkersUseCase

    val playlistItemLiveData = MutableLiveData<PlaylistItem?>()
    val playbackInfoLiveData = MutableLiveData<PlaybackInfo?>()
    val playbackParamsLiveData = MutableLiveData<PlaybackParams?>()
    val upNextParams = MutableLiveData<UpNextTrayParams?>()
    var playbackController: app.tracking.PlaybackController? = null
    val adMarkers = MutableLiveData<List<AdMarkerInfo?>>()
    var playType: PlayType = PlayType.NEW
    var upNextJob: Job? = null

    /** The params, info and item as the player view reads them. */
    val playbackParams: LiveData<PlaybackParams?> get() = playbackParamsLiveData
    val playbackInfo: LiveData<PlaybackInfo?> get() = playbackInfoLiveData

    /** The item played before the current one (analytics report it with the current one). */
    var lastPlayedItem: PlaylistItem? = null

    init {
        playlistItemLiveData.observeForever(PlaybackParamsObserver(this, 0))
        playbackParamsLiveData.observeForever(PlaybackParamsObserver(this, 1))
    }

    open fun getRowName(): String? = null

    /** Writes the position (seconds) and the percent played to the history; finished marks the item watched. */
    suspend fun saveProgress(position: Double, percent: Double, finished: Boolean) {
        updateProgress(this, position, percent, finished)
    }

    fun beginLoading() = showLoading()

    fun finishLoading() = hideLoading()

    fun loadUpNext(item: PlaylistItem?): Job = viewModelScope.launch { loadUpNextSuggestions(this@BasePlayerVm, item) }

    fun loadAdMarkers(trackingUrl: String): Job = viewModelScope.launch { loadAdMarkersIfNeeded(this@BasePlayerVm, trackingUrl) }

    /**
     * Client-side ads: the VMAP template filled for this item, and the resume position (zero for a
     * watched item), as the playback params.
     */
    fun startStandardPlayback(item: PlaylistItem, info: PlaybackInfo, params: List<KeyValuePair>) {
        // The advertising id that the VMAP carries is read off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val vmap = getVmapUseCase.resolveVmapUrl(getRowName(), item, info, params)
            var resumePosition = watchHistoryRepository.getResumePosition(item)
            if (resumePosition > 0) playType = PlayType.RESUME
            if (watchHistoryRepository.fetchHistoryItem(item.id)?.isWatched == true) {
                playType = PlayType.RESTART
                resumePosition = 0.0
            }
            playbackParamsLiveData.postValue(PlaybackParams(item, info, false, vmap, resumePosition))
        }
    }
}
