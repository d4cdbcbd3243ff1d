package adtargeting

import com.amazon.device.ads.aftv.AmazonFireTVAdCallback
import com.amazon.device.ads.aftv.AmazonFireTVAdResponse

/** The listener set on an ad bid request: once the bidder answers, playback goes on ([goOn]); no bid pairs are read. */
class AdEventListener(private val goOn: () -> Unit) : AmazonFireTVAdCallback {
    override fun onSuccess(response: AmazonFireTVAdResponse) = goOn()

    override fun onFailure(response: AmazonFireTVAdResponse) = goOn()
}
