/*
 * Loads HLS image media playlists and turns them into thumbnail tracks, one track for each listed
 * stream whose playlist loads and parses. parse resolves each stream URI against the directory of
 * the manifest base URI and fetches every playlist through the fetcher on the IO dispatcher. It
 * then pairs each downloaded body back with its stream by position. Each body is scanned line by
 * line on the default dispatcher: tag lines fill a pending SegmentData, and the next URI line
 * turns it into a Segment. Load and parse failures are sent as warnings to the deficiency service,
 * and that stream is skipped.
 */
package com.bitmovin.player.thumbnail

import android.net.Uri
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core2.HeaderProvider
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.Resolution
import com.bitmovin.player.core2.UrlUtils.toUri
import com.bitmovin.player.errors.DeficiencyService2
import com.bitmovin.player.thumbnail.ThumbnailParserKt.buildThumbnails
import com.bitmovin.player.thumbnail.ThumbnailParserKt.parseDuration
import com.bitmovin.player.thumbnail.ThumbnailParserKt.parseImageTile
import com.bitmovin.player.thumbnail.ThumbnailParserKt.parsePlaylistType
import com.bitmovin.player.thumbnail4.ThumbnailTrack
import com.bitmovin.player.thumbnail4.ThumbnailFetcher
import com.bitmovin.player.thumbnail4.ThumbnailRequest
import com.bitmovin.player.thumbnail4.ThumbnailResult
import com.google.android.exoplayer2.util.ParsableByteArray
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal class ImageMediaPlaylistParser(
    private val scopeProvider: MainScopeProvider,
    private val loader: ThumbnailFetcher,
    private val deficiencyService: DeficiencyService2,
    private val hlsManifestParser: HeaderProvider,
) {
    /**
     * Tracks come out in the order of data.streams, with failed streams left out, so the result
     * can be shorter than the input or empty.
     */
    suspend fun parse(data: ThumbnailRequest.ManifestRequest): List<ThumbnailTrack> =
        withContext(scopeProvider.dispatchers.io) {
            val mainUri = toUri(data.baseUri).getDirectory()

            val mediaPlaylistUris = data.streams
                .map { mediaPlaylist -> toUri(mediaPlaylist.uri).toAbsolute(mainUri) }

            // awaitAll keeps input order, so zip pairs each body with the stream at the same
            // index; a null body means the fetch failed and was already warned about in loadAsync,
            // and that stream is dropped.
            mediaPlaylistUris.map {
                loadAsync(it)
            }.awaitAll().zip(data.streams)
                .mapNotNull { streamInfoResult ->
                    val dataUri = streamInfoResult.first ?: return@mapNotNull null
                    val streamInfo = streamInfoResult.second

                    val streamType = streamInfo.resolution

                    // Thumbnail image URIs are resolved against the directory of this stream's
                    // playlist, not the manifest's directory.
                    val parentUri = toUri(streamInfo.uri).getDirectory().toAbsolute(mainUri)

                    when (val parseResult = parseImageMediaPlaylist(parentUri, streamType, dataUri)) {
                        is ThumbnailParseResult.Failure -> {
                            deficiencyService.emitWarning(parseResult.warning)
                            null
                        }
                        is ThumbnailParseResult.Success -> {
                            ThumbnailTrack.ImageTrack(parseResult.thumbnails, streamType)
                        }
                    }
                }
        }

    /**
     * Fetches one playlist and yields its bytes, or null after emitting the fetch warning.
     */
    private suspend fun loadAsync(uri: Uri) = withContext(scopeProvider.dispatchers.io) {
        async {
            when (val result = loader.fetchThumbnails(uri.toString())) {
                is ThumbnailResult.SuccessResult -> {
                    result.bytes
                }
                is ThumbnailResult.ErrorResult -> {
                    deficiencyService.emitWarning(result.warning)
                    null
                }
            }
        }
    }

    private suspend fun parseImageMediaPlaylist(
        mainUri: Uri,
        resolution: Resolution,
        data: ByteArray,
    ): ThumbnailParseResult = withContext(scopeProvider.dispatchers.default) {
        val tempPlaylist = ParsableByteArray()
        tempPlaylist.reset(data)

        // Only leading whitespace is trimmed before the header check; empty input gives a null
        // line and fails here.
        val versionHeader = tempPlaylist.readLine()?.trimStart { it.isWhitespace() }

        if (versionHeader == null || !versionHeader.startsWith("#EXTM3U")) {
            return@withContext ThumbnailParseResult.Failure(
                SourceEvent.Warning(
                    SourceWarningCode.UnsupportedCodecOrFormat,
                    "Missing playlist header.",
                ),
            )
        }

        // Start time of the next segment, summed over earlier segments; for example, EXTINF
        // durations 4.0 and 6.0 give start offsets 0.0 and 4.0.
        var duration = 0.0
        // Holds the tags seen since the last URI line; it is replaced after each segment so the
        // tags apply only to the next URI.
        var segmentData = SegmentData()
        val segments = mutableListOf<Segment>()

        // The loop ends at end of input or at #EXT-X-ENDLIST; unknown tags and other # lines match
        // no branch and are ignored.
        l@ while (true) {
            val line = tempPlaylist.readLine()?.trim() ?: break

            if (line.isBlank()) continue

            when {
                line.startsWith("#EXT-X-PLAYLIST-TYPE") -> {
                    val playlistType = parsePlaylistType(line)
                    // 1 denotes a VOD playlist
                    if (playlistType != 1) {
                        // A non-VOD type fails the whole playlist and discards any segments
                        // already read.
                        return@withContext ThumbnailParseResult.Failure(
                            SourceEvent.Warning(
                                SourceWarningCode.UnsupportedCodecOrFormat,
                                "Only VOD playlist type is supported.",
                            ),
                        )
                    }
                }
                // Gap segments are still added, with the flag set.
                line.startsWith("#EXT-X-GAP") -> {
                    segmentData.isGap = true
                }
                line.startsWith("#EXTINF") -> {
                    val parsedDuration = parseDuration(line)
                    segmentData.duration = parsedDuration
                }
                line.startsWith("#EXT-X-TILES") -> {
                    val tile = parseImageTile(hlsManifestParser, line)
                    segmentData.tile = tile
                }
                // Any line that is not a tag is taken as a segment URI and closes the pending tag
                // data.
                !line.startsWith("#") -> {
                    val segment = Segment(
                        duration,
                        segmentData.duration,
                        segmentData.isGap,
                        line,
                        segmentData.tile,
                    )

                    segments.add(segment)
                    // A segment without #EXTINF keeps duration 0.0, so the next segment starts at
                    // the same offset.
                    duration += segmentData.duration
                    segmentData = SegmentData()
                }
                line.startsWith("#EXT-X-ENDLIST") -> break@l
            }
        }

        val thumbnails = mutableListOf<Thumbnail>()

        // A segment may expand to several thumbnails, which are appended in playlist order.
        segments.forEach {
            thumbnails += buildThumbnails(it, resolution, mainUri)
        }

        return@withContext ThumbnailParseResult.Success(thumbnails)
    }
}
