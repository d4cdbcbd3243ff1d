/*
 * Bundles TV media metadata, collections and backgrounds into one value; data-class equality
 * compares all three lists.
 */
package com.dalvezo.domain.model

import com.dalvezo.domain.model.recommendations.TvMediaBackground
import com.dalvezo.domain.model.recommendations.TvMediaCollection
import com.dalvezo.domain.model.recommendations.TvMediaMetadata

data class RecommendationChannel(
    val metadata: List<TvMediaMetadata>,
    val collections: List<TvMediaCollection>,
    val backgrounds: List<TvMediaBackground>
)
