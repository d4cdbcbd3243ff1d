package app.ui.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvezo.domain.model.ContentType
import com.dalvezo.domain.model.PlaylistChildItem
import com.dalvezo.domain.model.playback.PlaybackParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.data.repository.PlaylistChildRepository
import app.data.repository.PlaybackInfoRepository
import app.data.repository.VmapUrlResolver
import app.livedata.ChangeTrackingLiveData
import app.connectivity.Connectivity
import storage.SessionStore
import viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Common base for view models that host an inline trailer preview.
 * Looks up the trailer for a content item and resolves its playback.
 */
abstract class BaseTrailerVm(
    private val trailerRepository: PlaylistChildRepository,
    private val contentRepository: PlaybackInfoRepository,
    open val playbackUrlFetcher: VmapUrlResolver,
    protected open val connectivity: Connectivity,
    open val settings: SessionStore,
) : BaseViewModel() {

    protected var trailerJob: Job? = null
    var isTrailerLoaded = false
    var isFetching = false

    open val trailerItem: MutableLiveData<PlaylistChildItem> = MutableLiveData()
    open val playbackParams = ChangeTrackingLiveData<PlaybackParams?>()

    /** Clear the playback params, cancel any in-flight trailer fetch and reset the fetching flag. */
    fun cancelTrailer() {
        playbackParams.value = null
        trailerJob?.cancel()
        isFetching = false
    }

    /** Load the trailer for `contentId` if autoplay is enabled, the
     *  device is online and no trailer is loaded or being fetched; no-op otherwise. */
    fun fetchTrailer(contentId: String?) {
        // Any earlier fetch is cancelled even when autoplay is off.
        cancelTrailer()
        if (!settings.getSession().autoPlayTrailer) return

        trailerJob = viewModelScope.launch(Dispatchers.IO) {
            // These checks run on the IO dispatcher inside the job, not at the call site.
            if (connectivity.isOffline()) return@launch
            if (isTrailerLoaded || isFetching) return@launch

            val id = contentId ?: return@launch
            // A failed lookup gives null, and then no playback params are set.
            val result = contentRepository.getPlaybackInfo(id, ContentType.TRAILER).getOrNull()
            if (result != null) {
                // The URL is resolved from the playback info. The other arguments are passed as
                // empty or null.
                val url = playbackUrlFetcher.resolveVmapUrl("", null, result, null)
                playbackParams.postValue(PlaybackParams(null, result, true, url, 0.0))
            }
        }
    }

    /** Loads the trailer item for `contentId`, publishes it and starts fetching its playback. */
    suspend fun checkTrailerAvailability(contentId: String) {
        // When the lookup gives null, nothing is posted and no trailer is fetched.
        loadTrailerInfo(id = contentId)?.also {
            trailerItem.postValue(it)
            // The fetch uses the returned item's own id, not contentId.
            fetchTrailer(it.id)
        }
    }

    suspend fun loadTrailerInfo(
        id: String
    ): PlaylistChildItem? {
        val result = trailerRepository.getPlaylistChild(id).getOrNull()
        return result
    }
}
