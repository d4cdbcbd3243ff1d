/*
 * A television player view that wraps a Bitmovin Player and its PlayerView. It loads a DASH source
 * with Widevine DRM, plus either client-side IMA ads or server-side ad markers. Player events
 * drive the seek bar, subtitles, spinner and up-next tray. onFinishInflate must run first, because
 * it inflates the binding, adds the video view and subscribes the handlers; setPlaybackParams then
 * builds and loads the source, and onDestroy unsubscribes the handlers and tears down ads and the
 * player. The handlers share state such as upNextDeferred, adFreePlaybackTime, creditMarker and
 * contentStartOffset, and listener callbacks are relayed to the contract given to setContract.
 */
package com.dalvezo.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.common.ViewUtils
import app.content.hero.Identifiable
import app.data.repository.AppConfig
import app.databinding.PlayerViewBinding
import app.command.Logger as DebugLog
import errors.MediaUrlException
import errors.PlaybackException
import errors.SourceErrorException
import logging.Logger
import app.mediasession.MediaSessionService
import app.player.ads.AdEventListener
import app.player.ads.AdMarkerTracker
import app.player.ads.SsaiAdEvent
import app.player.ads.DefaultAdMarkerTracker
import app.player3.CaptionSettings
import app.player3.PlayPauseIconSource
import app.player3.PlayPauseIcons
import app.player3.PlaybackControls
import app.player3.PlayerContract
import app.player2.AdEventHandler
import app.player2.AdsManagerCallback
import app.player2.BasePlayerVm
import app.player2.HiltRelativePlayerView
import app.player2.PlaybackOverlayController
import app.player2.PlayerEventTracker
import app.tracking.AnalyticsEventType
import app.tracking.AnalyticsTracker
import app.tracking.ExitEvent
import app.tracking.PlayType
import app.tracking.PlayerAnalyticsEvent
import com.dalvezo.domain.model.AudioInfo
import com.dalvezo.domain.model.CaptionInfo
import com.dalvezo.domain.model.CaptionSource
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.AdInsertionMode
import com.dalvezo.domain.model.playback.PlaybackParams
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo
import com.dalvezo.domain.model.upnext.UpNextTrayType
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.api.ui.StyleConfig
import com.jalvalor.androidtv.R
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.ui.CaptionStyleCompat

/**
 * The listener callbacks (onPlayNext, onGoHome, onShowCaptions, onShowInfo, onError) are passed on
 * to the contract, and nothing happens when no contract is set. The lateinit services and the
 * binding must be assigned before any method that reads them runs.
 */
open class CracklePlayerView(context: Context, attrs: AttributeSet?) : HiltRelativePlayerView(context, attrs), PlayerContract, PlayerContract.PlayerListener, AdEventListener {
    /**
     * Created from playerConfig on first access. The playerView initializer below reads it, so the
     * player and its config are actually built while this view is being constructed.
     */
    internal val player by lazy {
        Player.create(context, playerConfig)
    }
    /**
     * Reads loggerService on first access, so loggerService must be assigned before
     * setPlaybackParams, setAdMarkers or the first TimeChanged event.
     */
    internal val ssaiAdHandler: AdMarkerTracker by lazy {
        DefaultAdMarkerTracker(this, loggerService)
    }
    private val resourcesProvider: PlayPauseIconSource by lazy {
        PlayPauseIcons()
    }
    /**
     * Reads binding and analyticsService, so it can only be touched after onFinishInflate has
     * inflated the binding.
     */
    val controlsHandler: PlaybackControls by lazy {
        val view = binding.seekUi

        PlaybackOverlayController(this, view, binding, this, analyticsService)
    }
    private val playerConfig by lazy {
        val key = "YOUR_BITMOVIN_LICENSE_KEY"
        val config = StyleConfig(false)
        val playbackConfig = PlaybackConfig(true)

        PlayerConfig(key, config, playbackConfig)
    }
    /**
     * Built eagerly during construction. It fills the parent and is inserted at index 0 in
     * onFinishInflate, so the overlay views draw above the video.
     */
    internal val playerView = PlayerView(context, player).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    /**
     * Added to the IMA ads manager in onResume and removed in onPause, so ad events are only
     * handled while the view is resumed.
     */
    val adEventListener: AdEvent.AdEventListener = AdEventHandler(this)

