// Stands in for Datadog v1's core state (Datadog v1 is not served): the application context it
// keeps once initialised. Nothing initialises it here, so it stays empty.
package com.datadog.android.core.internal

import android.content.Context
import java.lang.ref.WeakReference

object CoreFeature {
    @JvmField
    var contextRef: WeakReference<Context?> = WeakReference(null)
}
