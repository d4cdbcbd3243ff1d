/*
 * Runs as a background worker that fetches a recommendation channel, stores it, and refreshes what
 * the TV home screen shows from it. Control goes from doWork to synchronizeChannels, which first
 * calls insertChannelInDbAndUpdate to read the previously stored programs and collections and then
 * save the new channel. On API levels below O, the first three programs are posted as
 * recommendation notifications. On O and later, the previously stored items are removed from the
 * watch-next list and preview channels, and insertHomeChannel then publishes the new collections.
 */
package com.dalvezo.crackle.workers

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalvezo.crackle.ui.MainActivity
import com.dalvezo.domain.model.RecommendationChannel
import com.dalvezo.domain.model.recommendations.TvMediaCollection
import com.dalvezo.domain.model.recommendations.TvMediaMetadata
import com.jalvalor.androidtv.R
import app.command.Logger as AppLog
import homescreen.WatchNextPublisher
import com.bumptech.glide.Glide
import logging.Logger
import app.data.repository.RecommendationChannelRepository
import app.data.repository.TvRecommendationSource
import java.io.IOException
import java.util.ArrayList

/**
 * The constructor takes arguments beyond Context and WorkerParameters, so WorkManager can only
 * build this worker through a factory that supplies db, api and logger.
 */
