package com.bitmovin.player.time

import com.bitmovin.player.core2.TimeUnits

/** Milliseconds as seconds. */
internal fun Long.toSeconds(): Double = TimeUnits.millisToSecondsDouble(this)

/** Milliseconds as seconds. */
internal val Long.milliseconds: Double get() = TimeUnits.millisToSecondsDouble(this)
