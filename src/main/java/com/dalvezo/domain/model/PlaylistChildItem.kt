/*
 * Carries an identifiable content entry's title, images and description, with optional sequence,
 * episode and season numbers and an optional duration.
 */
package com.dalvezo.domain.model

import app.content.hero.Identifiable

data class PlaylistChildItem(
    override val id: String,
    val type: String,
    val title: String,
    val images: List<ImageSource>,
    val shortDescription: String,
    val sequenceNumber: Int?,
    val episodeNumber: Int?,
    val seasonNumber: Int?,
    val duration: Int?
) : Identifiable
