/*
 * Describes one video stream's type, aspect ratio, frame size, bit rates, optional frame rate and
 * duration.
 */
package com.dalvezo.domain.model

data class VideoSource(
    val id: String,
    val type: String,
    val aspectRatio: String,
    val frameWidth: Int,
    val frameHeight: Int,
    val bitRates: List<Int>,
    val frameRate: Float?,
    val duration: Int
)
