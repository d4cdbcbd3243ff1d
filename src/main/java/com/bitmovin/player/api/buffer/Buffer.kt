package com.bitmovin.player.api.buffer

import com.bitmovin.player.api.media.MediaType

enum class BufferType {
    ForwardDuration,
    BackwardDuration,
}

/** How much is buffered of one media type in one direction, and the target. */
data class BufferLevel @JvmOverloads constructor(
    val level: Double = 0.0,
    val targetLevel: Double = 0.0,
    val media: MediaType,
    val type: BufferType,
)

interface BufferApi {
    fun getLevel(type: BufferType, media: MediaType): BufferLevel

    fun setTargetLevel(type: BufferType, value: Double)
}
