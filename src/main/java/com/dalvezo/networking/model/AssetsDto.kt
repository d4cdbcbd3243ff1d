/*
 * Carries the assets payload and maps it to the domain Assets model by converting each list
 * element by element. Video, chapters and captions may be absent and then stay null in the result,
 * while images is required.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.Assets
import com.dalvezo.domain.model.CaptionSource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class AssetsDto(
    @Json(name = "video")
    val video: List<VideoSourceDto>?,

    @Json(name = "chapters")
    val chapters: List<ChapterSourceDto>?,

    @Json(name = "images")
    val images: List<ImageSourceDto>,

    @Json(name = "captions")
    val captions: List<CaptionSourceDto>?
) : DomainConvertible<Assets> {

    override fun toDomain(): Assets {
        // A null list maps to null rather than to an empty list, which keeps absent distinct from
        // empty.
        val domainVideos = video?.map { videoDto -> videoDto.toDomain() }
        val domainChapters = chapters?.map { chapterDto -> chapterDto.toDomain() }
        val domainImages = images.map { imageDto -> imageDto.toDomain() }
        val domainCaptions = captions?.map { captionDto ->
            CaptionSource(
                locale = captionDto.locale,
                language = captionDto.language,
                url = captionDto.url,
                type = captionDto.type
            )
        }
        return Assets(
            video = domainVideos,
            chapters = domainChapters,
            images = domainImages,
            captions = domainCaptions
        )
    }
}
