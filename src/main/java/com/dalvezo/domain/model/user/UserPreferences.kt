/*
 * Immutable holder for a user's caption, watch-list, streaming and parental-control settings, all
 * required.
 */
package com.dalvezo.domain.model.user

data class UserPreferences(
    val parentalControl: Boolean,
    val parentalControlPin: String,
    val caption: Boolean,
    val captionLanguage: String,
    val watchListSort: String,
    val streamOnWifi: Boolean,
)
