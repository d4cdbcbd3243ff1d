package com.bitmovin.player.api.event.data

import com.bitmovin.player.api.source.Source

/** A playback position: the source and the time in it, in seconds. */
data class SeekPosition(val source: Source, val time: Double)

/** What the license server answered for the player and for analytics. */
data class LicenseData(val analytics: AnalyticsLicenseData)

data class AnalyticsLicenseData(val key: String?)

data class CastPayload(val currentTime: Double, val deviceName: String?)
