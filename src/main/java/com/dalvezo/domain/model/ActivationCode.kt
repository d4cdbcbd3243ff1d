/*
 * Pairs an activation code string with its expiry date.
 */
package com.dalvezo.domain.model

import java.util.Date

data class ActivationCode(val code:String,val expireDate:Date)
