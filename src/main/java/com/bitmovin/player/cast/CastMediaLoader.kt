/*
 * Sends a queue of player sources to a connected Cast receiver, and forwards subtitle tracks when
 * the receiver reports that a source has loaded. loadMediaQueue builds the queue through
 * AppModule, then works in a coroutine scope from MainScopeProvider. There it cancels any earlier
 * load and skips loading when the receiver already holds an equal queue, unless forceLoad is set.
 * Otherwise it issues a MediaLoadRequestData load and keeps its PendingResult so that a later call
 * can cancel it. onSourceLoaded matches the event's manifest against known source URLs and emits
 * one addSubtitle message per track of the matching config.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.core2.AppModule
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.TimeUnits
import com.bitmovin.player.events.PlaybackEvent
import com.bitmovin.player.source.PlayerSource
import com.bitmovin.player.source.SourceProvider
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import kotlinx.coroutines.launch

internal class CastMediaLoader(
    private val castMessagingService: CastEventEmitter,
    private val dependencyCreator: AppModule,
    private val scopeProvider: MainScopeProvider,
    private val sourceProvider: SourceProvider,
) {
    private val scope = scopeProvider.createMainScope("CastMediaLoader")
    private var pendingUrl: String? = null
    /**
     * Holds the in-flight load so the next loadMediaQueue call can cancel it; it is cleared when a
     * new load starts or when the load completes without being cancelled.
     */
    private var pendingLoad: PendingResult<RemoteMediaClient.MediaChannelResult>? = null

    init {
        // The SourceLoaded listener is registered at construction; initialize(), which
        // CastController.dispose calls, removes it again.
        subscribeToEvents()
    }

    fun initialize() {
        subscribeToSourceLoads()
    }

    private fun subscribeToSourceLoads() {
        // Unregisters the SourceLoaded handler that the init block registered, after which no
        // addSubtitle messages are sent.
        castMessagingService.removeListener(::onSourceLoaded)
    }

    private fun subscribeToEvents() {
        castMessagingService.addListener(PlaybackEvent.SourceLoaded::class, ::onSourceLoaded)
    }

    private fun onSourceLoaded(event: PlaybackEvent.SourceLoaded) {
        // Only the first source whose config URL equals the event's manifest counts; when none
        // matches, nothing is emitted.
        val sourceConfig = sourceProvider.sources.firstOrNull {
            it.config.url == event.newManifest
        }?.config ?: return

        addSubtitles(sourceConfig.subtitleTracks)
    }

    fun loadMediaQueue(
        session: CastSession?,
        sources: List<PlayerSource>,
        remoteControlConfig: RemoteControlConfig,
        autoplay: Boolean,
        playbackRate: Double,
        startIndex: Int,
        startPosition: Double?,
        forceLoad: Boolean,
    ) {
        val castVersion = CastVersion.V3
        val mediaQueue = dependencyCreator.createCastSourceList(sources, remoteControlConfig)

        // A null or disconnected session makes the call do nothing, and the queue built above is
        // dropped.
        if (session?.isConnected == true) {
            scope.launch {
                // Cancelling first lets a quick second call supersede the first load; the first
                // load's callback then sees a cancelled status and leaves the new pendingLoad in
                // place.
                pendingLoad?.cancel()
                pendingLoad = null
                pendingUrl = null

                val remoteClient = session.remoteMediaClient ?: return@launch
                // Without forceLoad, a receiver already holding an equal queue is left alone, so
                // its playback is not restarted.
                if (!forceLoad && remoteClient.checkMediaQueue(mediaQueue, castVersion, dependencyCreator, scopeProvider)) {
                    return@launch
                }

                val mediaLoadRequestData = MediaLoadRequestData.Builder().apply {
                    setQueueData(mediaQueue.toMediaQueueData(castVersion, startIndex))
                    playbackRate?.let {
                        setPlaybackRate(playbackRate)
                    }
                    setAutoplay(autoplay)
                    // The custom data tells the receiver which event names to forward back to the
                    // sender.
                    setCustomData(createEventForwardingJson())
                    startPosition?.let {
                        // The start position arrives in seconds and is converted to the
                        // milliseconds that setCurrentTime expects.
                        setCurrentTime(TimeUnits.secondsToMillisValue(startPosition))
                    }
                }.build()

                pendingLoad = remoteClient.load(mediaLoadRequestData).apply {
                    setResultCallback {
                        if (!it.status.isCanceled) {
                            pendingUrl = null
                            pendingLoad = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends an "addSubtitle" message for each of the given [SubtitleTrack]s.
     *
     * [subtitles] List of [SubtitleTrack] to add
     *
     */
    private fun addSubtitles(subtitles: List<SubtitleTrack>) {
        // Sends one message per track; an empty list sends nothing.
        subtitles.forEach { subtitle ->
            castMessagingService.emit("addSubtitle", subtitle)
        }
    }
}
