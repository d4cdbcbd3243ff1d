/*
 * Tag values gathered before a segment URI; the defaults mean no duration, no gap and no tile.
 */
package com.bitmovin.player.thumbnail

internal data class SegmentData(
    var duration: Double = 0.0,
    var isGap: Boolean = false,
    var tile: ImageTile? = null,
)