    var adsManager: AdsManager? = null
    var stoppedInBackground = false
    /**
     * Milliseconds of content watched since the last ad break that was played. onTimeChanged
     * increases it and onPlayerEvent compares it against 45000 to decide whether to play or
     * discard a break.
     */
    var adFreePlaybackTime: Long = 45 * 1000 // Start ad break free for 45 seconds
    /**
     * Wall-clock time of the previous TimeChanged event. Starting at 0 makes the first gap huge,
     * so the first tick adds nothing to adFreePlaybackTime.
     */
    var lastTimeChangeMillis: Long = 0

    var vm: BasePlayerVm? = null
    internal var contract: PlayerContract.PlayerListener? = null
    internal var captionInfo: CaptionInfo = CaptionInfo()

    internal var contentStarted: Boolean = false
    var lastPlayerPositionInSecs: Double = 0.0
    internal var playerDuration: Double = 0.0
    /**
     * The requested resume position, held back from the source options. updateUi seeks to it on
     * the first TimeChanged while content is playing, then clears it to 0 so the seek happens
     * once.
     */
    internal var contentStartOffset: Double = 0.0
    var lastSeekTime: Double = 0.0
    /**
     * Set on Seeked when the new position is earlier than the position recorded at Seek.
     * onPlayerEvent uses it to discard an ad break that begins within 2000 ms of such a seek.
     */
    var seekingBackward: Boolean = false
    /**
     * Seconds position at which the up-next tray is released. It stays 0 until updateUi computes
     * it, and once it is positive updateUi stops recomputing it.
     */
    internal var creditMarker: Double = 0.0

    private var playbackContract: PlayerContract.PlayerObserver? = null

    /**
     * True when the up-next tray was held back because an ad was playing or an ad break hid it. An
     * SSAI ad break end clears it and retries release.
     */
    var upNextDeferred = false
    /**
     * IDs of ad breaks that have played to the end. A break whose ID is in this set is discarded
     * when it starts again, for example after seeking back over it.
     */
    val finishedAdBreakIds = mutableSetOf<String>()

    lateinit var closedCaptionsService: CaptionSettings
    lateinit var loggerService: Logger
    lateinit var mediaSessionService: MediaSessionService
    lateinit var analyticsService: AnalyticsTracker
    lateinit var info: AppConfig
    lateinit var binding: PlayerViewBinding

    override val currentTime: Double
        get() = player.currentTime
    override val duration: Double
        get() = player.duration
    override val isPaused: Boolean
        get() = player.isPaused
    override val isPlaying: Boolean
        get() = player.isPlaying

    /**
     * Falls back to PlayType.NEW when no view model is attached.
     */
    val playType: PlayType get() = vm?.playType ?: PlayType.NEW
    internal val audioInfo: AudioInfo
        get() {
            val bitrate = player.playbackVideoData?.bitrate

            // Uses a bitrate of 0 when the player has no playback video data yet.
            return AudioInfo.getDefault(bitrate ?: 0)
        }
    /**
     * True only when a source is in the playlist, no ad is playing and the up-next tray is not
     * showing.
     */
    override fun isReady(): Boolean {
            val queue = player.playlist.sources
            val unattached = queue.isEmpty()

            return !unattached && !isFinished() && !upNextUi.isShowing
        }
    override fun isBuffering(): Boolean {
            // Reports the seek bar's seeking state, not the player's stall state.
            return binding.seekUi.isSeeking()
        }
    override fun isFinished(): Boolean {
            // Returns true whenever the player is playing an ad. Callers use it to skip
            // content-only logic during ads and to defer the up-next tray.
            return player.isAd
        }

    open val creditMarkerEndPosition: Double?
        get() = vm?.playlistItemLiveData?.value?.endCreditStart?.startInSeconds

    val upNextUi: UpNextUi
        get() {
            return binding.upNextUi
        }

