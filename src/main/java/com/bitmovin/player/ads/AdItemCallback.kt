package com.bitmovin.player.ads

/** Told each time a scheduled ad item's load state changes. */
fun interface AdItemCallback {
    fun dispatch(scheduledAdItem: ScheduledAdItem, adItemLoadState: AdItemLoadState)
}
