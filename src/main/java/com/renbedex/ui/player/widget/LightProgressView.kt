/*
 * Draws a sun icon: a filled disc of 0.35 of the half-size r at the centre and eight rays 45
 * degrees apart, each starting at 0.5r. Setting progress clamps it to 0..1 and redraws, so only
 * the ray length changes.
 */
package com.renbedex.ui.player.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 亮度图标：太阳，光芒长度随 progress（0..1）变化
 */
class LightProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        strokeWidth = 2 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    var progress = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val r = min(cx, cy)
        canvas.drawCircle(cx, cy, r * 0.35f, paint)
        // Ray ends run from 0.45r at progress 0 to 0.95r at 1; at 0 the end lies inside the 0.5r
        // start, so each ray is a 0.05r stroke pointing inward.
        val ray = r * (0.45f + 0.5f * progress)
        for (i in 0 until 8) {
            val a = Math.PI * i / 4
            canvas.drawLine(cx + r * 0.5f * cos(a).toFloat(), cy + r * 0.5f * sin(a).toFloat(),
                cx + ray * cos(a).toFloat(), cy + ray * sin(a).toFloat(), paint)
        }
    }
}