    /**
     * Handles server-side ad events after passing them to the ad controller overlay. A break start
     * hides the subtitles and the tray; a break end retries a deferred up-next release and shows
     * the subtitles again.
     */
    override fun onAdEvent(b_: SsaiAdEvent) {
        binding.adEventController.onAdStateChanged(b_)

        when (b_) {
            is SsaiAdEvent.SSAIAdBreakStartEvent -> {
                hideSubtitlesAndUpNext()
            }
            is SsaiAdEvent.SSAIAdBreakEndEvent -> {
                if (upNextDeferred) {
                    upNextDeferred = false
                    release()
                }

                ViewUtils.setViewVisible(binding.subtitleView)
            }
            else -> Unit
        }
    }

    override fun onPlayNext() {
        contract?.onPlayNext()
    }

    override fun onGoHome() {
        contract?.onGoHome()
    }

    override fun onShowCaptions() {
        contract?.onShowCaptions()
    }

    override fun onShowInfo() {
        contract?.onShowInfo()
    }

    override fun onError(e: Exception) {
        contract?.onError(e)
    }

    /**
     * Loads one playback session: it records analytics, sets up client-side ads, builds a DRM DASH
     * source and loads it, then enables SSAI marker tracking if needed. If no stream can be
     * chosen, an error is reported through reportError instead.
     */
    override fun setPlaybackParams(playParams: PlaybackParams) {
        contentStartOffset = playParams.startOffset

        // The offset is zeroed so the source starts at 0. For example, a start offset of 600 loads
        // at 0, and updateUi then seeks to 600 once content is playing.
        val params = playParams.copy(startOffset = 0.0)

        playParams.playlistItem?.let {
            analyticsService.onPlaylistItem(it)

            with(PlayerEventTracker) { reportContentEvent(AnalyticsEventType.MEDIA_SESSION_START, null) }
        }

        // Client-side ads are set up only for non-trailer playback. The advertising config is
        // reset first, then replaced with a single pre-roll IMA item when a VMAP tag is present.
        if (params.playbackInfo.isCSAIMode() && !params.isTrailerFromHome) {
            playerConfig.advertisingConfig = AdvertisingConfig()

            params.vmap?.let { tag ->
                playerConfig.advertisingConfig = AdvertisingConfig(
                    AdItem(
                        "pre",
                        AdSource(AdSourceType.Ima, tag),
                    ),
                ).apply {
                    adsManagerAvailableCallback = AdsManagerCallback(this@CracklePlayerView)
                }

                val playbackParams = with(PlayerEventTracker) { getPlaybackParams() }

                playbackParams?.let {
                    val vm = vm
                    val exitEvent = ExitEvent(it.playlistItem, vm?.lastPlayedItem, it.playbackInfo)

                    analyticsService.onTrackingAction(exitEvent)
                }
            }
        }

        // The playback controller receives the original params with the real start offset, while
        // the on-screen controls receive the copy with the offset set to 0.
        vm?.playbackController?.load(playParams)
        vm?.playbackController?.setPlayer(player)
        controlsHandler.applyPlaybackParams(params)

        val source: Source? = params.playbackInfo.getAppropriateStream()?.let { stream ->
            val manifestUrl = when (params.playbackInfo.adInsertionMode) {
                // SSAI mode needs a non-null ssaiSession, because the !! throws otherwise. In that
                // mode the stitched session manifest replaces the stream URL.
                AdInsertionMode.SSAI -> params.ssaiSession!!.manifestUrl
                else -> stream.url
            }

            val sourceConfig = SourceConfig(
                manifestUrl,
                SourceType.Dash
            )

            // Sidecar WebVTT subtitle tracks are added only in CSAI mode. Each track uses the
            // caption's language for several of its identifying fields, which selectSubtitle later
            // matches against.
            if (params.playbackInfo.adInsertionMode.isCSAI()) {
                params.playlistItem?.captions?.map { caption: CaptionSource ->
                    SubtitleTrack(
                        caption.url,
                        "text/vtt",
                        caption.language,
                        caption.language,
                        false,
                        caption.language,
                    )
                }?.forEach { track: SubtitleTrack ->
                    sourceConfig.addSubtitleTrack(track)
                }
            }

            // The start offset here is always 0 because params was copied with startOffset = 0.0.
            sourceConfig.options = SourceOptions(params.startOffset, TimelineReferencePoint.Start)

            DebugLog.log("playback url=${manifestUrl}")
            DebugLog.log("playback startOffset=${params.startOffset}")
            DebugLog.log("playback ads mode=${params.playbackInfo.adInsertionMode}")
            DebugLog.log("playback drm url=${stream.drm.url} drm cert=${stream.drm.cert}")
            DebugLog.log("playback vmap=${params.vmap}")
            DebugLog.log("playback ssai manifest=${params.ssaiSession?.manifestUrl}")
            DebugLog.log("playback ssai tracking=${params.ssaiSession?.trackingUrl}")

            // Widevine license requests carry a fixed origin header. stream.drm.url must be
            // non-null, or the !! throws before the source is created.
            val drm = DrmConfig.Builder()
                .uuid(WidevineConfig.UUID)
                .putHttpHeader("origin", "https://player.example")
                .licenseUrl(stream.drm.url!!)
                .build()
            sourceConfig.drmConfig = drm

            Source.create(sourceConfig)
        }

        // The media session is started and given metadata only after the source is loaded.
        source?.let {
            player.load(it)
            mediaSessionService.start()
            mediaSessionService.updateMetadata(params)
        } ?: run {
            reportError(MediaUrlException("Media Streaming URL is missing"))
        }

        ssaiAdHandler.apply {
            // Enabled from the view model's live playbackInfo rather than from params, so it is
            // off when there is no view model.
            setEnabled(vm?.playbackInfo?.value?.isSSAIMode() == true)
            setListener(this@CracklePlayerView)
        }
    }

