// Stands in for the ad-bidding SDK's trace marker (that SDK is not served): a bid request marks
// where it starts; here the mark goes to the device log.
package tracing

import android.util.Log

object Tracer {
    @JvmStatic
    fun beginTrace(name: String) {
        Log.d("Tracer", "begin $name")
    }
}
