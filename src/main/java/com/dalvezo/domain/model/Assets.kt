/*
 * Groups a title's video, chapter, image and caption sources, and picks image URLs by aspect
 * ratio. The 1:1 and 2:3 getters filter images by ratio, prefer a height band, and fall back to
 * the tallest or shortest match. All image getters return null when no image fits.
 */
package com.dalvezo.domain.model

import app.common.MediaUtils

data class Assets (
    val video: List<VideoSource>?,
    val chapters: List<ChapterSource>?,
    val images: List<ImageSource>,
    val captions: List<CaptionSource>?,

    ){
    fun getImage16x9():String?{
        return MediaUtils.filterByAspectRatio(images,AspectRatio._16x9).maxByOrNull { it.height } // Get the one with the greatest height
            ?.url
    }
    fun getImage16x9Thumbnail():String?{
        return MediaUtils.selectBestImageUrl(images)
    }

    fun getImage1x1():String?{
        val borderList =  MediaUtils.filterByAspectRatio(images,AspectRatio._1x1)
        // Prefers the first square image 400–1000 px tall, else the tallest square one.
        return (borderList.firstOrNull {
                it.height in 400..1000
            } ?: borderList.maxByOrNull { it.height })
            ?.url
    }
    /**
     * Narrow wants key art 300–600 tall, otherwise 400–600, and both fall back to the shortest 2:3
     * image.
     */
    fun getImage2x3(isNarrow:Boolean=true):String?{
        val borderList =  images.filter {
            it.calculateDimensionsRatio()==AspectRatio._2x3.toFloatRatio()
        }
        return when(isNarrow){
            true->{
                (borderList.firstOrNull {
                    it.height in 300..600&&it.isKeyArt
                } ?: borderList.minByOrNull { it.height })
                    ?.url
            }
            else->{
                (borderList.firstOrNull {
                    it.height in 400..600&&it.isKeyArt
                } ?: borderList.minByOrNull { it.height })
                    ?.url
            }
        }

    }
    companion object{
        /**
         * Gives empty images and captions, with no video or chapters.
         */
        fun default(): Assets {
            return Assets(
                null,null, listOf(),listOf()
            )
        }
    }
}
