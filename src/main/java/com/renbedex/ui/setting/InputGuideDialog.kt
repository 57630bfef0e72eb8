/*
 * Builds a non-cancelable guide dialog. The Builder creates the dialog up front, and create()
 * inflates the layout, sizes it and wires its views. Each tap on the toggle flips a flag and saves
 * it. A tap on the tip text runs the callback, broadcasts a close event and dismisses.
 */
package com.renbedex.ui.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.renbedex.R
import com.renbedex.utils.KvStore
import app.binding.AbstractActionBinding
import app.util.ScreenUtils
import app.dialog.BaseDialog

class InputGuideDialog protected constructor(context: Context?) : BaseDialog(context!!) {
    private lateinit var binding: AbstractActionBinding

    class Builder {
        private val context: Context
        val callback: (() -> Unit)?
        private val dialog: InputGuideDialog
        private lateinit var binding: AbstractActionBinding

        constructor(context: Context, callback: (() -> Unit)?) {
            this.context = context
            this.callback = callback
            // The dialog exists from here on but has no content until create() runs, so create()
            // must come before showing it.
            dialog = InputGuideDialog(context)
        }

        fun create(): InputGuideDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.dialog_input_guide,
                null,
                false
            )
            dialog.setContentView(
                binding.root, ViewGroup.LayoutParams(
                    ScreenUtils.getScreenWidth(context),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            initView()
            dialog.binding = binding
            return dialog
        }

        /**
         * Reads the lateinit binding, so it works only after create() has inflated it; calling it
         * earlier throws.
         */
        fun initView() {
            val neverShow = ObservableBoolean()
            val layoutParams = binding.container.layoutParams
            // The container is three fifths of the screen width, multiplied before the integer
            // division: 1080 px gives 648.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 3 / 5
            binding.container.layoutParams = layoutParams
            binding.toggle = neverShow
            binding.clickListener = View.OnClickListener {
                // Each tap stores the new value at once, so the saved flag matches what the toggle
                // shows.
                neverShow.set(!neverShow.get())
                KvStore.putBoolean("alert_input_warm_tips", neverShow.get())
            }
            binding.tipText.setOnClickListener {
                callback?.invoke()
                LiveEventBus.get<Boolean>("close_input_warm_tip_dialog").post(true)
                dialog.dismiss()
            }
        }
    }
}
