/*
 * Enums for a source's loading state, its streaming format and the reference point of its start
 * offset.
 */
package com.bitmovin.player.api.source

enum class LoadingState {
    Unloaded,
    Loading,
    Loaded,
}

enum class SourceType {
    Dash,
    Hls,
    Smooth,
    Progressive,
}

enum class TimelineReferencePoint {
    Start,
    End,
}
