/*
 * Collects a feedback text and a category, then submits them through SettingViewModel. A text
 * watcher keeps hasContent in step with the input, and the category popup sets reasonType. The
 * submit click checks both before showing loading and calling submitFeedBack. The feedBackLiveData
 * observer dismisses loading, then finishes on success or shows the error. feedBackParam is read
 * from the intent extra "feedBackParamBean" in initData.
 */
package com.renbedex.ui.setting

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.MutableLiveData
import app.binding.AbstractInputFormBinding
import app.dialog.LoadingManager
import app.dialog.ListPopup
import app.util.KeyboardUtils
import com.zenvaro.renbedex.R
import com.renbedex.base.BaseActivity
import com.renbedex.model.FeedBackParamBean
import com.renbedex.utils.DeviceUtils
import com.renbedex.utils.KvStore
import toast.ToastUtils

class FeedBackActivity :
    BaseActivity<AbstractInputFormBinding, SettingViewModel>() {

    override fun getViewModelClass(): Class<SettingViewModel> =
        SettingViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_feed_back

    /**
     * Zero means no category was chosen; the popup stores 1 to 3.
     */
    private var reasonType = 0
    /**
     * True when the trimmed input is not empty.
     */
    private val hasContent = MutableLiveData(false)

    /**
     * This returns the same instance, so writes through it change hasContent.
     */
    fun getHasContentData(): MutableLiveData<Boolean> {
        return hasContent
    }

    override fun initView() {
        viewModel.feedBackLiveData.observe(this) {
            LoadingManager.dismissLoading()
            if (it.isSuccess()) {
                ToastUtils.showSuccess(getString(R.string.submit_success))
                finish()
            } else {
                ToastUtils.showError(it.exception?.message)
            }
        }
    }

    override fun initData() {
        // This is null when the intent carries no such extra.
        viewModel.feedBackParam =
            intent.getParcelableExtra<FeedBackParamBean>("feedBackParamBean")

        binding.phoneEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input trims to empty and gives false. postValue applies the new
                // value later on the main thread, not at once.
                getHasContentData().postValue((s?.toString()?.trim()?.isNotEmpty()) == true)
            }
        })
        // The guide dialog appears only on box devices while the "alert_input_warm_tips" flag is
        // false or absent. Closing it moves focus to the input.
        if (DeviceUtils.isBox() && KvStore
                .getBoolean("alert_input_warm_tips", false) == false
        ) {
            InputGuideDialog.Builder(this) {
                onCloseInputWarmTipsDialog()
            }.create()?.show()
        }
    }

    private fun onCloseInputWarmTipsDialog() {
        // Focus is requested first so the keyboard opens for this field.
        binding.phoneEdit.requestFocus()
        KeyboardUtils.showKeyboard(binding.phoneEdit, 500)
    }

    fun setReasonType(reasonType: Int) {
        this.reasonType = reasonType
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.right_tv -> {
                // The text is checked before the category, so an empty form shows only the text
                // warning.
                if (hasContent.value == false) {
                    ToastUtils.showWarning("请输入反馈意见")
                    return
                }
                if (reasonType == 0) {
                    ToastUtils.showError("请选择问题分类!")
                    return
                }
                LoadingManager.attach(this).showLoading()
                // The text is trimmed here, matching the trim used for hasContent.
                viewModel.submitFeedBack(reasonType, binding.phoneEdit.text?.trim()?.toString() ?: "")
            }

            R.id.select_reason_tv -> {
                showOptionsPop(v)
            }

            else -> {}
        }
    }

    private fun showOptionsPop(view: View) {
        ListPopup.create(this)
            .setAnchorView(view)
            .setListData(
                listOf(
                    "题目资源建议与纠错反馈",
                    "软件功能建议与Bug反馈",
                    "其他问题反馈"
                )
            )
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setItemLayoutRes(R.layout.item_feedback)
            .setItemClick { index, item ->
                binding.tipText.text = item
                // Example: picking the second item gives index 1 and reasonType 2, and tipText
                // shows that item's text.
                setReasonType(index + 1)
            }
            .setOnDismiss {
                binding.selectIndicator.rotateIndicator(180f)
            }
            .show()
        // The indicator turns to 0 degrees when the popup opens and back to 180 on dismiss, taking
        // 300 ms with deceleration.
        binding.selectIndicator.rotateIndicator(0f)
    }

    private fun View.rotateIndicator(targetRotation: Float) {
        animate()
            .setDuration(300)
            .setInterpolator(DecelerateInterpolator())
            .rotation(targetRotation)
            .start()
    }
}
