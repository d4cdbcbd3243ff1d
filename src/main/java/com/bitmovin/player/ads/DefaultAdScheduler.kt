/*
 * Keeps a sorted list of ad items waiting to play, and on playback events decides which items to
 * load and which to pass to the ad player. Items enter through addAdItem, which registers a state
 * listener, re-sorts the list with the comparator and emits AdScheduled with a running count.
 * Play, time, first-frame and finish events sync the comparator's duration, ask the loader to load
 * not-yet-loaded items in range, then start due items and drop them from the list. Items reporting
 * ERROR are removed, a playlist transition empties the list, and release also cancels the
 * coroutine scope.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.ads.AdSourceUtilsKt.getAdSourceType
import android.view.ViewGroup
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent.AdScheduled
import com.bitmovin.player.api.event.PlayerEvent.Play
import com.bitmovin.player.api.event.PlayerEvent.PlaybackFinished
import com.bitmovin.player.api.event.PlayerEvent.PlaylistTransition
import com.bitmovin.player.api.event.PlayerEvent.RenderFirstFrame
import com.bitmovin.player.api.event.PlayerEvent.TimeChanged
import com.bitmovin.player.common.ConnectionStateKt.isConnectedOrConnecting
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.playback.PlaybackStateKt.isActive
import com.bitmovin.player.source3.PlaybackStore
import com.bitmovin.player.time.TimeService
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Collections

internal class DefaultAdScheduler(
    private val store: PlaybackStore,
    private val eventEmitter: PlayerEventEmitter,
    scopeProvider: MainScopeProvider,
    private val timeService: TimeService,
    private val adLoader: AdLoader,
    private val adPlayer: AdPlayer,
    private var container: ViewGroup?,
) : AdScheduler, AdItemHandler {
    /**
     * Only ever incremented, so the AdScheduled number keeps rising even after items are removed
     * or the list is cleared.
     */
    private var scheduledCount = 0
    private val scheduledItems = Collections.synchronizedList(mutableListOf<ScheduledAdItem>())
    /**
     * The comparator's ordering depends on a mutable duration, seeded here with the duration known
     * at construction and later updated through updateTimeline.
     */
    private val comparator = AdItemComparator(timeService.duration)
    private val scope = scopeProvider.createMainScope()
    /**
     * A single listener instance, so removeStateListener is handed the same object that
     * addStateListener registered.
     */
    private val itemListener: AdItemCallback = AdItemCallback { scheduledAdItem, state ->
        onAdItemStateChanged(scheduledAdItem, state)
    }

    init {
        eventEmitter.on(TimeChanged::class, ::onTimeChanged)
        eventEmitter.on(PlaybackFinished::class, ::onPlaybackFinished)
        eventEmitter.on(Play::class, ::onPlay)
        eventEmitter.on(RenderFirstFrame::class, ::onRenderFirstFrame)
        eventEmitter.on(PlaylistTransition::class, ::onPlaylistTransition)
    }

    override fun release() {
        eventEmitter.off(::onTimeChanged)
        eventEmitter.off(::onPlaybackFinished)
        eventEmitter.off(::onPlay)
        eventEmitter.off(::onRenderFirstFrame)
        eventEmitter.off(::onPlaylistTransition)
        scope.cancel()
        clear()
    }

    private fun removeItem(scheduledAdItem: ScheduledAdItem) {
        scheduledAdItem.removeStateListener(itemListener)
        scheduledItems.remove(scheduledAdItem)
    }

    private fun updateTimeline(time: Double) {
        comparator.duration = time
        scheduledItems.sortWith(comparator)
    }

    /**
     * Only ERROR drops the item, so it is never loaded or started; every other state leaves it
     * scheduled.
     */
    fun onAdItemStateChanged(scheduledAdItem: ScheduledAdItem, state: AdItemLoadState) {
        if (state == AdItemLoadState.ERROR) {
            removeItem(scheduledAdItem)
        }
    }

    /**
     * Walks the list in comparator order. An item starts when it is due within start to end and is
     * either Progressive or able to play in the current container. Its listener is removed before
     * it leaves the list, so later state changes do not reach removeItem.
     */
    private fun startDueAds(start: Double, end: Double) {
        val iterator = scheduledItems.iterator()
        while (iterator.hasNext()) {
            val scheduledAdItem = iterator.next()
            if (scheduledAdItem?.isDue(start, end) == true &&
                (getAdSourceType(scheduledAdItem) == AdSourceType.Progressive || scheduledAdItem.canPlayIn(container))
            ) {
                scheduledAdItem.removeStateListener(itemListener)
                iterator.remove()
                adPlayer.loadAd(scheduledAdItem)
            }
        }
    }

    private fun onTimeChanged(event: TimeChanged) {
        scope.launch {
            if (isConnectedOrConnecting(store.networkClient.connectionState.value)) {
                return@launch
            }
            val time = event.time
            val duration = timeService.duration
            // Return early if we could not get the duration (yet). Do not load or schedule ads without a duration.
            if (duration == -1.0) {
                return@launch
            }
            // Re-sorting comes first, so loading and starting walk items in the order for the
            // current duration.
            onTimelineChanged(duration)
            loadAdsInRange(time, duration)
            startDueAds(time, duration)
        }
    }

    private fun onPlaybackFinished(event: PlaybackFinished) {
        if (isConnectedOrConnecting(store.networkClient.connectionState.value)) {
            return
        }
        val duration = timeService.duration
        // Passing the duration as both start and end limits the checks to items placed at the end
        // of the content.
        loadAdsInRange(duration, duration)
        startDueAds(duration, duration)
    }

    private fun scheduleAdItem(scheduledAdItem: ScheduledAdItem) {
        scheduledAdItem.addStateListener(itemListener)

        scheduledItems.add(scheduledAdItem)
        scheduledItems.sortWith(comparator)

        // Incremented before emitting, so the first scheduled item is reported as 1.
        scheduledCount++
        eventEmitter.emit(AdScheduled(scheduledCount))
    }

    private fun onPlay(event: Play) {
        if (isConnectedOrConnecting(store.networkClient.connectionState.value)) {
            return
        }
        val time = event.time
        val duration = timeService.duration
        if (duration == -1.0) {
            return
        }
        onTimelineChanged(duration)
        loadAdsInRange(time, duration)
        startDueAds(time, duration)
    }

    private fun onRenderFirstFrame(event: RenderFirstFrame) {
        val currentTime = timeService.currentTime
        val duration = timeService.duration
        // Loading runs whether or not playback is active, so items in range can be fetched ahead.
        // Starting waits for active playback.
        onTimelineChanged(duration)
        loadAdsInRange(currentTime, duration)
        if (isActive(store.playerStore.playback.value)) {
            startDueAds(currentTime, duration)
        }
    }

    private fun onPlaylistTransition(event: PlaylistTransition) {
        clear()
    }

    override fun attachToContainer(
        oldContainer: ViewGroup?,
        newContainer: ViewGroup?,
    ) {
        // Only stored here. It takes effect the next time startDueAds calls canPlayIn.
        container = newContainer
    }

    override fun addAdItem(scheduledAdItem: ScheduledAdItem) {
        scheduleAdItem(scheduledAdItem)
    }

    fun clear() {
        scheduledItems.clear()
    }

    private fun onTimelineChanged(time: Double) {
        // Sorting only when the duration differs avoids re-sorting on every TimeChanged with an
        // unchanged duration.
        if (time != comparator.duration) {
            updateTimeline(time)
        }
    }

    private fun loadAdsInRange(start: Double, end: Double) {
        scheduledItems.forEach { scheduledAdItem ->
            if (scheduledAdItem.loadState == AdItemLoadState.NOT_LOADED &&
                scheduledAdItem.isInLoadRange(start, end)
            ) {
                adLoader.load(scheduledAdItem)
            }
        }
    }
}
