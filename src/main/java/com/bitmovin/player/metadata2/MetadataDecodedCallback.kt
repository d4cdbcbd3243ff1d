package com.bitmovin.player.metadata2

import com.google.android.exoplayer2.metadata.Metadata

/**
 * Told of each metadata sample a renderer decodes: the sample, its time in seconds and the index of
 * the period it belongs to (null when unknown).
 */
fun interface MetadataDecodedCallback {
    fun onMetadataDecoded(metadata: Metadata, time: Double, groupIndex: Int?)
}
