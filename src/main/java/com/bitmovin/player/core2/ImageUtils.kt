package com.bitmovin.player.core2

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.URLUtil
import kotlinx.coroutines.Dispatchers
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Loads image as a bitmap and returns it. Returns `null` if it was not possible to load it.
 *
 * @param urlOrAssetLoc loads an image as a bitmap if it is a web url or from assets.
 * */
suspend fun AssetManager.loadBitmap(urlOrAssetLoc: String): Bitmap? {
    return withContext(Dispatchers.IO) {
        // Stops before any I/O if the calling coroutine is already cancelled.
        ensureActive()
        // An empty location yields null without attempting a load.
        if (urlOrAssetLoc.isEmpty()) {
            return@withContext null
        }
        var inputStream: InputStream? = null
        try {
            if (URLUtil.isNetworkUrl(urlOrAssetLoc)) {
                val url = URL(urlOrAssetLoc)
                inputStream = url.openConnection().getInputStream()
                BitmapFactory.decodeStream(inputStream)
            } else {
                inputStream = open(urlOrAssetLoc)
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            inputStream?.close()
        }
    }
}
