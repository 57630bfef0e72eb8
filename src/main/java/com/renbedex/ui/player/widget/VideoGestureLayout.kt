/*
 * Every touch goes first to a GestureDetector. onDown resets the mode, the first onScroll of a
 * gesture fixes it as seek, brightness or volume for the rest of that gesture, and onTouchEvent
 * ends it on ACTION_UP or ACTION_CANCEL by sending the final seek and hiding the overlay.
 * Brightness and volume are set to absolute levels: the level at gesture start plus vertical
 * travel as a fraction of the view height.
 */
package com.renbedex.ui.player.widget

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * 手势层：单击/双击交给控制层，横向滑动拖动进度，纵向滑动在左半屏调亮度、右半屏调音量（由 volumeLayout 显示）
 */
class VideoGestureLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnGestureListener {
        fun onTap()
        fun onDoubleTap()
        // fraction of the width moved since the gesture began; end is true when the finger lifts
        fun onSeek(fraction: Float, end: Boolean)
    }

    var gestureListener: OnGestureListener? = null
    var volumeLayout: VideoVolumeLayout? = null
    // Only taps pass while disabled (locked screen)
    var scrollEnabled = true

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // 0 none, 1 seek, 2 brightness, 3 volume
    private var mode = 0
    /**
     * The 0..1 level read when the gesture's mode is chosen; every later step is measured from it,
     * not from the previous step.
     */
    private var startValue = 0f
    /**
     * The last seek fraction, sent again with end = true when the finger lifts.
     */
    private var seekFraction = 0f

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true keeps the detector receiving the rest of the gesture.
        override fun onDown(e: MotionEvent): Boolean {
            mode = 0
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            gestureListener?.onTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (scrollEnabled) gestureListener?.onDoubleTap()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // A scroll without its down event is ignored.
            val down = e1 ?: return false
            if (!scrollEnabled || width == 0 || height == 0) return false
            val dx = e2.x - down.x
            // Reversed because screen y grows downward, so dragging up gives a positive dy.
            val dy = down.y - e2.y
            if (mode == 0) {
                // The first movement decides: dx 40 with dy 10 is a seek, and a mainly vertical
                // move on the left half is brightness and on the right half is volume.
                mode = if (abs(dx) > abs(dy)) 1 else if (down.x < width / 2f) 2 else 3
                startValue = when (mode) {
                    2 -> brightness()
                    // Volume 7 of a maximum of 15 starts at about 0.47.
                    3 -> audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVolume()
                    else -> 0f
                }
                if (mode != 1) volumeLayout?.show()
            }
            // Starting at 0.5, a 300 px drag up on a 1200 px view gives 0.75; the value is also
            // computed for seek mode but not used there.
            val value = (startValue + dy / height).coerceIn(0f, 1f)
            when (mode) {
                1 -> {
                    // Measured from the gesture start, so 270 px right on a 1080 px view gives
                    // 0.25.
                    seekFraction = dx / width
                    gestureListener?.onSeek(seekFraction, false)
                }
                // Window brightness never goes below 0.01, while the overlay can still show 0.
                2 -> {
                    (context as? Activity)?.window?.let { window ->
                        window.attributes = window.attributes.also { it.screenBrightness = value.coerceAtLeast(0.01f) }
                    }
                    volumeLayout?.setLightProgress(value)
                }
                3 -> {
                    // toInt truncates, so 0.5 of 15 gives step 7.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (value * maxVolume()).toInt(), 0)
                    volumeLayout?.setVolumeProgress(value)
                }
            }
            return true
        }
    })

    /**
     * Floor of 1 keeps the division in the volume start value from being by zero.
     */
    private fun maxVolume() = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)

    private fun brightness(): Float {
        val current = (context as? Activity)?.window?.attributes?.screenBrightness ?: -1f
        // A negative value means the window follows the system brightness
        return if (current < 0) 0.5f else current
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = detector.onTouchEvent(event)
        // Checked after the detector has seen the event, so the last scroll step is applied before
        // the final seek is sent.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            if (mode == 1) gestureListener?.onSeek(seekFraction, true)
            if (mode != 0) volumeLayout?.hide()
            mode = 0
        }
        return handled || super.onTouchEvent(event)
    }
}
