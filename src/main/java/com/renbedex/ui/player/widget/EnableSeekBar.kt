/*
 * A seek bar whose touch input can be switched off. While canSeek is false, each touch event
 * returns consumedTouchEvent without reaching the normal seek handling, so the thumb cannot be
 * dragged.
 */
package com.renbedex.ui.player.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * 可控制是否允许拖动的进度条
 */
class EnableSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    var canSeek = false
    /**
     * With true, blocked touches are reported as handled. With false, they are reported as
     * unhandled, so the parent view can react.
     */
    var consumedTouchEvent = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (!canSeek) {
            return consumedTouchEvent
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * 通过反射设置bar的最大高度，仅在 Android 6.0 以下生效
     *
     */
    fun setBarMaxHeight(maxHeight: Int) {
        // This only runs below API 23. The reflection climbs four superclasses to the class that
        // declares mMaxHeight, so a change in the inheritance chain makes getDeclaredField throw
        // NoSuchFieldException.
        if (Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
            val fieldMaxHeight = this.javaClass.superclass.superclass.superclass.superclass
                .getDeclaredField("mMaxHeight")
            fieldMaxHeight.isAccessible = true
            fieldMaxHeight[this] = maxHeight
        }
    }
}
