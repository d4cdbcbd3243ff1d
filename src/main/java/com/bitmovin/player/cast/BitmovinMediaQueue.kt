/*
 * Checks whether a Cast receiver's media queue already holds the player's sources, and builds the
 * MediaQueueData that loads those sources onto the receiver. Both paths turn each source into a
 * cast source through dependencyCreator with the same remote control config, so comparing and
 * building use the same media identity. Matching closes the queue it is given on both the
 * size-mismatch path and the item-comparison path.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.core2.AppModule
import com.bitmovin.player.source.PlayerSource
import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaQueueItem

internal class BitmovinMediaQueue(
    private val sources: List<PlayerSource>,
    private val remoteControlConfig: RemoteControlConfig,
    private val dependencyCreator: AppModule,
) {

    /**
     * Checks if the provided queue matches the current [sources].
     *
     * @param googleCastReceiverVersion The version of the Google Cast receiver
     * @param mediaQueue The [CastMediaQueue] to compare.
     * @return True if the [CastMediaQueue] is a match, otherwise false.
     */
    suspend fun matchesMediaQueue(
        googleCastReceiverVersion: CastVersion,
        mediaQueue: CastMediaQueue,
    ): Boolean {
        return isMediaQueueEqual(googleCastReceiverVersion, mediaQueue)
    }

    private suspend fun isMediaQueueEqual(
        googleCastReceiverVersion: CastVersion,
        mediaQueue: CastMediaQueue,
    ): Boolean {
        // A size mismatch returns before use, so the queue is closed here on this path.
        if (mediaQueue.size != sources.size) {
            mediaQueue.close()
            return false
        }

        return mediaQueue.use {
            val mediaQueueItemData = sources.map {
                dependencyCreator.createCastSource(it.config, remoteControlConfig)
            }

            // all stops at the first mismatch. With three sources and a null item at index 1, it
            // returns false without fetching index 2. fetchItem may suspend until the receiver has
            // loaded that item.
            mediaQueueItemData.withIndex().all { (index, sourceData) ->
                val matchingMediaItem = mediaQueue.fetchItem(index)?.media

                // A missing item or missing media counts as a mismatch, not as a match.
                return@all matchingMediaItem?.let { mediaInfo ->
                    sourceData.isSameMedia(
                        googleCastReceiverVersion,
                        mediaInfo.contentId,
                    )
                } ?: false
            }
        }
    }

    fun toMediaQueueData(
        googleCastReceiverVersion: CastVersion,
        startIndex: Int,
    ) = MediaQueueData.Builder().apply {
        setItems(
            sources.map {
                val castSourceWrapper =
                    dependencyCreator.createCastSource(it.config, remoteControlConfig)

                // Every item starts at position 0.0, measured from the start of its timeline.
                val mediaInfo = castSourceWrapper.buildMediaInfo(
                    googleCastReceiverVersion,
                    0.0,
                    TimelineReferencePoint.Start,
                )

                MediaQueueItem.Builder(mediaInfo).apply {
                    // Autoplay lets the receiver move on to the next queue item without a new load
                    // request.
                    setAutoplay(true)
                }.build()
            },
        )
        // startIndex is passed through unchecked against the number of sources.
        setStartIndex(startIndex)
    }.build()
}
