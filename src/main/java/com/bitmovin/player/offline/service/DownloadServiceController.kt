/*
 * Turns each download command into an explicit Intent for the chosen service subclass and starts
 * that service. The service's onStartCommand reads back the same action and key constants. Every
 * command carries the offline content and the foreground flag. The add and remove commands also
 * carry their own list extra.
 */
package com.bitmovin.player.offline.service

import android.content.Context
import android.content.Intent
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.offline.DownloadRequest

/** Sends the download requests of an offline content to the download service. */
object DownloadServiceController {
    /**
     * The service matches these actions exactly in its when branches by referring to these
     * constants, so a renamed value changes both sides together.
     */
    const val ACTION_ADD_DOWNLOADS = "com.bitmovin.player.downloadService.action.ADD_DOWNLOADS"
    const val ACTION_REMOVE_DOWNLOADS = "com.bitmovin.player.downloadService.action.REMOVE_DOWNLOADS"
    const val ACTION_REMOVE_ALL_DOWNLOADS = "com.bitmovin.player.downloadService.action.REMOVE_ALL_DOWNLOADS"
    const val ACTION_RESUME_DOWNLOADS = "com.bitmovin.player.downloadService.action.RESUME_DOWNLOADS"
    const val ACTION_PAUSE_DOWNLOADS = "com.bitmovin.player.downloadService.action.PAUSE_DOWNLOADS"
    /**
     * The put and get types must agree: the content is read back as a Parcelable OfflineContent,
     * the requests as a Parcelable list and the ids as a String list.
     */
    const val KEY_OFFLINE_CONTENT = "offline_content"
    const val KEY_DOWNLOAD_REQUESTS = "download_requests"
    const val KEY_DOWNLOAD_IDS = "download_ids"
    const val KEY_FOREGROUND = "foreground"

    @JvmStatic
    fun sendAddDownloads(
        context: Context,
        serviceClass: Class<out BitmovinDownloadService>,
        downloadRequests: ArrayList<DownloadRequest>,
        offlineContent: OfflineContent,
        foreground: Boolean,
    ) = send(context, serviceClass, ACTION_ADD_DOWNLOADS, offlineContent, foreground) {
        // The list is an ArrayList because Intent's parcelable list extras require one.
        putParcelableArrayListExtra(KEY_DOWNLOAD_REQUESTS, downloadRequests)
    }

    @JvmStatic
    fun sendRemoveDownloads(
        context: Context,
        serviceClass: Class<out BitmovinDownloadService>,
        downloadIds: ArrayList<String>,
        offlineContent: OfflineContent,
        foreground: Boolean,
    ) = send(context, serviceClass, ACTION_REMOVE_DOWNLOADS, offlineContent, foreground) {
        // The service calls removeDownload once for each id, so an empty list removes nothing.
        putStringArrayListExtra(KEY_DOWNLOAD_IDS, downloadIds)
    }

    /**
     * Remove-all, resume and pause need no extra beyond the shared two, hence the empty block.
     */
    @JvmStatic
    fun sendRemoveAllDownloads(
        context: Context,
        serviceClass: Class<out BitmovinDownloadService>,
        offlineContent: OfflineContent,
        foreground: Boolean,
    ) = send(context, serviceClass, ACTION_REMOVE_ALL_DOWNLOADS, offlineContent, foreground) {}

    @JvmStatic
    fun sendResumeDownloads(
        context: Context,
        serviceClass: Class<out BitmovinDownloadService>,
        offlineContent: OfflineContent,
        foreground: Boolean,
    ) = send(context, serviceClass, ACTION_RESUME_DOWNLOADS, offlineContent, foreground) {}

    @JvmStatic
    fun sendPauseDownloads(
        context: Context,
        serviceClass: Class<out BitmovinDownloadService>,
        offlineContent: OfflineContent,
        foreground: Boolean,
    ) = send(context, serviceClass, ACTION_PAUSE_DOWNLOADS, offlineContent, foreground) {}

    private fun send(
        context: Context,
        serviceClass: Class<out BitmovinDownloadService>,
        action: String,
        offlineContent: OfflineContent,
        foreground: Boolean,
        extras: Intent.() -> Unit,
    ) {
        // extras runs last, after the content and foreground extras, so a block that reused one of
        // those keys would overwrite it.
        val intent = Intent(context, serviceClass).setAction(action)
            .putExtra(KEY_OFFLINE_CONTENT, offlineContent)
            .putExtra(KEY_FOREGROUND, foreground)
            .apply(extras)
        // startService is called whatever the foreground flag says; the flag only travels as an
        // extra.
        context.startService(intent)
    }
}
