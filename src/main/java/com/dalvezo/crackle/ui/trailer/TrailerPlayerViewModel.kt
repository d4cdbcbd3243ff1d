/*
 * Holds a trailer player's data sources and its mutable playback state: the trailer id, a handle
 * to the loading job, a playing flag and observable playback parameters, with no logic of its own.
 */
package com.dalvezo.crackle.ui.trailer

import app.data.repository.PlaybackInfoRepository
import app.data.repository.VmapUrlResolver
import app.data.repository.PlaylistChildRepository
import kotlinx.coroutines.Job
import app.livedata.ChangeTrackingLiveData
import storage.SessionStore
import com.dalvezo.domain.model.playback.PlaybackParams
import com.google.ads.interactivemedia.v3.api.AdsLoader
import viewmodel.BaseViewModel

class TrailerPlayerViewModel(
    val trailerInfoUseCase: PlaylistChildRepository,
    val getPlaybackInfoUseCase: PlaybackInfoRepository,
    val getVmapUseCase: VmapUrlResolver,
    private val sessionStore: SessionStore?,
    private val adsLoader: AdsLoader?
) : BaseViewModel() {

    var trailerId: String? = null

    var loadJob: Job? = null

    var isPlaying: Boolean = false

    /**
     * The nullable type lets observers receive null parameters.
     */
    val playbackParams = ChangeTrackingLiveData<PlaybackParams?>()
}