    override fun seekTo(seconds: Double) {
        player.seek(seconds)
    }

    /**
     * Selects the subtitle track that matches a caption setting and updates the CC label. A null
     * or "off" source disables subtitles and resets captionInfo.
     */
    fun selectSubtitle(source: CaptionSource?) {
        if (source == null || source.isOff) {
            player.setSubtitle(null)

            captionInfo = CaptionInfo()
            binding.captionsLabel.text = context.getText(R.string.cc)
            return
        }

        captionInfo = captionInfo.copy(enabled = true)

        player.availableSubtitles.forEachIndexed { index, track ->
            if ((track.id == source.language || source.locale.equals(track.label.orEmpty(), ignoreCase = true)).not()) {
                return@forEachIndexed
            }

            player.setSubtitle(track.id)

            // The third value is the track's 1-based position, so the third available track is
            // recorded as "3".
            captionInfo = captionInfo.copy(
                track.language,
                track.language,
                (index + 1).toString()
            )

            // This return exits selectSubtitle itself, because forEachIndexed is inline, so later
            // tracks are skipped when a matching track has no language.
            val language = track.language ?: return
            // The language must have at least two characters. For example, "en-US" gives the label
            // value "EN".
            binding.captionsLabel.text = context.getString(R.string.cc_with_value, language.substring(0, 2).uppercase())
        }
    }

    /**
     * Despite its name, this shows the up-next tray rather than freeing resources. During an ad it
     * only sets upNextDeferred, so the tray appears after the break.
     */
    override fun release() {
        if (isFinished()) {
            upNextDeferred = true

            return
        }

        controlsHandler.hide()

        // There is nothing to show without up-next params or with an empty suggestion list. The
        // empty-list check also guards first() below.
        val params = vm?.upNextParams?.value ?: return

        vm?.upNextParams?.let {
            it.value?.suggestions?.let { list ->
                if (list.isEmpty()) return
            }
        }
        if (binding.upNextUi.canBeShown) {
            // For a next-episode tray, a hover is tracked for the first suggestion at index 0.
            if (params.isNextEpisodeType) {
                val firstItem = params.suggestions.first()
                trackNextEpisode(firstItem, DEFAULT_INDEX)
            }
        }

        // Without end-credit data the position defaults to -25.0. That is at most any non-negative
        // duration, so SUGGESTED_SHOWS trays get defaultDuration 30200 in that case.
        val creditPosition = binding.playlistItem?.endCreditStart?.startInSeconds ?: -25.0
        binding.playlistItem?.durationInSeconds?.let { duration ->
            if (params.type == UpNextTrayType.SUGGESTED_SHOWS && creditPosition <= duration) {
                params.defaultDuration = 30200
            }
        }

        binding.upNextUi.also { tray ->
            // Show the tray only when it is currently hidden
            if (!tray.isShowing) {
                tray.params = params

                tray.countdownDuration = params.durationWhenEnded

                // Both steps are posted to the tray's queue, so they run on the UI thread with the
                // params applied before the tray is shown.
                tray.post { UpNextUi.applyTrayParams(tray, params) }
                tray.post { UpNextUi.show(tray) }
            }
        }

        // A load event is sent only if the tray can be shown and the tracker has current playback
        // params.
        if (binding.upNextUi.canBeShown) {
            val type = params.type
            with(PlayerEventTracker) { getPlaybackParams() }?.let {
                val e_ = PlayerAnalyticsEvent.UpNextLoadEvent(type, it.playlistItem, player.currentTime.toLong(), playType, captionInfo, audioInfo, vm?.lastPlayedItem, it.playbackInfo, PlayerEventTracker.sessionContext)

                analyticsService.onPlayerEvent(e_)
            }
        }
    }

