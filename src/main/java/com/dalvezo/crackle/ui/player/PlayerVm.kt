/*
 * Loads the content named by the saved-state "contentId" key and starts its playback. fetchData
 * first looks up the playlist item, then its playback info, and stores both in currentPlaylistItem
 * and currentPlaybackInfo. A failed or empty lookup posts true on loadFailed. If the rating
 * checker reports the item as locked, fetchData emits on playbackReady; otherwise it calls
 * startPlayback. startPlayback has three paths: stitched-ad (SSAI) playback; a bid request sent
 * through a bound service, whose listener then starts standard playback; or standard playback
 * started directly.
 */
package com.dalvezo.crackle.ui.player

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Trace
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import adtargeting.AdEventListener
import adtargeting.ContentTargeting
import adtargeting.TargetingPayload
import bidding.AdBreakPattern
import bidding.AdManager
import bidding.AdRequest
import com.dalvezo.domain.model.CaptionSource
import com.dalvezo.domain.model.KeyValuePair
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo
import com.dalvezo.domain.model.playback.PlaybackParams
import com.dalvezo.domain.model.playback.SSAISession
import app.livedata.ChangeTrackingLiveData
import logging.Logger
import app.player2.BasePlayerVm
import storage.SessionStore
import app.tracking.PlayType
import app.data.repository.AdMarkerRepository
import app.data.repository.AppConfig
import app.data.repository.PlaybackInfoRepository
import app.data.repository.AdsParamsRepository
import app.data.repository.VmapUrlResolver
import app.data.repository.PlaylistItemFinder
import app.data.repository.RatingRestrictionChecker
import app.data.repository.SsaiSessionRepository
import app.data.repository.TvRecommendationSource
import app.data.repository.UpNextRepository
import app.data.repository.WatchHistoryRepository

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * ViewModel representing video player.
 */
