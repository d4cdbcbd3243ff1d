// Stand-in for the ad break pattern of Amazon's on-device ad bidder SDK (not served): the slot
// pattern id and the targeting JSON of one bid request.
package bidding

class AdBreakPattern(builder: Builder) {
    val patternId: String? = builder.patternId
    val targeting: String? = builder.targeting

    class Builder {
        var patternId: String? = null
        var targeting: String? = null
    }
}
