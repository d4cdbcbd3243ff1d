// Stand-in for the analytics collector library (not served): one sample the collector sends,
// with the fields the manipulators fill.
package com.bitmovin.analytics.data

open class EventData {
    var m3u8Url: String? = null
    var mpdUrl: String? = null
}
