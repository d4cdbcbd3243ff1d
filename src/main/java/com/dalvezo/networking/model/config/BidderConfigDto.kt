/*
 * Reads bidder settings as eight integer fields and narrows them to the four that BidderParams
 * takes.
 */
package com.dalvezo.networking.model.config

import config.BidderParams
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class BidderConfigDto(
   @Json(name = "coppa")
   val coppa: Int,
   @Json(name = "maxNum")
   val maxNum: Int,
   @Json(name = "floorPrice")
   val floorPrice: Int,
   @Json(name = "maxDurationSec")
   val maxDurationSec: Int,
   @Json(name = "serverSide")
   val serverSide: Int,
   @Json(name = "minDurationSec")
   val minDurationSec: Int,
   @Json(name = "height")
   val height: Int,
   @Json(name = "width")
   val width: Int
) : DomainConvertible<BidderParams> {
   override fun toDomain(): BidderParams {
      // Only maxNum, floorPrice and the two durations pass through; coppa, serverSide, height and
      // width are parsed and then dropped, and minDurationSec goes before maxDurationSec by
      // position.
      return BidderParams(maxNum, floorPrice, minDurationSec, maxDurationSec)
   }
}
