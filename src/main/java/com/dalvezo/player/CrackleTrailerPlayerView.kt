/*
 * Sets up the trailer player before handing the params to the parent view: it hides the controls,
 * drops focus and selection, and zooms the video to fill the view.
 */
package com.dalvezo.player

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.dalvezo.domain.model.playback.PlaybackParams
import com.bitmovin.player.api.ui.ScalingMode

class CrackleTrailerPlayerView(context: Context, attrs: AttributeSet) :
    CracklePlayerView(context, attrs) {

    override fun setPlaybackParams(playbackParams: PlaybackParams) {
        binding.controlsView.isVisible = false

        isFocusable = false
        isSelected = false
        clearFocus()
        playerView.scalingMode = ScalingMode.Zoom
        isFocusableInTouchMode = false

        super.setPlaybackParams(playbackParams)
    }
}
