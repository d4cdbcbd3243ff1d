/*
 * Do-not-sell and do-not-share flags; each defaults to false when absent.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyDto(
    val doNotSell: Boolean = false,
    val doNotShare: Boolean = false,
)
