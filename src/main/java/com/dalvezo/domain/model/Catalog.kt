/*
 * Groups a language id's categories under a locale for locale filtering.
 */
package com.dalvezo.domain.model

import com.dalvezo.domain.model.base.ILocaleFilterable

data class Catalog(
    override val locale: String,

    val languageId: String,

    val categories: List<Category>
) : ILocaleFilterable
