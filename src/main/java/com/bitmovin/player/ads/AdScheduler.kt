package com.bitmovin.player.ads

/** Keeps the ad items of a source and hands each to the ad player when its break is due. */
interface AdScheduler {
    fun addAdItem(scheduledAdItem: ScheduledAdItem)

    fun release()
}
