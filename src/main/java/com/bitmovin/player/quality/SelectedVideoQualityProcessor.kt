/*
 * Emits VideoQualityChanged events for the selected video quality, and reports
 * REMOTE_SELECTED_VIDEO_QUALITY instead while the connection state is Connected. Two coroutines on
 * one main scope share selectedQuality and remoteQualityApplied: one reacts to connection state
 * and the other to the store's selection. Both route through notifyQualityChange, which drops
 * changes where the old and new qualities are equal, and dispose cancels both.
 */
package com.bitmovin.player.quality

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.common.ConnectionState
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.SourceEventEmitter
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.trackselection.BitmovinTrackSelector
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Processor to publish changes of the selected video quality. While connected to a remote device, the remote selected
 * video quality is reported instead.
 */
internal class SelectedVideoQualityProcessor(
    private val sourceStore: SourceStore2,
    private val eventEmitter: SourceEventEmitter,
    private val trackSelector: BitmovinTrackSelector,
    scopeProvider: MainScopeProvider,
) : Disposable {

    private val scope = scopeProvider.createMainScope()

    /**
     * Last quality taken from the store. It starts as auto, so a first store value equal to auto
     * emits nothing.
     */
    private var selectedQuality: VideoQuality = VideoQualitySource.AUTO_QUALITY

    /**
     * Set only after a Connected value swapped in the remote quality. It gates the Disconnected
     * branch, so a disconnect without an earlier connect emits nothing.
     */
    private var remoteQualityApplied = false

    init {
        scope.launch {
            sourceStore.networkClient.connectionState.flow.collect { connectionState ->
                if (connectionState == ConnectionState.Connected) {
                    remoteQualityApplied = true
                    // Each repeated Connected value emits again, because the old value is the
                    // local quality rather than the remote one.
                    notifyQualityChange(oldQuality = selectedQuality, newQuality = REMOTE_SELECTED_VIDEO_QUALITY)
                } else if (connectionState == ConnectionState.Disconnected && remoteQualityApplied) {
                    remoteQualityApplied = false
                    notifyQualityChange(oldQuality = REMOTE_SELECTED_VIDEO_QUALITY, newQuality = selectedQuality)
                }
            }
        }
        scope.launch {
            sourceStore.sourceStore.selectedVideoQuality.flow.collect { selectedQuality ->
                if (selectedQuality == this@SelectedVideoQualityProcessor.selectedQuality) {
                    return@collect
                }

                // Track selection is reset for every real selection change, before the event is
                // emitted, and not for repeated values.
                trackSelector.resetTrackSelection()

                // If the remote quality was showing, the event reports a change away from it. The
                // flag is cleared so that a later Disconnected value does not emit a second
                // change.
                val oldQuality = if (remoteQualityApplied) {
                    remoteQualityApplied = false
                    REMOTE_SELECTED_VIDEO_QUALITY
                } else {
                    this@SelectedVideoQualityProcessor.selectedQuality
                }

                notifyQualityChange(oldQuality, selectedQuality)
                this@SelectedVideoQualityProcessor.selectedQuality = selectedQuality
            }
        }
    }

    private fun notifyQualityChange(oldQuality: VideoQuality, newQuality: VideoQuality) {
        if (newQuality == oldQuality) {
            return
        }

        eventEmitter.emit(SourceEvent.VideoQualityChanged(oldQuality, newQuality))
    }

    override fun dispose() {
        scope.cancel()
    }
}

/** Reported as the selected video quality while a remote device plays the source. */
private val REMOTE_SELECTED_VIDEO_QUALITY = VideoQuality("remote", "remote", -1, null, -1.0f, -1, -1)
