/*
 * Picks the first item whose locale contains "en", ignoring case, or null if none does.
 */
@file:JvmName("ILocaleFilterableKt")

package com.dalvezo.domain.model.base

fun <T : ILocaleFilterable> List<T>.getAppropriate(): T? {
    return firstOrNull { it.locale.contains("en", ignoreCase = true) }
}
