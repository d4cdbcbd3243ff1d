/*
 * Holds a user's account record: identity, contact, consent flags, origin and status, along with
 * devices and preferences.
 */
package com.dalvezo.domain.model.user

import java.util.Date

/**
 * Only birthday is nullable, and userDevices defaults to an empty list.
 */
data class User(val createdOn: Date, val modifiedOn: Date, val userId: String, val userType: String,
                val email: String, val firstName: String, val lastName: String, val phone: String,
                val birthday: Date?, val gender: String, val externalId: String, val marketingOptIn: Boolean,
                val ccpaOptIn: Boolean, val platformOrigin: String, val brandOrigin: String, val status: String,
                val userDevices: List<UserDevice> = emptyList(), val userPreferences: UserPreferences)
