/*
 * Paging state; allPagesFetched is true once pageNumber reaches totalPages.
 */
package com.dalvezo.domain.model

data class Pagination(
    val pageSize: Int,
    val pageNumber: Int,
    val totalPages: Int,
    val totalItems: Int
) {
    fun allPagesFetched() = pageNumber >= totalPages
}
