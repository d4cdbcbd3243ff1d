/*
 * Plain holders for metadata read from VAST ads. Every field is nullable, and as data classes they
 * compare by value.
 */
package com.bitmovin.player.api.advertising.vast

data class AdSystem(val name: String?, val version: String?)

data class Advertiser(val name: String?, val id: String?)

data class AdSurvey(val uri: String?, val type: String?)

data class AdPricing(val value: String?, val model: String?, val currency: String?)

data class UniversalAdId(val idRegistry: String?, val value: String?)

data class Creative(val id: String?, val adId: String?, val universalAdId: UniversalAdId?)

enum class MediaFileDeliveryType {
    Progressive,
    Streaming,
}
