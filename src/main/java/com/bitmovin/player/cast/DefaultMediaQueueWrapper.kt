/*
 * Wraps a Cast MediaQueue so coroutines can wait for items the queue loads lazily. The queue's
 * itemsUpdatedAtIndexes callback pushes each updated index into a channel from a main-thread
 * scope. fetchItem runs on the main dispatcher and returns the cached item if it is present;
 * otherwise it waits on the channel until its own index arrives. release, also reached through
 * close, unregisters the callback, closes the channel and cancels the scope.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.core2.MainScopeProvider
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Default implementation of a media queue wrapper that forwards updated item indexes through a Kotlin channel.
 *
 * @property mediaQueue The media queue which is wrapped by this instance.
 */
internal class DefaultMediaQueueWrapper(
    private val mediaQueue: MediaQueue,
    private val scopeProvider: MainScopeProvider,
) : CastMediaQueue, MediaQueue.Callback() {

    private val scope = scopeProvider.createMainScope("MediaQueueWrapper")
    /**
     * The channel is unbuffered, so each send suspends until some fetchItem receives it.
     */
    private val updateChannel = Channel<Int>()

    init {
        mediaQueue.registerCallback(this)
    }

    override fun getSize(): Int =
        mediaQueue.itemCount

    override fun close() {
        release()
    }

    override fun itemsUpdatedAtIndexes(indexes: IntArray) {
        // Sends happen in a launched coroutine so the callback itself never suspends. Indexes
        // nobody receives keep that coroutine suspended until the scope is cancelled.
        scope.launch {
            indexes.forEach {
                updateChannel.send(it)
            }
        }
    }

    override suspend fun fetchItem(index: Int): MediaQueueItem? = withContext(scopeProvider.dispatchers.main) {
        val currentItem = mediaQueue.getItemAtIndex(index)
        if (currentItem != null) {
            return@withContext currentItem
        }

        // An out-of-range index returns null rather than waiting for an update that never comes.
        if (index < 0 || index >= mediaQueue.itemCount) {
            return@withContext null
        }

        // Wait until the item at the requested index has been updated
        while (updateChannel.receive() != index) {
            yield()
        }

        mediaQueue.getItemAtIndex(index)
    }

    override fun itemsInsertedInRange(insertIndex: Int, insertCount: Int) {}
    override fun itemsReloaded() {}
    override fun itemsRemovedAtIndexes(indexes: IntArray) {}
    override fun mediaQueueChanged() {}
    override fun mediaQueueWillChange() {}

    fun release() {
        mediaQueue.unregisterCallback(this)
        updateChannel.close()
        scope.cancel()
    }
}
