/*
 * Shows a drawable in an ImageView, tinting it only when colorRes is nonzero.
 */
package com.renbedex.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

fun setTintedDrawable(imageView: ImageView, drawable: Drawable, colorRes: Int) {
    var tinted = drawable
    // When colorRes is zero, tinting is skipped and the drawable is shown as given.
    if (colorRes != 0) {
        // 着色前复制 Drawable 状态
        tinted = drawable.mutate() // 必须调用，避免影响其他引用
        tinted.setTint(colorRes)
    }

    // 设置 Drawable
    imageView.setImageDrawable(tinted)
}
