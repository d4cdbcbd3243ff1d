/*
 * Records one region's rating, rating system and age, exposed to IRegionFilterable through the
 * overridden region.
 */
package com.dalvezo.domain.model

import com.dalvezo.domain.model.base.IRegionFilterable

data class RatingRestriction(
    val id: String,
    override val region: String,
    val ratingSystem: String,
    val rating: String,
    val ratingAge: Int
) : IRegionFilterable
