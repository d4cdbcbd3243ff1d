package com.bitmovin.player.source

/** Something that holds resources or subscriptions until it is disposed. */
interface Disposable {
    fun dispose()
}
