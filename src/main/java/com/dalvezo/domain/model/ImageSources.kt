package com.dalvezo.domain.model

/**
 * The images of the given aspect ratio, in list order.
 */
fun List<ImageSource>.filterByAspectRatio(aspectRatio: AspectRatio): List<ImageSource> =
    filter { it.aspectRatio == aspectRatio }

/**
 * The first 16:9 image 300 to 720 high, else the lowest 16:9 image; null when there is none.
 */
fun List<ImageSource>.selectBestImageUrl(): String? {
    val candidates = filterByAspectRatio(AspectRatio._16x9)
    return (candidates.firstOrNull { it.height in 300..720 } ?: candidates.minByOrNull { it.height })?.url
}
