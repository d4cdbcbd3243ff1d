package com.dalvezo.networking.model

/**
 * The backend's sort orders, in the order of app.common2.SortOrder.
 */
enum class SortOptionsDto(val value: String) {
    LATEST("latest"),
    POPULAR("popular"),
    ALPHA_ASC("alpha-asc"),
    ALPHA_DESC("alpha-desc"),
}

fun getSortOptionName(sortOption: SortOptionsDto): String = sortOption.value
