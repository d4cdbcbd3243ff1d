package com.bitmovin.player.session

import com.bitmovin.player.source.Disposable

/** The analytics session of a playlist, ended with the playlist. */
interface PlayerSession : Disposable
