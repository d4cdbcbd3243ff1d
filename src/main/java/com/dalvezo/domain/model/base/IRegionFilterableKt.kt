/*
 * Selects region-matched items by checking whether the region contains "US", ignoring case,
 * keeping the list's order.
 */
@file:JvmName("IRegionFilterableKt")

package com.dalvezo.domain.model.base

fun <T : IRegionFilterable> List<T>.getAppropriate(): T {
    // With no match it falls back to the last item, so an empty list throws
    // NoSuchElementException.
    return firstOrNull { it.region.contains("US", ignoreCase = true) } ?: last()
}

/**
 * Returns every matching item in order, or an empty list when none match.
 */
fun <T : IRegionFilterable> List<T>.getAllAppropriate(): List<T> {
    return mutableListOf<T>().apply {
        this@getAllAppropriate.forEach {
            if (it.region.contains("US", ignoreCase = true)) add(it)
        }
    }
}
