package adtargeting

/** The listener set on an ad bid request (the bidder's answer carries no bid here). */
object AdEventListener
