/*
 * Draws a horizontal timeline at mid-height: a white played part, a grey rest, a translucent
 * accent overlay while focused, ad-break segments and a round thumb at the current progress.
 * Positions come from progress divided by max, spread over the width inside the start and end
 * padding. Ad markers map with the same ratio, so their start and duration must use the same unit
 * as max.
 */
package com.dalvezo.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.res.themeColor
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerHandler
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo
import com.bitmovin.player.R as BitmovinR
import com.jalvalor.androidtv.R

class SmartSeekBar: View, AdMarkerHandler {
    private val progressPaint: Paint
    private val focusPaint: Paint
    private val trackPaint: Paint
    private val adMarkerPaint: Paint

    /**
     * Calls invalidate() to schedule a redraw and clamps to the current max, so max should be
     * valid before progress is set.
     */
    var progress: Int = 0
        set(value) {
            invalidate()
            field = if (value > max) max else value
        }
    var max = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val timelineHeight = context.resources.getDimensionPixelSize(R.dimen.player_timeline_height).toFloat()

        adMarkerPaint = Paint().apply {
            strokeWidth = timelineHeight
            color = ContextCompat.getColor(context, R.color.seekbar_ads_break)
        }

        progressPaint = Paint().apply {
            strokeWidth = timelineHeight
            strokeCap = Paint.Cap.ROUND
            color = Color.WHITE
            isAntiAlias = true
        }

        focusPaint = Paint().apply {
            strokeWidth = timelineHeight
            strokeCap = Paint.Cap.ROUND
            color = themeColor(context, BitmovinR.attr.colorAccent)
            // An alpha of 120 out of 255 lets the lines below show through the focus overlay.
            alpha = 120
            isAntiAlias = true
        }

        trackPaint = Paint().apply {
            strokeWidth = timelineHeight
            strokeCap = Paint.Cap.ROUND
            color = Color.GRAY
        }
    }

    private val adMarkers = mutableListOf<AdMarkerInfo>()

    private val currentProgressPercent: Float
        get() {
            return progress.toFloat() / max
        }

    private val currentProgressX: Float
        get() = currentProgressPercent * realWidth + paddingStart

    private val realWidth: Int
        get() = width - paddingStart - paddingEnd

    /**
     * The thumb diameter equals the view height.
     */
    private val thumbRadius: Float
        get() = height / 2f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The played and remaining parts meet at the thumb x, and they are drawn before the
        // overlay, markers and thumb so those paint on top.
        canvas.drawLine(paddingStart.toFloat(), height / 2f, currentProgressX, height / 2f, progressPaint)
        canvas.drawLine(currentProgressX, height / 2f, width.toFloat() - paddingEnd, height / 2f, trackPaint)

        if (hasFocus()) {
            canvas.drawLine(paddingStart.toFloat(), height / 2f, currentProgressX, height / 2f, focusPaint)
            canvas.drawLine(currentProgressX, height / 2f, width.toFloat() - paddingEnd, height / 2f, focusPaint)
        }

        for (marker in adMarkers) {
            val start = marker.start / max
            val end = (marker.start + marker.duration) / max
            val startX = start * realWidth + paddingStart
            val endX = end * realWidth + paddingStart
            val minAdMarkerSize = 8
            // Segments shorter than 8 px are stretched to 8 px from their start so that very short
            // breaks stay visible.
            canvas.drawLine(startX, height / 2f, if (endX - startX < minAdMarkerSize) startX + minAdMarkerSize else endX, height / 2f, adMarkerPaint)
        }

        canvas.drawCircle(currentProgressX, height / 2f, thumbRadius, progressPaint)
    }

    override fun setAdMarkers(newAdMarkers: List<AdMarkerInfo>) {
        // Replaces the list without invalidating, so new markers appear on the next redraw, such
        // as the next progress change.
        adMarkers.clear()
        adMarkers.addAll(newAdMarkers)
    }
}
