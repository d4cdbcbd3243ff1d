/*
 * One page of identifiable items plus the paging state for it.
 */
package com.dalvezo.domain.model

import app.content.hero.Identifiable

data class MediaResponse(
    val pagination: Pagination,
    val items: List<Identifiable>
)
