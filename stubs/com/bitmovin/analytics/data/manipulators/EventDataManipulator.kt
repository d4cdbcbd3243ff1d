// Stand-in for the analytics collector library (not served): a step that fills a sample before it
// is sent.
package com.bitmovin.analytics.data.manipulators

import com.bitmovin.analytics.data.EventData

interface EventDataManipulator {
    fun manipulate(data: EventData)
}