    /**
     * Sends an up-next hover analytics event. It does so only for PlaylistItem suggestions, and
     * only while up-next params and tracker playback params both exist.
     */
    fun trackNextEpisode(item: Identifiable, i: Int) {
        val params = vm?.upNextParams?.value ?: return
        if (item is PlaylistItem) {
            val type = params.type
            with(PlayerEventTracker) { getPlaybackParams() }?.let {
                val e_ = PlayerAnalyticsEvent.UpNextHoverEvent(
                    type,
                    item,
                    i,
                    it.playlistItem,
                    player.currentTime.toLong(),
                    playType,
                    captionInfo,
                    audioInfo,
                    vm?.lastPlayedItem,
                    it.playbackInfo,
                    PlayerEventTracker.sessionContext
                )

                analyticsService.onPlayerEvent(e_)
            }
        }
    }

    /**
     * The same markers drive the seek bar drawing and the SSAI ad tracker.
     */
    fun setAdMarkers(adMarkers: List<AdMarkerInfo>) {
        binding.seekUi.setAdMarkers(adMarkers)
        ssaiAdHandler.setAdMarkers(adMarkers)
    }

    fun setContent(item: PlaylistItem?) {
        binding.playlistItem = item
    }

    fun setContract(contract: PlayerContract.PlayerListener?) {
        this.contract = contract
    }

    fun setPlaybackContract(contract: PlayerContract.PlayerObserver?) {
        playbackContract = contract
    }

    fun reportError(e: Exception) {
        loggerService.error("Player Exception Reason ${e.message}")

        contract?.onError(e)
    }

