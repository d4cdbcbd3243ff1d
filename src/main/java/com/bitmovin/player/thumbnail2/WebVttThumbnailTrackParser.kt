/*
 * Loads a thumbnail track from a URL and parses it into a list holding a single parsed track.
 * Every handled failure is turned into a warning on the DeficiencyService2 and an empty list,
 * rather than a thrown exception. Fetch errors forward the warning already carried by the result.
 * An IOException from parsing goes through reportError, which chooses the warning code from the
 * exception's cause.
 */
package com.bitmovin.player.thumbnail2

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.errors.DeficiencyService2
import com.bitmovin.player.thumbnail4.ThumbnailFetcher
import com.bitmovin.player.thumbnail4.ThumbnailRequest
import com.bitmovin.player.thumbnail4.ThumbnailResult
import com.bitmovin.player.thumbnail4.ThumbnailTrack
import java.io.IOException
import com.google.android.exoplayer2.ParserException
internal class WebVttThumbnailTrackParser(
    private val loader: ThumbnailFetcher,
    private val webVttThumbnailParser: ThumbnailParser,
    private val deficiencyService: DeficiencyService2,
) {
    suspend fun parse(request: ThumbnailRequest.UrlRequest): List<ThumbnailTrack> {
        return when (val thumbnailResult = loader.fetchThumbnails(request.url)) {
            is ThumbnailResult.SuccessResult -> {
                // Only IOException is caught here, so any other exception from the parser
                // propagates to the caller.
                try {
                    val entries = webVttThumbnailParser.parse(thumbnailResult.bytes, request.url)
                    listOf(ThumbnailTrack.Parsed(entries))
                } catch (e: IOException) {
                    reportError(e)
                    emptyList()
                }
            }
            is ThumbnailResult.ErrorResult -> {
                deficiencyService.emitWarning(thumbnailResult.warning)
                emptyList()
            }
        }
    }

    private fun reportError(e: IOException) {
        // A ParserException cause means the bytes arrived but could not be parsed, which gives
        // UnsupportedCodecOrFormat. Any other cause is treated as a loading failure. Both branches
        // also log the exception.
        val warning = if (e.cause is ParserException) {
            ThumbnailLog.logger.error("Could not parse thumbnail track", e)
            SourceEvent.Warning(
                SourceWarningCode.UnsupportedCodecOrFormat,
                "Could not parse thumbnail track",
            )
        } else {
            ThumbnailLog.logger.error("Could not load thumbnail track", e)
            SourceEvent.Warning(
                SourceWarningCode.ThumbnailLoadingFailed,
                "Could not load thumbnail track",
            )
        }

        deficiencyService.emitWarning(warning)
    }
}
