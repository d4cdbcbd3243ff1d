/*
 * Marks items that carry a region string for the region-based selection helpers.
 */
package com.dalvezo.domain.model.base

interface IRegionFilterable {
    val region: String
}
