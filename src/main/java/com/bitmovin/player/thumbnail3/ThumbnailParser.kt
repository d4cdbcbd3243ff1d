package com.bitmovin.player.thumbnail3

import ac.f_2
import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.thumbnail2.WebVttParser
import com.bitmovin.player.thumbnail2.WebVttThumbnailParser
import com.bitmovin.player.thumbnail4.readFully
import dc.e0_2
import java.io.InputStream

internal class ThumbnailParser(
    private val parser: WebVttParser = WebVttThumbnailParser(
        f_2()
    )
) : e0_2.a_2<List<Thumbnail>> {

    override fun parse(uri: Uri, inputStream: InputStream): List<Thumbnail> {
        val subtitleBytes = inputStream.readFully();
        return parser.parse(subtitleBytes, uri.toString())
    }
}
