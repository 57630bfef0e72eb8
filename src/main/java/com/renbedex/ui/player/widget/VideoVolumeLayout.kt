/*
 * Shows an overlay with the volume or brightness level during a gesture. It inflates
 * view_video_indicator into itself and starts hidden. show and hide toggle the whole overlay,
 * while the two setters switch which of the two bars is visible.
 */
package com.renbedex.ui.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.GestureProgressBinding
import com.zenvaro.renbedex.R

/**
 * 音量/亮度滑动显示
 */
class VideoVolumeLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private lateinit var binding: GestureProgressBinding

    init {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        // attachToRoot true adds the inflated view as a child of this layout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_video_indicator,
            this,
            true
        )
        visibility = GONE
    }

    fun hide() {
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }

    /**
     * The round indicator gets progress times 100, truncated, so the input reads as a 0 to 1
     * fraction: 0.456 shows 45. Each setter hides the other bar.
     */
    fun setLightProgress(progress: Float) {
        binding.volumeProgress.visibility = GONE
        binding.lightProgress.visibility = VISIBLE
        binding.lightProgress.progress = progress
        binding.roundProgress.progress = (progress * 100).toInt()
    }

    fun setVolumeProgress(progress: Float) {
        binding.volumeProgress.visibility = VISIBLE
        binding.lightProgress.visibility = GONE
        binding.volumeProgress.progress = progress
        binding.roundProgress.progress = (progress * 100).toInt()
    }
}
