/*
 * Runs WebVttThumbnailTrackParser on WebVTT files written to a temporary folder and checks the
 * thumbnails of the single track it parses. The parser uses the default loader over the app's
 * assets and a WebVttThumbnailParser. Each cue becomes one thumbnail, with times from the cue. Its
 * region and image come from the xywh fragment of the cue text, resolved against the track's
 * folder. The parser's warnings are collected so each test can check there are none, or exactly
 * one for a broken file.
 */
package com.bitmovin.player.thumbnail2

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core2.MainScopeProviderImpl
import com.bitmovin.player.errors.DeficiencyService2
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.runtime.ThumbnailVttWriter
import com.bitmovin.player.thumbnail4.DefaultThumbnailLoader
import com.bitmovin.player.thumbnail4.ThumbnailRequest
import com.bitmovin.player.thumbnail4.ThumbnailTrack
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebVttThumbnailTrackParserTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Only emitWarning events land here; reportError and reportWarning calls return Unit and are
     * not seen by any assertion.
     */
    private val warnings = mutableListOf<SourceEvent.Warning>()

    private val parser = WebVttThumbnailTrackParser(
        DefaultThumbnailLoader(ApplicationProvider.getApplicationContext<Context>().assets, MainScopeProviderImpl()),
        WebVttThumbnailParser(),
        object : DeficiencyService2 {
            override fun reportError(errorCode: SourceErrorCode, data: Any?, vararg replacements: String) = Unit
            override fun reportWarning(warningCode: SourceWarningCode, vararg replacements: String) = Unit
            override fun emitWarning(warningEvent: SourceEvent.Warning) {
                warnings += warningEvent
            }
        },
    )

    @Test
    fun webVttThumbnailTrackBecomesThumbnailsOfItsSprite() {
        val track = File(folder.root, "thumbs.vtt")
        track.writeText(
            "WEBVTT\n\n00:00:00.000 --> 00:00:05.000\nsprite.jpg#xywh=0,0,160,90\n\n" +
                "00:00:05.000 --> 00:00:10.000\nsprite.jpg#xywh=160,0,160,90\n",
        )

        // parse is awaited with runBlocking, so the assertions see the finished result.
        val tracks = runBlocking { parser.parse(ThumbnailRequest.UrlRequest(track.path)) }

        // single() also checks that the file gave exactly one track, and the cast checks that it
        // was parsed.
        val thumbnails = (tracks.single() as ThumbnailTrack.Parsed).thumbnails
        assertEquals(2, thumbnails.size)
        val second = thumbnails[1]
        assertEquals(5.0, second.start, 0.0)
        assertEquals(10.0, second.end, 0.0)
        // x, y, width and height are the four xywh numbers in order: 160,0,160,90.
        assertEquals(listOf(160, 0, 160, 90), listOf(second.x, second.y, second.width, second.height))
        // The relative sprite.jpg is resolved against the folder of the track file and comes out
        // as a plain path.
        assertEquals(File(folder.root, "sprite.jpg").path, second.uri.toString())
        assertEquals(emptyList<SourceEvent.Warning>(), warnings)
    }

    @Test
    fun unparsableTrackIsReportedAsUnsupportedFormat() {
        val track = File(folder.root, "broken.vtt")
        // No WEBVTT header: the parser returns no track and emits one UnsupportedCodecOrFormat
        // warning instead of throwing.
        track.writeText("not a WebVTT file\n")

        val tracks = runBlocking { parser.parse(ThumbnailRequest.UrlRequest(track.path)) }

        assertEquals(emptyList<ThumbnailTrack>(), tracks)
        // single() also requires that exactly one warning was emitted.
        assertEquals(SourceWarningCode.UnsupportedCodecOrFormat, warnings.single().code)
    }

    @Test
    fun writtenThumbnailTrackKeepsItsTimes() {
        val track = File(folder.root, "local.vtt")
        // Writes the thumbnail out as WebVTT; reading 0.5 and 1.05 back within 1e-9 shows the
        // written cue times keep their fractional seconds.
        ThumbnailVttWriter.writeVtt(
            listOf(Thumbnail(0.5, 1.05, 0, 0, 160, 90, Uri.parse("sprite.jpg"), "sprite.jpg#xywh=0,0,160,90")),
            track.outputStream(),
        )

        val tracks = runBlocking { parser.parse(ThumbnailRequest.UrlRequest(track.path)) }

        val thumbnail = (tracks.single() as ThumbnailTrack.Parsed).thumbnails.single()
        assertEquals(0.5, thumbnail.start, 1e-9)
        assertEquals(1.05, thumbnail.end, 1e-9)
    }

    @Test
    fun spriteInASubfolderResolvesAgainstTheTrackFolder() {
        val track = File(folder.root, "thumbs.vtt")
        track.writeText("WEBVTT\n\n00:00:00.000 --> 00:00:05.000\nimages/sprite.jpg#xywh=0,0,160,90\n")

        val tracks = runBlocking { parser.parse(ThumbnailRequest.UrlRequest(track.path)) }

        val thumbnail = (tracks.single() as ThumbnailTrack.Parsed).thumbnails.single()
        // The subfolder in the cue text is kept: images/sprite.jpg resolves under the track's
        // folder.
        assertEquals(File(folder.root, "images/sprite.jpg").path, thumbnail.uri.toString())
    }

    @Test
    fun trackGivenAsFileUriLoads() {
        val track = File(folder.root, "thumbs.vtt")
        track.writeText("WEBVTT\n\n00:00:00.000 --> 00:00:05.000\nsprite.jpg#xywh=0,0,160,90\n")

        // Uri.fromFile gives a file: URI rather than a bare path; it loads the same one-cue track.
        val tracks = runBlocking { parser.parse(ThumbnailRequest.UrlRequest(Uri.fromFile(track).toString())) }

        assertEquals(1, (tracks.single() as ThumbnailTrack.Parsed).thumbnails.size)
        assertEquals(emptyList<SourceEvent.Warning>(), warnings)
    }
}