class TvMediaSynchronizer(
    val context: Context,
    params: WorkerParameters,
    val db: TvRecommendationSource,
    val api: RecommendationChannelRepository,
    val logger: Logger
) : CoroutineWorker(context, params) {
    /**
     * A missing channel still counts as success. Any exception thrown below, including one from
     * first() on an empty collection list, becomes Result.failure() rather than a retry.
     */
    override suspend fun doWork(): Result {
        return try {
            val channel = api.getRecommendationChannel().getOrNull()
            if (channel != null) {
                synchronizeChannels(context, channel)
            }
            Result.success()
        } catch (e: Exception) { Result.failure() }
    }

    suspend fun insertChannelInDbAndUpdate(channel: RecommendationChannel)
            : Pair<List<TvMediaMetadata>, List<TvMediaCollection>> {
        // Both lists are read before saveChannel below, so they hold what was stored before this
        // run; the caller removes exactly those from the home screen.
        val changes = Pair(
            db.getChannelPrograms(channel),
            db.getChannelCollections(channel)
        )
        db.getChannelBackgrounds(channel)
        db.saveChannel(channel)
        return changes
    }

    suspend fun insertHomeChannel(channel: RecommendationChannel) {
        logger.debug(TAG, "insertHomeChannel")
        val publisher = WatchNextPublisher
        val channelArt = publisher.getUriForResource(
            context.resources,
            R.drawable.ic_channel_logo
        )
        val homeChannel1 = channel.collections.first().copy(artUri = channelArt)
        // The first collection is published with the app logo as its art, replacing whatever
        // artUri it carried.
        publisher.publishChannel(context, homeChannel1, db.getProgramMetadata(homeChannel1.id))
        // subList starts at 1 so the first collection, already published with the logo, is not
        // published a second time.
        channel.collections.subList(1, channel.collections.size).forEach {
            publisher.publishChannel(context, it, db.getProgramMetadata(it.id))
        }
    }

    suspend fun synchronizeChannels(context: Context, channel: RecommendationChannel) {
        logger.debug(TAG, "Starting synchronization work")
        val changes = insertChannelInDbAndUpdate(channel)
        // Below API O the home screen is fed by notifications. From O on, the TV provider's
        // watch-next programs and preview channels are used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            fun buildPendingIntent(metadata: TvMediaMetadata): PendingIntent {
                val intent = Intent(this.context, MainActivity::class.java)

                val stackBuilder = TaskStackBuilder.create(this.context)
                stackBuilder.addParentStack(MainActivity::class.java)
                stackBuilder.addNextIntent(intent)

                // Setting a per-program action and data keeps these intents from comparing equal.
                // Otherwise, with request code 0 and FLAG_UPDATE_CURRENT, every program would
                // share and overwrite a single PendingIntent.
                intent.action = metadata.id
                val uri = "https://media.example/program/${metadata.id}"
                intent.data = Uri.parse(uri)

                val flags = PendingIntent.FLAG_UPDATE_CURRENT
                return stackBuilder.getPendingIntent(0, flags)
            }

            // The lambda takes height before width but hands them to submit as width, height.
            // get() blocks until Glide has decoded the bitmap.
            val getBitmapFor = { uri: Uri?, height: Int, width: Int ->
                Glide.with(applicationContext).asBitmap().load(uri)
                    .submit(width, height).get()
            }

            val resources = context.applicationContext.resources
            val cardWidth = resources.getDimensionPixelSize(R.dimen.card_width)
            val cardHeight = resources.getDimensionPixelSize(R.dimen.card_height)

            try {
                // Only the first three programs are posted, so index runs 0 to 2 and id runs 1 to
                // 3. Notification ids 1 to 3 are reused on every run, which replaces the earlier
                // notifications instead of adding new ones.
                channel.metadata.take(3).forEachIndexed { index, programData ->
                    val movieTitle = programData.title
                    val movieDescription = programData.description ?: ""
                    val bitmapUrl = programData.artUri
                    val width = cardWidth
                    val height = cardHeight
                    val id = index + 1
                    val mainUri = bitmapUrl
                    // A failed load surfaces from get() as an exception that is not an
                    // IOException. It therefore skips the catch below and reaches doWork's
                    // handler.
                    val bitmap: Bitmap = getBitmapFor(mainUri, height, width)
                    val pendingIntent = buildPendingIntent(programData)

                    val extras = Bundle()

                    // Earlier entries get a higher group and sort key
                    val priority =
                        if (id < 3) "Top" else if (id < 5) "Middle" else "Bottom"
                    // Traced for three entries: ids 1 and 2 get group Top with key 1.0, and id 3
                    // gets group Middle with key 0.7.
                    val progress = if (id < 3) "1.0" else if (id < 5) "0.7" else "0.3"

                    val notification = NotificationCompat.Builder(context, "1").apply {
                        setAutoCancel(true)
                        setContentTitle(movieTitle)
                        setContentText(movieDescription)
                        // The raw index 0, 1 or 2 is passed directly as the priority value.
                        setPriority(index)
                        setLocalOnly(true)
                        setOngoing(true)
                        setGroup(priority)
                        setSortKey(progress)
                        setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                        setLargeIcon(bitmap)
                        setSmallIcon(R.drawable.ic_channel_logo)
                        // When tapped, the app opens this program.
                        setContentIntent(pendingIntent)
                        setExtras(extras)
                    }

                    val built: Notification? = NotificationCompat.BigPictureStyle(notification).build()
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    // If the system service is not a NotificationManager, the cast yields null and
                    // nothing is posted.
                    notificationManager?.notify(id, built)
                }
            } catch (e: IOException) {
                // Only an IOException is caught here, which logs the error and stops posting the
                // remaining entries while the worker still reports success.
                AppLog.log("a", "Unable to post recommendations", AppLog.LogLevel.ERROR, e)
            }
        } else {
            // Clear from home screen
            changes.first.forEach { metadata ->
                val publisher = WatchNextPublisher
                val appContext = this.context
                // Locking on the shared WatchNextPublisher object serialises this
                // lookup-and-delete with any other code that synchronises on the same object.
                synchronized(publisher) {
                    AppLog.debug("a", "Removing content from watch next: $metadata")
                    // Every watch-next program is listed and matched on internalProviderId against
                    // the stored id. If there is no match, the error is logged and the delete is
                    // skipped.
                    val program = publisher.getWatchNextPrograms(appContext, null)
                        .firstOrNull { it.internalProviderId == metadata.id }
                    if (program == null) {
                        AppLog.error("a", "No program found with content ID ${metadata.id}")
                    }
                    program?.let {
                        appContext.contentResolver.delete(
                            TvContractCompat.buildWatchNextProgramUri(it.id),
                            null,
                            null
                        )
                        AppLog.debug("a", "Program successfully removed from home screen")
                    }
                }
                // This runs whether or not a matching watch-next row was found above.
                publisher.removeProgram(this.context, metadata)
            }

            changes.second.forEach { collection ->
                val publisher = WatchNextPublisher
                val appContext = this.context
                synchronized(publisher) {
                    // All channels are read into a list and the cursor is closed before matching.
                    // A null or empty cursor leaves the list empty, which leads to the "No
                    // channel" log.
                    val cursor: Cursor? = appContext.contentResolver.query(
                        TvContractCompat.Channels.CONTENT_URI,
                        PreviewChannel.Columns.PROJECTION,
                        null,
                        null,
                        null
                    )
                    val channels = ArrayList<PreviewChannel>()
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            channels.add(PreviewChannel.fromCursor(cursor))
                        } while (cursor.moveToNext())
                    }
                    cursor?.close()
                    val previewChannel = channels.firstOrNull { it.internalProviderId == collection.id }
                    if (previewChannel == null) {
                        AppLog.error("a", "No channel with ID ${collection.id}")
                    }
                    previewChannel?.let {
                        // The channel row is deleted first, and then the preview programs under
                        // the same channel id.
                        appContext.contentResolver.delete(TvContract.buildChannelUri(it.id), null, null)
                        AppLog.debug("a", "Channel successfully removed from home screen")
                        val uri = TvContractCompat.buildPreviewProgramsUriForChannel(it.id)
                        appContext.contentResolver.delete(uri, null, null)
                    }
                }
            }
            // Publishing happens only after the old items have been removed, so the new
            // collections do not sit beside the ones they replace.
            insertHomeChannel(channel)
        }
    }

    private val TAG = TvMediaSynchronizer::class.java.simpleName
}
