/*
 * Immutable record of one device linked to a user, with creation, modification and nullable unlink
 * timestamps.
 */
package com.dalvezo.domain.model.user

import java.util.Date

/**
 * Equality and copy cover all eleven fields.
 */
data class UserDevice(
    val createdOn: Date,
    val modifiedOn: Date,
    val userId: String,
    val platformId: String,
    val brand: String,
    val deviceId: String,
    val deviceModel: String,
    val deviceName: String,
    val deviceActivationCode: String,
    val unlinked: Boolean,
    val unlinkedOn: Date?
)
