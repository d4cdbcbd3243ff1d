// Stands in for Datadog v1's internal logger of the SDK's own messages (Datadog v1 is not served):
// they go to the device log through the Logger stand-in.
package com.datadog.android.core.internal.utils

import com.datadog.android.log.Logger

object SdkLogger {
    @JvmField
    val logger = Logger()
}
