package com.bitmovin.player.offline

/** A pause or resume of the downloads that was requested and has not yet taken effect (None: nothing pending). */
enum class DownloadState { None, Paused, Resumed }
