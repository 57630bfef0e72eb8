/*
 * Draws a speaker icon: a filled six-point body left of centre, then up to three right-facing arcs
 * whose radii grow in steps of 0.25 of the half-size r. The same Paint serves both parts, so its
 * style is set before each one on every draw. Setting progress clamps it to 0..1 and redraws.
 */
package com.renbedex.ui.player.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * 音量图标：喇叭加 0..3 道声波，声波数随 progress（0..1）变化
 */
class VolumeProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        strokeWidth = 2 * resources.displayMetrics.density
    }

    var progress = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val r = min(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        paint.style = Paint.Style.FILL
        canvas.drawPath(Path().apply {
            moveTo(cx - r * 0.8f, cy - r * 0.25f)
            lineTo(cx - r * 0.45f, cy - r * 0.25f)
            lineTo(cx - r * 0.1f, cy - r * 0.6f)
            lineTo(cx - r * 0.1f, cy + r * 0.6f)
            lineTo(cx - r * 0.45f, cy + r * 0.25f)
            lineTo(cx - r * 0.8f, cy + r * 0.25f)
            close()
        }, paint)
        paint.style = Paint.Style.STROKE
        // Rounding up shows at least one wave for any progress above 0: 0 gives 0 waves, 0.2 gives
        // ceil(0.6) = 1, 0.34 gives ceil(1.02) = 2, and 1 gives 3.
        val waves = Math.ceil(progress * 3.0).toInt()
        for (i in 1..waves) {
            val w = r * 0.25f * i
            // Sweeps 90 degrees from -45, so each arc faces right, away from the speaker body.
            canvas.drawArc(RectF(cx - w, cy - w, cx + w, cy + w), -45f, 90f, false, paint)
        }
    }
}
