/*
 * Builds and shows a drop-down list of strings below an anchor view. The nested Builder fills in a
 * single ListPopup instance. show() then inflates one row per string into a vertical LinearLayout,
 * wraps it in a focusable PopupWindow and opens it under the anchor. Tapping a row reports its
 * position and text, then closes the popup. Every close, whether by tap or outside touch, goes
 * through the window's dismiss listener, which undoes any dimming and runs the onDismiss callback.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import app.util.ScreenUtils

class ListPopup {
    private lateinit var context: Context
    private lateinit var popupWindow: PopupWindow
    /**
     * Must be set through setAnchorView before show(), which reads it and would otherwise throw
     * for an uninitialised lateinit property.
     */
    private lateinit var anchorView: View
    private var listData: List<String>? = null
    /**
     * Read only when a row is tapped, so a popup built without setItemClick shows normally but
     * throws on the first tap.
     */
    private lateinit var itemClick: ((position: Int, item: String) -> Unit)
    private var itemLayoutRes: Int = LayoutIds.listItem
    private var background: Drawable? = null
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var offsetX = 0
    private var offsetY = 0
    private var dimBackground = false
    private var onDismiss: (() -> Unit)? = null

    class Builder(context: Context) {
        private val popup: ListPopup = ListPopup()
        fun setAnchorView(anchorView: View): Builder {
            popup.anchorView = anchorView
            return this
        }

        fun setItemClick(onItemClick: (position: Int, item: String) -> Unit): Builder {
            popup.itemClick = onItemClick
            return this
        }

        fun setItemLayoutRes(resId: Int): Builder {
            popup.itemLayoutRes = resId
            return this
        }

        fun setListData(list: List<String>): Builder {
            popup.listData = list
            return this
        }

        fun setOnDismiss(onDismiss: () -> Unit): Builder {
            popup.onDismiss = onDismiss
            return this
        }

        fun setWidth(w: Int): Builder {
            popup.width = w
            return this
        }

        fun setHeight(h: Int): Builder {
            popup.height = h
            return this
        }

        fun show() {
            popup.show()
        }

        init {
            popup.context = context
        }
    }

    private fun setWindowAlpha(alpha: Float) {
        // Requires an Activity context. The alpha applies to the whole activity window: 0.5 while
        // the popup is shown and 1 after it is dismissed.
        val attribute = (context as Activity).window.attributes
        attribute.alpha = alpha
        (context as Activity).window.attributes = attribute
    }

    private fun onItemClick(position: Int, item: String, view: View) {
        // The callback runs before the popup closes, and the close then triggers onPopupDismissed
        // through the dismiss listener.
        itemClick.invoke(position, item)
        dismiss()
    }

    private fun onPopupDismissed() {
        if (this.dimBackground) {
            setWindowAlpha(1f)
        }
        this.onDismiss?.invoke()
    }

    fun dismiss() {
        // popupWindow is assigned only in show(), so calling dismiss() before show() throws.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun show(): ListPopup {
        val contentView = LinearLayout(context)
        contentView.orientation = LinearLayout.VERTICAL
        listData?.forEachIndexed { index, s ->
            val itemView = LayoutInflater.from(context).inflate(itemLayoutRes, contentView, false)
            contentView.addView(itemView)
            val text = itemView.findViewById<AppCompatTextView>(IdRes.itemText)
            // Each row layout must contain a view with IdRes.itemText, or this line throws.
            text!!.text = s

            itemView.setOnClickListener { v ->
                onItemClick(index, s, v)
            }
            // Hides the divider on the last row only. With three items, only index 2 equals 3 - 1.
            if (index == (listData?.size ?: 0) - 1) {
                itemView.findViewById<View>(IdRes.divider)?.visibility = View.GONE
            }
        }
        popupWindow = PopupWindow(contentView, this.width, this.height).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isFocusable = true
            // A custom background replaces the transparent default set just above.
            this@ListPopup.background?.let {
                setBackgroundDrawable(it)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = ScreenUtils.dpToPx(context, 7f).toFloat()
            }
            setOnDismissListener {
                this@ListPopup.onPopupDismissed()
            }
        }

        popupWindow.showAsDropDown(anchorView, offsetX, offsetY)
        if (this.dimBackground) {
            setWindowAlpha(0.5f)
        }
        return this
    }

    companion object {
        fun create(context: Context): Builder {
            return Builder(context)
        }
    }
}
