// Stand-in for the bid request of Amazon's on-device ad bidder SDK (not served): what the caller
// set on the builder, and the request's slots (one per ad break pattern).
package bidding

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.amazon.device.ads.aftv.AmazonFireTVAdCallback

class AdRequest(builder: Builder) {
    val appId: String? = builder.appId
    val context: Context = builder.context!!
    val timeout: Long? = builder.timeout
    val isTest: Boolean? = builder.isTest
    val listener: AmazonFireTVAdCallback? = builder.listener
    val slots: ArrayList<Parcelable> = arrayListOf<Parcelable>().apply {
        builder.adBreakPattern?.let { add(Bundle().apply { putString("patternId", it.patternId); putString("targeting", it.targeting) }) }
    }

    class Builder {
        var appId: String? = null
        var context: Context? = null
        var timeout: Long? = null
        var adBreakPattern: AdBreakPattern? = null
        var listener: AmazonFireTVAdCallback? = null
        var isTest: Boolean? = null
    }
}
