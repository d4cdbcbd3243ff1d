/*
 * Holds one locale's credit text for a title, filterable by locale.
 */
package com.dalvezo.domain.model

import com.dalvezo.domain.model.base.ILocaleFilterable

data class Credit(
    override val locale: String,
    val languageId: Int,
    val directors: String,
    val writers: String,
    val producers: String,
    val cast: String,
) : ILocaleFilterable