    fun setSpinnerVisible(visible: Boolean) {
        binding.spinner.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Updates the UI from player and source events, including null, which is passed once at
     * inflate. It also handles seek bookkeeping, the delayed start-offset seek, the credit marker
     * and the up-next release.
     */
    fun updateUi(event: Event?) {
        if (event is PlayerEvent.Seek) {
            // On Seek, the position where the seek begins is stored for comparison on Seeked.
            seekingBackward = false
            lastSeekTime = player.currentTime
            return
        }

        val seeked = event is PlayerEvent.Seeked
        if (seeked) {
            // For example, seeking from 300 to 120 sets seekingBackward to true. lastSeekTime then
            // holds wall-clock milliseconds for the 2000 ms window in onPlayerEvent.
            seekingBackward = lastSeekTime > player.currentTime
            lastSeekTime = System.currentTimeMillis().toDouble()

            // Playback is resumed and the controls are hidden after every completed seek.
            player.play()
            controlsHandler.hide()
        }

        // Posted so the progress and play/pause icon are updated on the UI thread with the
        // player's latest values.
        binding.root.post {
            binding.seekUi.updateProgress(player.currentTime, player.duration)
            binding.playPauseIcon.setImageResource(
                if (player.isPlaying) resourcesProvider.getPauseIcon() else resourcesProvider.getPlayIcon()
            )
        }

        // Only these state changes are pushed to the media session.
        if (event is PlayerEvent.Paused || event is PlayerEvent.Play || seeked || event is PlayerEvent.Ready) {
            mediaSessionService.updatePlaybackState(this)
        }

        if (event is PlayerEvent.TimeChanged) {
            ssaiAdHandler.checkAdMarkers()

            // Seek to the initial start offset once content is playing.
            if (contentStartOffset > 0.0 && !isFinished() && player.isPlaying) {
                val startOffset = contentStartOffset
                contentStartOffset = 0.0

                seekTo(startOffset)
            }

            val progress = event.time

            // The credit marker and the up-next release are skipped while an ad is playing.
            if (!isFinished()) {
                if (!isFinished() && !(creditMarker > 0.0)) {
                    val playlistItem: PlaylistItem? = binding.playlistItem
                    val creditMarkerStart = playlistItem?.endCreditStart
                    val duration = player.duration
                    val creditMarkerOffset = creditMarkerStart?.startInSeconds
                    val length = vm?.upNextParams?.value?.durationWhenEnded
                    // Up-next countdown is in milliseconds; default to 30 seconds before the end
                    var markerPosition = duration - (if (length == null) 30.0 else length.toDouble() / 1000)
                    val creditPosition = creditMarkerOffset ?: markerPosition

                    if (!(creditPosition > markerPosition)) {
                        markerPosition = creditPosition
                    }

                    binding.seekUi.creditMarker = markerPosition

                    creditMarker = markerPosition
                }

                val marker = creditMarker
                // The tray is released when progress is within 0.5 s of the marker, for example
                // from 1699.5 to 1700.5 for a marker of 1700, or when the position reaches the
                // duration.
                val shouldRelease = (marker > 0.0 && progress <= marker + 0.5 && marker - 0.5 <= progress) || player.currentTime >= player.duration

                if (shouldRelease) {
                    release()
                }
            }
        } else if (event is PlayerEvent.PlaybackFinished) {
            // Tells the playback observer that playback finished.
            playbackContract?.onTick()
        }
    }

    override fun toggle() {
        if (player.isPlaying) {
            player.pause()
        } else {
            player.play()
        }
    }

    override fun pause() {
        player.pause()
    }

    override fun resume() {
        player.play()
    }

    /**
     * Tears down in order: unbind the views, drop the callbacks, release the controller and the
     * ads manager, unload the player, then unsubscribe the method-reference handlers registered in
     * onFinishInflate.
     */
    override fun onDestroy() {
        binding.unbind()

        contract = null
        upNextUi.contract = null

        vm?.playbackController?.release()

        ssaiAdHandler.setListener(null)
        playerConfig.advertisingConfig.adsManagerAvailableCallback = null

        adsManager?.discardAdBreak()
        adsManager?.destroy()
        adsManager = null

        player.unload()
        playerView.onDestroy()

        player.off(::onTimeChanged)
        player.off(::updateUi)
        player.off(::onPlayerEvent)
        player.off(::onEvent)
        player.off(::onSourceEvent)
        player.source?.off(::updateUi)

        controlsHandler.cancelHideTimer()
    }

    /**
     * Everything that needs the binding depends on this running first, including controlsHandler,
     * upNextUi and the seek bar.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = PlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

        isFocusable = true
        addView(playerView, 0)

        binding.subtitleView.setPlayer(player)
        // Subtitle styling uses CaptionStyleCompat's argument order of foreground, background,
        // window, edge type, edge colour and typeface.
        binding.subtitleView.setStyle(CaptionStyleCompat(-1, 0, 0, 0, 0, Typeface.DEFAULT))

        // TimeChanged is delivered to onTimeChanged, to updateUi and to the analytics tracker.
        player.on(PlayerEvent.TimeChanged::class, ::onTimeChanged)
        player.on(PlayerEvent.TimeChanged::class, ::updateUi)
        player.on(PlayerEvent.Ready::class, ::updateUi)
        player.on(PlayerEvent.Play::class, ::updateUi)
        player.on(PlayerEvent.Paused::class, ::updateUi)
        player.on(PlayerEvent.StallEnded::class, ::updateUi)
        player.on(PlayerEvent.Seek::class, ::updateUi)
        player.on(PlayerEvent.Seeked::class, ::updateUi)
        player.on(PlayerEvent.PlaybackFinished::class, ::updateUi)

        // updateUi takes any Event, so a source Loaded event refreshes progress and the icon too.
        player.on(SourceEvent.Loaded::class, ::updateUi)

        player.on(PlayerEvent.AdBreakStarted::class, ::onPlayerEvent)
        player.on(PlayerEvent.AdBreakFinished::class, ::onPlayerEvent)

        // Analytics tracking of player events
        player.on(PlayerEvent.AdBreakStarted::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AdBreakFinished::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AdError::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AdStarted::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AdClicked::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AdFinished::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AdLinearityChanged::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AdManifestLoad::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AdManifestLoaded::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AdQuartile::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AdScheduled::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AdSkipped::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.AudioPlaybackQualityChanged::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.CueEnter::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.CueExit::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Destroy::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.DroppedVideoFrames::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.DvrWindowExceeded::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Error::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Warning::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Metadata::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Muted::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.PlaybackFinished::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Active::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Inactive::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Play::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Playing::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Paused::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.PlaylistTransition::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Ready::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.RenderFirstFrame::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Seek::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Seeked::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.StallStarted::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.StallEnded::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.TimeChanged::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.TimeShift::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.Unmuted::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.TimeShifted::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.VideoPlaybackQualityChanged::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.VideoSizeChanged::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.VrStereoChanged::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.VrViewingDirectionChanged::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.VrViewingDirectionChange::class) { PlayerEventTracker.handlePlayerEvent(this, it) }
        player.on(PlayerEvent.ScalingModeChanged::class) { PlayerEventTracker.handlePlayerEvent(this, it) }

        // These events control the loading spinner, showing the controls on the first frame, and
        // error reporting.
        player.on(PlayerEvent.RenderFirstFrame::class, ::onEvent)
        player.on(PlayerEvent.StallEnded::class, ::onEvent)
        player.on(PlayerEvent.StallStarted::class, ::onEvent)
        player.on(PlayerEvent.Playing::class, ::onEvent)
        player.on(PlayerEvent.Error::class, ::onEvent)

        player.on(SourceEvent.SubtitleAdded::class, ::onSourceEvent)
        player.on(SourceEvent.SubtitleRemoved::class, ::onSourceEvent)
        player.on(SourceEvent.SubtitleChanged::class, ::onSourceEvent)
        player.on(SourceEvent.Error::class, ::onEvent)

        // The initial call draws progress and the play icon. The spinner stays visible until
        // Playing or StallEnded.
        updateUi(null)
        binding.spinner.visibility = View.VISIBLE
        binding.seekUi.player = this
    }

    /**
     * The hide timer is cancelled before the controller handles the key, and the controller's
     * result decides whether the key is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        controlsHandler.cancelHideTimer()

        return controlsHandler.onKeyEvent(event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return controlsHandler.onKeyEvent(event)
    }

    override fun onPause() {
        playerView.onPause()
        adsManager?.removeAdEventListener(adEventListener)
    }

    /**
     * The ad event listener is re-added here to balance its removal in onPause.
     */
    override fun onResume() {
        playerView.onResume()
        adsManager?.addAdEventListener(adEventListener)
    }

    /**
     * When the app returns from the background, playback is paused and the controls are detached.
     * The flag is then cleared so a normal start does not pause.
     */
    override fun onStart() {
        playerView.onStart()
        if (stoppedInBackground) {
            pause()

            controlsHandler.attachView(null)
        }
        stoppedInBackground = false
    }

    override fun onStop() {
        playerView.onStop()
        stoppedInBackground = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Show the controls and consume the event
        controlsHandler.show()
        return true
    }

    /**
     * Decides whether a starting ad break is played or discarded, and hides or shows subtitles
     * around breaks.
     */
    private fun onPlayerEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.AdBreakStarted -> {
                // For example, with 30000 ms of ad-free playback the break is discarded and the
                // counter set to 45000. With 60000 ms the break plays and the counter restarts at
                // 0.
                val canForgiveAdBreak = adFreePlaybackTime < 45 * 1000
                loggerService.debug("canForgiveAdBreak=$canForgiveAdBreak")

                val adBreakId = event.adBreak?.id
                val alreadyWatched = adBreakId != null && finishedAdBreakIds.contains(adBreakId)
                // An ad break right after seeking backwards is discarded
                val justSeekedBackward = seekingBackward && System.currentTimeMillis() - lastSeekTime <= 2000.0

                // A break is played only if it cannot be forgiven, has not finished before, and
                // does not follow a backward seek within the 2000 ms window.
                if (!canForgiveAdBreak && !alreadyWatched && !justSeekedBackward) {
                    loggerService.debug("clearAdFreePlaybackTime")
                    adFreePlaybackTime = 0
                } else {
                    loggerService.debug("forgiveAdBreak")
                    adFreePlaybackTime = 45 * 1000
                    adsManager?.discardAdBreak()
                }

                binding.subtitleView.visibility = View.GONE
            }

            is PlayerEvent.AdBreakFinished -> {
                event.adBreak?.id?.let {
                    finishedAdBreakIds += it
                }

                ViewUtils.setViewVisible(binding.subtitleView)
            }

            else -> {
            }
        }
    }

    /**
     * Maps stall and playing events to the spinner, shows the controls on the first rendered
     * content frame, and turns player or source errors into reported exceptions.
     */
    private fun onEvent(event: Event) {
        when (event) {
            is PlayerEvent.StallStarted -> setSpinnerVisible(true)

            is PlayerEvent.Playing,
            is PlayerEvent.StallEnded -> setSpinnerVisible(false)

            is PlayerEvent.RenderFirstFrame -> {
                if (player.isPlaying && !isFinished()) {
                    controlsHandler.show()
                }
            }

            is PlayerEvent.Error -> reportError(PlaybackException(event.message))

            is SourceEvent.Error -> reportError(SourceErrorException(event.message))
            else -> Unit
        }
    }

    /**
     * Each added subtitle track triggers the user's saved caption setting to be applied again, so
     * a matching track is selected as soon as it appears.
     */
    private fun onSourceEvent(event: SourceEvent) {
        loggerService.debug("event=$event")

        when (event) {
            is SourceEvent.SubtitleAdded -> {
                selectSubtitle(closedCaptionsService.getSettings())
            }

            else -> Unit
        }
    }

    /**
     * Counts ad-free playback time and saves watch progress on each content tick. It does nothing
     * during ads, and saves nothing without a view model.
     */
    private fun onTimeChanged(progress: PlayerEvent.TimeChanged) {
        if (isFinished()) return

        lastPlayerPositionInSecs = currentTime

        val currentTimeMillis = System.currentTimeMillis()
        val elapsedMillis = currentTimeMillis - lastTimeChangeMillis
        // Gaps of a second or more, such as the first tick or a resume after a pause, are not
        // counted. For example, ticks 250 ms apart add 250 each.
        if (elapsedMillis < 1000) {
            adFreePlaybackTime += elapsedMillis
        }
        lastTimeChangeMillis = currentTimeMillis

        loggerService.debug("adFreePlaybackTime=$adFreePlaybackTime")

        val playerVm = vm ?: return

        // For example, 1746 s of an 1800 s title gives 97, which counts as finished when there is
        // no end-credit data.
        val playPercent = progress.time * 100 / player.duration
        val creditStartInSeconds = playerVm.playlistItemLiveData.value?.endCreditStart?.startInSeconds

        val isPlaylistItemFinished = if (creditStartInSeconds != null) {
            creditStartInSeconds < (player.currentTime) || creditStartInSeconds < player.currentTime + 300
        } else {
            playPercent >= 97.0
        }

        val currentSeconds = progress.time
        // The save runs in the view model's scope, so it is launched on every tick that passes the
        // checks above.
        playerVm.viewModelScope.launch {
            playerVm.saveProgress(currentSeconds, playPercent, isPlaylistItemFinished)
        }
    }

    /**
     * If the tray is showing and not already deferred, it is hidden and marked deferred so a later
     * release shows it again. The controls and subtitles are always hidden.
     */
    fun hideSubtitlesAndUpNext() {
        if (!upNextDeferred && upNextUi.isShowing) {
            upNextDeferred = upNextUi.isShowing

            val tray = upNextUi
            tray.visibility = View.GONE
        }

        controlsHandler.hide()

        ViewUtils.setViewGone(binding.subtitleView)
    }

    companion object {
        /**
         * Position reported for the first up-next suggestion in hover tracking.
         */
        const val DEFAULT_INDEX = 0
    }
}
