/*
 * Keeps the thumbnail tracks of one source in a ThumbnailTrackStore and answers time lookups from
 * it. After the source first loads, a track URL from the source config is parsed as WebVTT.
 * Otherwise, each new HLS manifest in the source's timeline window is scanned for image stream
 * tags, and those streams are parsed as image media playlists. Every load goes through
 * loadThumbnails, which cancels the previous job and clears the store, so only the newest request
 * fills it. dispose detaches the listener and stops all work on the main scope.
 */
package com.bitmovin.player.thumbnail4

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.buffer2.TimelineUtils.findWindow
import com.bitmovin.player.core2.HeaderProvider
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.VideoSourceHolder
import com.bitmovin.player.errors.DeficiencyService2
import com.bitmovin.player.source.SourceProvider
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.source3.onInitialLoad
import com.bitmovin.player.thumbnail.ImageMediaPlaylistParser
import com.bitmovin.player.thumbnail.ImageStreamResult
import com.bitmovin.player.thumbnail.ImageStreamParserKt.parseImageStreamInfo
import com.bitmovin.player.thumbnail2.WebVttThumbnailTrackParser
import com.bitmovin.player.thumbnail4.ThumbnailLoggerKt.LOGGER

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.HlsManifest

internal class DefaultThumbnailService(
    private val sourceId: String,
    scopeProvider: MainScopeProvider,
    private val store: SourceStore2,
    private val sourceProvider: SourceProvider,
    private val exoPlayer: Player2,
    private val deviceInformationProvider: VideoSourceHolder,
    private val deficiencyService: DeficiencyService2,
    private val thumbnailTimelineStore: ThumbnailTrackStore,
    private val webVttThumbnailTrackParser: WebVttThumbnailTrackParser,
    private val impThumbnailParser: ImageMediaPlaylistParser,
    private val hlsManifestParser: HeaderProvider,
) : ThumbnailTrackProvider {

    private val scope = scopeProvider.createMainScope()

    private var loadJob: Job? = null
    private var lastManifest: HlsManifest? = null

    /**
     * Set once a configured track URL starts loading; after that, timeline changes never replace
     * that track.
     */
    private var trackFromConfig = false

    private val playerListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            processTimeline(timeline)
        }
    }

    init {
        // The config check runs before the first timeline pass, so trackFromConfig is already set
        // when processTimeline decides whether to scan the manifest.
        store.sourceStore.onInitialLoad(scope) {
            applyConfiguredTrack()
            processTimeline(exoPlayer.timeline)
        }
        exoPlayer.addEventListener2(playerListener)
    }

    private fun applyConfiguredTrack() {
        val source = sourceProvider.getSourceById(sourceId)
        source.config.thumbnailTrack?.let { track ->
            if (track.url == null) {
                LOGGER.warn("Thumbnail track was provided without an url.")
                return
            }

            loadThumbnails(ThumbnailRequest.UrlRequest(track.url))
            trackFromConfig = true
        }
    }

    /**
     * Removing the listener first stops new timeline callbacks from launching work on the scope.
     * Cancelling the scope then cancels any running load before the store is cleared.
     */
    override fun dispose() {
        exoPlayer.removeEventListener2(playerListener)
        scope.cancel()
        thumbnailTimelineStore.clearTracks()
    }

    override fun getThumbnail(time: Double): Thumbnail? {
        return thumbnailTimelineStore.findThumbnail(time, deviceInformationProvider.source)
    }

    private fun isSourceUnloaded(): Boolean {
        return store.sourceStore.loadingState.value == LoadingState.Unloaded
    }

    private fun loadImpFromManifest(hlsManifest: HlsManifest) {
        scope.launch {
            // A tag that fails to parse emits its warning and is dropped, so the other image
            // streams still load. An empty list still replaces the current tracks.
            val imageStreams = hlsManifest.multivariantPlaylist.tags.filter {
                it.contains("#EXT-X-IMAGE-STREAM-INF")
            }.mapNotNull { line ->
                when (val result = parseImageStreamInfo(hlsManifestParser, line)) {
                    is ImageStreamResult.Success -> result.imageStreamInfo
                    is ImageStreamResult.Failure -> {
                        deficiencyService.emitWarning(result.warning)
                        null
                    }
                }
            }
            val baseUri = hlsManifest.multivariantPlaylist.baseUri
            loadThumbnails(ThumbnailRequest.ManifestRequest(baseUri, imageStreams))
        }
    }

    // A thumbnail track from the source config takes precedence over image streams of the manifest
    private fun processTimeline(timeline: Timeline) {
        if (trackFromConfig) return

        if (isSourceUnloaded()) return

        val currentWindow = findWindow(timeline, sourceId)
        val currentManifest = currentWindow?.manifest as? HlsManifest

        // Only a changed manifest triggers a reload. A timeline change that keeps manifest M
        // returns here. A window that is missing or not HLS sets lastManifest to null without
        // clearing tracks already loaded.
        if (lastManifest == currentManifest || trackFromConfig) return

        lastManifest = currentManifest
        currentManifest?.let { loadImpFromManifest(it) }
    }

    private fun loadThumbnails(request: ThumbnailRequest) {
        loadJob?.cancel()
        // Clearing before the new job starts keeps getThumbnail from returning thumbnails of the
        // replaced request while parsing runs.
        thumbnailTimelineStore.clearTracks()

        loadJob = scope.launch {
            val tracks = when (request) {
                is ThumbnailRequest.UrlRequest -> webVttThumbnailTrackParser.parse(request)
                is ThumbnailRequest.ManifestRequest -> impThumbnailParser.parse(request)
            }
            thumbnailTimelineStore.setTracks(tracks)
        }
    }
}
