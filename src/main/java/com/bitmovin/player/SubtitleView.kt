/*
 * Draws the attached player's active cues through a nested ExoPlayer subtitle view, redrawing the
 * whole cue list after each enter or exit event; setPlayer moves both listeners from the old
 * player to the new one.
 */
package com.bitmovin.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.SubtitleViewKt
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.ui.CaptionStyleCompat

/**
 * Shows the player's current cues (CueEnter adds a cue, CueExit removes it) in ExoPlayer's
 * subtitle view, nested inside this one.
 */
open class SubtitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val cueView = SubtitleViewKt.createSubtitleView(context, attrs).also { SubtitleViewKt.addSubtitleView(this, it) }
    private val cues = mutableListOf<com.bitmovin.player.api.media.subtitle.Cue>()
    private var player: Player? = null

    /**
     * The handlers are held in fields so that off in setPlayer gets the same instances that on
     * registered; fresh lambdas there would not unregister anything.
     */
    private val onCueEnter: (PlayerEvent.CueEnter) -> Unit = { cues += it.cue; show() }
    private val onCueExit: (PlayerEvent.CueExit) -> Unit = { cues -= it.cue; show() }

    fun setPlayer(player: Player?) {
        this.player?.off(PlayerEvent.CueEnter::class, onCueEnter)
        this.player?.off(PlayerEvent.CueExit::class, onCueExit)
        // Cleared and drawn empty before the switch, so cues of the old player do not stay on
        // screen.
        cues.clear()
        show()
        this.player = player
        player?.on(PlayerEvent.CueEnter::class, onCueEnter)
        player?.on(PlayerEvent.CueExit::class, onCueExit)
    }

    fun setStyle(style: CaptionStyleCompat) {
        cueView.setStyle(style)
    }

    private fun show() {
        // Each Bitmovin cue becomes an ExoPlayer cue built from its text, bitmap and alignment; a
        // cue with no text or no image leaves that part unset.
        cueView.setCues(cues.map { cue ->
            Cue.Builder().apply {
                cue.text?.let { setText(it) }
                cue.image?.let { setBitmap(it) }
                setTextAlignment(cue.textAlignment)
            }.build()
        })
    }
}
