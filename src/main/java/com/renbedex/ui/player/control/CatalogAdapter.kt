/*
 * Shows course sections as a data-bound list and splits each section name into a leading number
 * part and the remaining title. One ObservableField holds the selected section, and every row is
 * bound to that same field, so a single set() updates the highlight in all rows. Setting
 * selectedIndex looks the item up in data and pushes it into that field. A click passes through a
 * one-second throttle and then goes to the constructor callback with the item and its position.
 * currentSection casts the field value to a non-null Section, so selectedIndex has to be set
 * before it is read.
 */
package com.renbedex.ui.player.control

import android.view.View
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.renbedex.R
import com.renbedex.model.video.Section
import app.binding.VideoInfoBinding
import app.throttle.RateLimiter

/**
 * 目录列表适配器
 */
class CatalogAdapter(
    private var onItemClick: (Section, Int) -> Unit,
) :
    BaseQuickAdapter<Section, BaseDataBindingHolder<VideoInfoBinding>>(R.layout.item_play_catalog),
    OnItemClickListener {

    /**
     * 选中的课程位置
     */
    var selectedIndex = 0
        set(value) {
            field = value
            // The value must be a valid index into data, so the list has to be loaded before this
            // is assigned.
            selectedSection.set(data[value])
        }

    /**
     * 选中的课程小节
     */
    private var selectedSection = ObservableField<Section>()

    /**
     * 当前选中的课程小节
     */
    val currentSection: Section
        get() = selectedSection.get() as Section

    init {
        // 设置点击事件
        setOnItemClickListener(this)
    }

    /**
     * 数据绑定的具体处理
     */
    override fun convert(holder: BaseDataBindingHolder<VideoInfoBinding>, item: Section) {
        holder.dataBinding?.run {
            // 标题分割处理
            val titles = (item.sectionName ?: "").splitSectionName()
            title = titles[0]
            subtitle = titles[1]
            // The same field instance is passed to every row, so a row can compare it with its own
            // section to decide whether it is selected.
            sectionField = selectedSection
            section = item
            executePendingBindings()
        }
    }

    /**
     * 标题分割处理
     */
    private fun String.splitSectionName(): Array<String> {
        // 数字点前缀开始过滤,支持：17.1.1、17.10.203
        val i = this.indexOfFirst { !it.isDigit() && it != '.' }
        // i is the position of the first character that is neither a digit nor a dot. For example,
        // in "17.10.203 Intro" it points at the space.
        return when (i) {
            0 -> {
                // A name such as "Intro", which has no number prefix, becomes an empty title with
                // the whole name as the subtitle.
                arrayOf("", this)
            }
            -1 -> {
                // 全部为数字前缀或为空
                arrayOf(this, "")
            }
            else -> {
                // For "17.1.1 Intro", i is 6, so the title is "17.1.1" and the subtitle is "
                // Intro" trimmed to "Intro".
                arrayOf(this.substring(0, i), this.substring(i, this.length).trim())
            }
        }
    }

    /**
     * Item点击事件捕获
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Cancel rapid repeat clicks.
        if (RateLimiter.isDuplicate(
                "com/renbedex/ui/player/control/CatalogAdapteronItemClick(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V",
                1000L
            )
        ) return
        // This runs only when RateLimiter.isDuplicate, given one fixed key for all rows and a 1000
        // ms window, returns false.
        onItemClick.invoke(data[position], position)
    }
}
