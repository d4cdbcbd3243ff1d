/*
 * Adapts a WebVTT thumbnail parser to ExoPlayer's ParsingLoadable.Parser by reading the whole
 * stream into bytes and passing them along with the URI string.
 */
package com.bitmovin.player.thumbnail3

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.thumbnail2.ThumbnailParser as WebVttParser
import com.bitmovin.player.thumbnail2.WebVttThumbnailParser
import com.bitmovin.player.thumbnail4.StreamUtilsKt.readFully
import java.io.InputStream
import com.google.android.exoplayer2.upstream.ParsingLoadable

internal class ThumbnailParser(
    private val parser: WebVttParser = WebVttThumbnailParser()
) : ParsingLoadable.Parser<List<@JvmSuppressWildcards Thumbnail>> {

    override fun parse(uri: Uri, inputStream: InputStream): List<Thumbnail> {
        val subtitleBytes = readFully(inputStream, 1024);
        return parser.parse(subtitleBytes, uri.toString())
    }
}
