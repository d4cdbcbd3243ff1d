/*
 * Reads a thumbnail track into memory from a network URL, an Android asset or a local file, on the
 * IO dispatcher of the scope provider. fetchThumbnails picks the stream source from the form of
 * the URI, reads it with readFully and wraps the outcome in a ThumbnailResult. Callers get an
 * ErrorResult with a ThumbnailLoadingFailed warning instead of an exception for empty URIs, IO
 * failures or cancellation.
 */
package com.bitmovin.player.thumbnail4

import android.content.res.AssetManager
import android.net.Uri
import android.webkit.URLUtil

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.UrlUtils.toUrl
import com.bitmovin.player.thumbnail4.StreamUtilsKt.getLogger
import com.bitmovin.player.thumbnail4.StreamUtilsKt.readFully
import com.bitmovin.player.thumbnail4.StreamUtilsKt.runWithLock

import kotlinx.coroutines.withContext

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException
import com.google.android.exoplayer2.util.Util

class DefaultThumbnailLoader(
    private val assetManager: AssetManager,
    private val scopeProvider: MainScopeProvider,
) : ThumbnailFetcher {
    override suspend fun fetchThumbnails(uri: String): ThumbnailResult {
        return withContext(scopeProvider.dispatchers.io) {
            // An empty URI fails early with the same warning used for IO errors, before any stream
            // is opened.
            if (uri.isEmpty()) {
                val warning = SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Could not load thumbnail track")
                return@withContext ThumbnailResult.ErrorResult(warning)
            }
            try {
                val inputStream: InputStream = when {
                    URLUtil.isNetworkUrl(uri) -> runWithLock(this) {
                        toUrl(uri).openConnection().apply { connectTimeout = 10_000 }.getInputStream()
                    }
                    // AssetManager expects a path relative to the assets folder
                    URLUtil.isAssetUrl(uri) -> runWithLock(this) { assetManager.open(uri.removePrefix("file:///android_asset/")) }
                    // Falls back to the raw string when the parsed URI has no path.
                    Util.isLocalFileUri(Uri.parse(uri)) -> runWithLock(this) { FileInputStream(Uri.parse(uri).path ?: uri) }
                    else -> throw IOException("Unable to categorize uri scheme")
                }
                // use closes the stream whether reading succeeds or throws.
                inputStream.use { ThumbnailResult.SuccessResult(readFully(it, 1024)) }
            } catch (e: IOException) {
                getLogger().error("Could not load thumbnail track", e)
                val warning = SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Could not load thumbnail track")
                ThumbnailResult.ErrorResult(warning)
            } catch (e: CancellationException) {
                getLogger().warn("Thumbnails download has been cancelled", e)
                val warning = SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Thumbnails download has been cancelled")
                ThumbnailResult.ErrorResult(warning)
            }
        }
    }
}
