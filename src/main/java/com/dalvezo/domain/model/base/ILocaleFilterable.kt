/*
 * Marks items that carry a locale string for the locale-based getAppropriate selector.
 */
package com.dalvezo.domain.model.base

interface ILocaleFilterable {
    val locale: String
}
