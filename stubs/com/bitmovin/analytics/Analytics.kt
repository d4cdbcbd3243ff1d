// Stand-in for the analytics collector library the player SDK ships with (not served by any
// registry): the types its manifest-URL data manipulator reads and writes, nothing more.
package com.bitmovin.analytics

/** The collector's settings: the manifest URLs reported when the source gives none. */
open class BitmovinAnalyticsConfig @JvmOverloads constructor(
    var m3u8Url: String? = null,
    var mpdUrl: String? = null,
)
