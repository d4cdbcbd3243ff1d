// Stand-in for the bid service connection of Amazon's on-device ad bidder SDK (not served): the
// bidder is an ad service of the device; this one answers every request with no bid.
package bidding

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.amazon.device.ads.aftv.AmazonFireTVAdResponse

class AdManager {
    var params: Bundle? = null
    var request: AdRequest? = null
    val connection: ServiceConnection = object : ServiceConnection {
        // No bid: the request's listener is told at once, with no results.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            request?.listener?.onSuccess(AmazonFireTVAdResponse("no bid"))
        }
        override fun onServiceDisconnected(name: ComponentName?) {}
    }
}
