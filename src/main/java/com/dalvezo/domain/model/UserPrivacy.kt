/*
 * Holds a user's two privacy flags, doNotSell and doNotShare, as a value type.
 */
package com.dalvezo.domain.model

data class UserPrivacy(
    val doNotSell: Boolean,
    val doNotShare: Boolean
)
