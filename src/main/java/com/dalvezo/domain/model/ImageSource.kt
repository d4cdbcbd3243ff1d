/*
 * Describes one image variant with its type, URL and pixel size.
 */
package com.dalvezo.domain.model

data class ImageSource(
    val id: String?,
    val type: String,
    val url: String,
    val aspectRatio: AspectRatio,
    val width: Int,
    val height: Int
) {
    val isKeyArt: Boolean get() = type == "keyart"
    /**
     * Width over height, e.g. 1920x1080 gives about 1.78.
     */
    fun calculateDimensionsRatio(): Float = width.toFloat() / height
}
