/*
 * Lists six fixed playback speeds from 2.0 down to 0.8, each with a normal and a highlighted
 * drawable. One shared ObservableField, bound into every row, marks the current speed. A click
 * sets that field and passes the chosen float to the constructor callback. selectSpeed moves the
 * highlight without calling the callback, which lets outside code keep the list in step with the
 * player.
 */
package com.renbedex.ui.player.control

import android.view.View
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.renbedex.R
import com.renbedex.model.video.Speed
import app.binding.SpeedBinding

/**
 * 播放速度
 */
class SpeedAdapter(
    private var onSpeedSelected: (Float) -> Unit,
) : BaseQuickAdapter<Speed, BaseDataBindingHolder<SpeedBinding>>(R.layout.item_play_speed), OnItemClickListener {

    /**
     * 选择的视频播放速度
     */
    private var selectedSpeed: ObservableField<Speed>

    init {
        val speedList = listOf(
            Speed(2.0f, R.drawable.player_speed_20, R.drawable.player_speed_20_hl),
            Speed(1.6f, R.drawable.player_speed_16, R.drawable.player_speed_16_hl),
            Speed(1.4f, R.drawable.player_speed_14, R.drawable.player_speed_14_hl),
            Speed(1.2f, R.drawable.player_speed_12, R.drawable.player_speed_12_hl),
            Speed(1.0f, R.drawable.player_speed_10, R.drawable.player_speed_10_hl),
            Speed(0.8f, R.drawable.player_speed_8, R.drawable.player_speed_8_hl),
        )
        // Index 4 is the 1.0f entry, so normal speed starts out selected.
        selectedSpeed = ObservableField(speedList[4])
        // The list is set after selectedSpeed.
        setList(speedList)
        setOnItemClickListener(this)
    }

    /**
     * Item点击事件捕获
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 更新选中的Item
        selectedSpeed.set(data[position])
        // 选择回调
        onSpeedSelected.invoke(data[position].speed)
    }

    /**
     * 数据绑定的具体处理
     */
    override fun convert(holder: BaseDataBindingHolder<SpeedBinding>, item: Speed) {
        holder.dataBinding?.run {
            speed = item
            // Every row receives the same field, so changing it re-highlights all bound rows at
            // once.
            speedField = selectedSpeed
            executePendingBindings()
        }
    }

    /**
     * 获取选中的播放速度
     */
    fun getSelectedSpeed(): ObservableField<Speed> {
        // This returns the live field rather than a snapshot, so calling set on it changes which
        // row is highlighted.
        return selectedSpeed
    }

    /**
     * 选中播放速度
     */
    fun selectSpeed(speed: Float) {
        // Matching uses exact float equality. A value that is not in the list, such as 1.5f,
        // leaves the selection unchanged.
        data.firstOrNull { it.speed == speed }?.run {
            getSelectedSpeed().set(this)
        }
    }
}
