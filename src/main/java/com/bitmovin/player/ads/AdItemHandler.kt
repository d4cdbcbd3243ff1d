package com.bitmovin.player.ads

import android.view.ViewGroup

/** Told when the view group that ads are shown in is replaced. */
interface AdItemHandler {
    fun attachToContainer(oldContainer: ViewGroup? = null, newContainer: ViewGroup?)
}