public class PlayerVm(
    context: Context?,
    state: SavedStateHandle,
    private val getPlaybackInfoUseCase: PlaybackInfoRepository,
    private val getContentByIdUseCase: PlaylistItemFinder,
    private val getAdsParamsUseCase: AdsParamsRepository,
    public val storedRecommendations: TvRecommendationSource,
    private val contentLockedUseCase: RatingRestrictionChecker,
    getSSAIAdMarkersUseCase: AdMarkerRepository,
    loggerService: Logger,
    getVmapUseCase: VmapUrlResolver,
    getDeviceInfoUseCase: AppConfig,
    getSSAISessionUseCase: SsaiSessionRepository,
    contentHistoryUseCases: WatchHistoryRepository,
    getUpNextSuggestionUseCase: UpNextRepository,
    sessionStore: SessionStore?,
) : BasePlayerVm(
    loggerService = loggerService,
    contextR = WeakReference(context),
    getVmapUseCase = getVmapUseCase,
    getDeviceInfoUseCase = getDeviceInfoUseCase,
    contentHistoryUseCases = contentHistoryUseCases,
    getUpNextSuggestionUseCase = getUpNextSuggestionUseCase,
    getSSAISessionUseCase = getSSAISessionUseCase,
    getSSAIAdMarkersUseCase = getSSAIAdMarkersUseCase,
    sessionStore = sessionStore,
) {
    /**
     * Assigned in fetchData only after playback info arrives. startPlayback reads it, so calling
     * startPlayback before a successful fetch throws UninitializedPropertyAccessException.
     */
    lateinit var currentPlaybackInfo: PlaybackInfo

    /**
     * Emits whether loading the content failed.
     */
    public val loadFailed: ChangeTrackingLiveData<Boolean> = ChangeTrackingLiveData()
    /**
     * fetchData emits on this, instead of calling startPlayback, when contentLockedUseCase reports
     * the item's ratings as locked.
     */
    public val playbackReady: ChangeTrackingLiveData<Unit> = ChangeTrackingLiveData()

    /**
     * The `!!` makes construction throw NullPointerException when the SavedStateHandle has no
     * "contentId" entry.
     */
    private val contentId: String = state["contentId"]!!
    /**
     * May be null. It is passed to the ad params lookup and used as contentMedium in the bid
     * targeting.
     */
    private val rowName: String? = state["rowName"]

    /**
     * Set from the first lookup in fetchData and read by startPlayback. It has the same lateinit
     * precondition as currentPlaybackInfo.
     */
    public lateinit var currentPlaylistItem: PlaylistItem

    /**
     * Lets the base class read the row name taken from saved state.
     */
    override fun getRowName(): String? = rowName

    /**
     * Holds the coroutine started by the latest fetchData so that resetState can cancel it. The
     * coroutines launched by initSSAIPlayback are not held here.
     */
    private var fetchJob: Job? = null

    public var playlistItem: PlaylistItem? = null

    /** The closed-captions dialog's choices: "off" first, then the item's caption tracks. */
    val captionState: LiveData<List<CaptionSource>> = playlistItemLiveData.map { listOf(CaptionSource.offCaptionSource) + it?.captions.orEmpty() }

    /**
     * Loading begins as soon as the ViewModel is built, so the UI only observes and never has to
     * trigger the first fetch.
     */
    init {
        fetchData()
    }

    /**
     * Clears the current playback data and cancels a pending fetch.
     */
    fun resetState() {
        // postValue applies the nulls later on the main thread, so observers may still see the old
        // values right after this call returns.
        playbackInfoLiveData.postValue(null)
        playlistItemLiveData.postValue(null)
        fetchJob?.cancel()
    }

    /**
     * One of the starting point of this viewmodel.
     */
    fun fetchData() {
        // resetState runs while fetchJob still refers to the previous job, so that job is
        // cancelled before the new one replaces it.
        resetState()
        fetchJob = viewModelScope.launch {
            // These locals record whether both lookups produced a value, because lateinit
            // properties cannot be compared with null.
            var localPlaybackInfo: PlaybackInfo? = null
            var localPlaylistItem: PlaylistItem? = null
            beginLoading()
            // A failed Result posts true on loadFailed and ends the coroutine. A successful null
            // falls through to the `?: run` block below.
            getContentByIdUseCase.findPlaylistItem(contentId).getOrElse {
                loadFailed.postValue(true); return@launch
            }?.also { _playlistItem ->
                localPlaylistItem = _playlistItem
                currentPlaylistItem = _playlistItem
                // The second lookup needs the id and contentType from the first, so the two calls
                // must run in this order.
                getPlaybackInfoUseCase.getPlaybackInfo(
                    _playlistItem.id,
                    _playlistItem.contentType
                ).getOrElse { loadFailed.postValue(true); return@launch }?.also { pInfo ->
                    localPlaybackInfo = pInfo
                    currentPlaybackInfo = pInfo
                    finishLoading()
                }
            } ?: run {
                // `.also` returns the playlist item, so this block runs only when the item lookup
                // succeeded with null. A null playback info is caught by the check below instead.
                loadFailed.postValue(true)
                return@launch
            }
            // This point is reached only with a found item. localPlaybackInfo stays null when the
            // playback info lookup returned a successful null.
            if (localPlaybackInfo == null || localPlaylistItem == null) loadFailed.postValue(
                true
            ) else {
                loadFailed.postValue(false)
                // The decision uses only the item's ratingsList.
                if (contentLockedUseCase.isLocked(currentPlaylistItem.ratingsList)) {
                    playbackReady.setValue(Unit)
                } else {
                    startPlayback()
                }
            }
        }
    }

    /**
     * Initiate SSAI playback.
     *
     * @param playlistItem DTO with content data.
     * @param playbackInfo DTO with the playback data of the content.
     * @param adParams SSAI ads parameters.
     */
    fun initSSAIPlayback(
        playlistItem: PlaylistItem,
        playbackInfo: PlaybackInfo,
        adParams: List<KeyValuePair>,
    ) {
        // The stream may be null. In that case no SSAI session is created and the load is reported
        // as failed below.
        val ssaiUrl = playbackInfo.getAppropriateStream()

        // Ad params are fetched on the IO dispatcher. The inner launch below uses viewModelScope's
        // default dispatcher (Main), so session creation and history reads are dispatched there.
        viewModelScope.launch(Dispatchers.IO) {
            val adsParams = getAdsParamsUseCase.getAdsParams(
                playlistItem,
                playbackInfo,
                adParams,
                rowName
            )
                viewModelScope.launch {
                    var ssaiSession: SSAISession? = null
                    if (ssaiUrl != null && adsParams != null) {
                        ssaiSession = ssaiSessionRepository.createSsaiSession(
                        ssaiUrl.url, adsParams
                    ).getOrNull()
                    }

                    // The session is null when the stream URL is missing, when ad params are
                    // missing, or when session creation failed. In each case the published data is
                    // cleared and the failure is reported.
                    if (ssaiSession == null) {
                        resetState()
                        loadFailed.postValue(true)
                        return@launch
                    }

                    var resumePosition =
                        watchHistoryRepository.getResumePosition(playlistItem)
                    // Any saved position above zero marks the play as a resume.
                    if (resumePosition > 0) {
                        playType = PlayType.RESUME
                    }
                    val historyItem =
                        watchHistoryRepository.fetchHistoryItem(playlistItem.id)
                    val watched = historyItem?.isWatched
                    // A watched item overrides the resume. For example, a saved position of 1200.0
                    // with isWatched true gives RESTART and an offset of 0.0. If neither condition
                    // holds, playType keeps its previous value.
                    if (watched == true) {
                        playType = PlayType.RESTART
                        resumePosition = 0.0
                    }
                    // vmap is left null because the ads are carried by the SSAI session rather
                    // than a separate ad schedule.
                    playbackParamsLiveData.postValue(
                        PlaybackParams(
                            playlistItem = playlistItem,
                            playbackInfo = playbackInfo,
                            vmap = null,
                            startOffset = resumePosition,
                            ssaiSession = ssaiSession
                        )
                    )
                }
        }
    }

    /**
     * Start playback.
     */

    public fun startPlayback() {
        // Reading these lateinit properties requires a fetchData that has already succeeded.
        val localPlaybackInfo: PlaybackInfo = currentPlaybackInfo
        playbackInfoLiveData.postValue(localPlaybackInfo)
        playlistItemLiveData.postValue(currentPlaylistItem)

        val localPlaylistItem = currentPlaylistItem
        val playbackInfo = currentPlaybackInfo

        loggerService.info("starting playback [${playbackInfo.adInsertionMode.name}] for $playbackInfo")
        if (playbackInfo.adInsertionMode.isSSAI()) {
            // The session's ccpa value is sent under the "_fw_us_privacy" key on every path.
            val usPrivacyValue = sessionStore.getSession().ccpa

            initSSAIPlayback(
                localPlaylistItem,
                playbackInfo,
                listOf(KeyValuePair("_fw_us_privacy", usPrivacyValue)),
            )
        } else {
            val usPrivacyValue = sessionStore.getSession().ccpa
            // When this flag is off, standard playback starts at once with no bid request.
            if (getDeviceInfoUseCase.isApsEnabled) {
                // If the weakly held context has been collected, this branch builds no request and
                // starts no playback. Otherwise playback starts only when adEventListener is
                // called.
                contextR.get()?.let { context ->
                    val adEventListener = AdEventListener { startStandardPlayback(localPlaylistItem, playbackInfo, listOf(KeyValuePair("_fw_us_privacy", usPrivacyValue))) }
                    val rrname = getRowName()
                    val adRequest = let {
                        Trace.beginSection("getBids")
                        val builder = AdRequest.Builder().apply {
                            appId = "YOUR_APS_APP_ID"
                            // The application context is used, so the request does not hold the
                            // caller's context.
                            this.context = context.applicationContext
                            timeout = 1000L

                            // The ad break pattern depends on the content length
                            val adbreakPattern = AdBreakPattern.Builder().apply {
                                // The slot id is chosen by duration. At most 1800 seconds gives
                                // the 30-minute id, at most 3600 gives the 60-minute id, and
                                // anything longer gives the any-length id. For example, 2700
                                // seconds selects the 60-minute id.
                                patternId = when {
                                    localPlaylistItem.durationInSeconds <= TimeUnit.MINUTES.toSeconds(
                                        30
                                    ) ->
                                        "YOUR_APS_SLOT_ID_30_MIN"

                                    localPlaylistItem.durationInSeconds <= TimeUnit.MINUTES.toSeconds(
                                        60
                                    ) ->
                                        "YOUR_APS_SLOT_ID_60_MIN"

                                    else ->
                                        "YOUR_APS_SLOT_ID_ANY_LENGTH"
                                }
                                // The content fields and the privacy value are serialized with the
                                // payload's Gson instance into a JSON string.
                                targeting = TargetingPayload.gson.toJson(
                                    TargetingPayload(
                                        contentTargeting = ContentTargeting(
                                            contentId = localPlaylistItem.parentId,
                                            contentRating = localPlaylistItem.rating,
                                            contentGenre = localPlaylistItem.genresList,
                                            contentMedium = rrname,
                                            contentDuration = localPlaylistItem.durationInSeconds.toString()
                                        ),
                                        privacyAttrs = usPrivacyValue
                                    )
                                )
                            }
                            // An empty or null pattern id throws here, and the exception escapes
                            // startPlayback.
                            if (adbreakPattern.patternId.isNullOrEmpty()) {
                                throw RuntimeException("AdBreakPattern object not valid. AdBreakPattern must be set")
                            }
                            adBreakPattern = AdBreakPattern(adbreakPattern)
                        }.apply {
                            // The second apply attaches the listener that starts standard playback
                            // and marks the request as non-test.
                            listener = adEventListener
                            isTest = false
                        }

                        // A null appId throws before an AdRequest is built from the builder.
                        if (builder.appId == null) {
                            throw IllegalArgumentException("appId and slot list cannot be null/empty")
                        }
                        AdRequest(builder)
                    }

                    // The manager carries the parameters bundle, the request and the connection
                    // used for the bind below.
                    val manager = AdManager()
                    Log.d("h", "${adRequest.slots.size} layout(s) in the request ")
                    val bundle = Bundle()
                    manager.params = bundle

                    // The app counts as foreground when its own process has foreground importance
                    val activityManager =
                        adRequest.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    val isForeground = activityManager?.runningAppProcesses
                        ?.firstOrNull { it.pid == android.os.Process.myPid() }
                        ?.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    Log.i("g", " APS: App foreground status is $isForeground")
                    // The request's app id, its slots and the test flag as text go into the
                    // bundle. A null isTest is sent as "false".
                    bundle.putString("appId", adRequest.appId)
                    bundle.putParcelableArrayList("slots", adRequest.slots)
                    val isTest = adRequest.isTest
                    bundle.putString("isTest", (isTest ?: false).toString())

                    // Collects label, package name and version of the app for the bid request
                    val appContext = adRequest.context
                    // When the context is null this object stays empty, and every package field
                    // below becomes an empty string.
                    val appInfo = JSONObject()
                    if (appContext == null) {
                        Log.e("f", "APS: Context passed was null, ignoring app info retrieval")
                    } else {
                        val packageName = appContext.packageName
                        val packageManager = appContext.packageManager
                        val applicationLabel =
                            packageManager.getApplicationLabel(appContext.applicationInfo) as String
                        // If the package cannot be found, packageInfo is null and both version
                        // keys are left out of appInfo.
                        val packageInfo: PackageInfo? = try {
                            packageManager.getPackageInfo(packageName, 0)
                        } catch (e: PackageManager.NameNotFoundException) {
                            Log.e("f", "APS: Could not retrieve app info, reason $e")
                            null
                        }
                        val versionName: String?
                        val versionCode: String?
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName
                            // The integer version code is stored as a string.
                            versionCode = packageInfo.versionCode.toString()
                        } else {
                            versionCode = null
                            versionName = null
                        }
                        try {
                            appInfo.put("lbl", applicationLabel)
                            appInfo.put("pn", packageName)
                            if (versionCode != null) {
                                appInfo.put("v", versionCode)
                            }
                            if (versionName != null) {
                                appInfo.put("vn", versionName)
                            }
                        } catch (e: JSONException) {
                            Log.e("f", "APS: jsonexception occured while serializing package json $e")
                        }
                    }
                    val packageBundle = Bundle()
                    try {
                        // Each key that is missing from appInfo is written as an empty string, so
                        // the nested bundle always has all four keys.
                        packageBundle.putString("pn", if (appInfo.has("pn")) appInfo.getString("pn") else "")
                        packageBundle.putString("lbl", if (appInfo.has("lbl")) appInfo.getString("lbl") else "")
                        packageBundle.putString("v", if (appInfo.has("v")) appInfo.getString("v") else "")
                        packageBundle.putString("vn", if (appInfo.has("vn")) appInfo.getString("vn") else "")
                    } catch (e: JSONException) {
                        Log.e("f", "APS: jsonexception occured while serializing package json $e")
                    }
                    // The package fields travel in a nested bundle under "pkg".
                    bundle.putBundle("pkg", packageBundle)
                    // The timeout is added only when the request has one.
                    adRequest.timeout?.let { bundle.putLong("timeout", it) }
                    bundle.putBoolean("isForeground", isForeground)
                    bundle.putString("customJSON", null)
                    manager.request = adRequest

                    val intent = Intent("com.amazon.kso.blackbird.GET_BID")
                    // Setting the package makes the intent explicit, which bindService requires on
                    // Android 5.0 and later.
                    intent.setPackage("com.amazon.kso.blackbird")
                    // BIND_AUTO_CREATE starts the service if it is not running. The returned
                    // status is only logged, so a failed bind does not start playback from here.
                    val bindStatus =
                        adRequest.context.bindService(intent, manager.connection, Context.BIND_AUTO_CREATE)
                    Log.d("h", "APS: sending bundle ${manager.params}")
                    Log.i("h", "APS : Bind status is $bindStatus")
                }
            } else {
                // Without bidding, standard playback starts at once with the same privacy
                // parameter.
                startStandardPlayback(
                    localPlaylistItem,
                    playbackInfo,
                    listOf(KeyValuePair("_fw_us_privacy", usPrivacyValue)),
                )
            }
        }
    }
}
