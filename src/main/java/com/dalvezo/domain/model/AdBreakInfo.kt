/*
 * Holds an ad break's id, length, position, type and ad count.
 */
package com.dalvezo.domain.model

import app.tracking.AdBreakPosition

data class AdBreakInfo(val id:String,val length:Double?,val position:String?,val type: AdBreakPosition,val totalAds:Int?)
