/*
 * Shows the installed version and checks for updates. initData displays the version name and
 * starts a check. A tap on the version row starts another check unless one is pending. The
 * versionLiveData observer handles both kinds of result: on success it marks a new version and
 * opens the update dialog, and on failure it may show an error toast.
 */
package com.renbedex.ui.setting

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.AbstractAboutHeadBinding
import app.util.AppUtils
import com.zenvaro.renbedex.R
import com.renbedex.base.BaseActivity
import com.renbedex.model.VersionInfo
import com.renbedex.ui.splash.UpdateDialog
import toast.ToastUtils

class AboutActivity :
    BaseActivity<AbstractAboutHeadBinding, SettingViewModel>(
    ) {
    //避免重复触发检测版本
    private var requesting = false
    override fun getViewModelClass(): Class<SettingViewModel> =
        SettingViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initView() {
        // requesting is cleared on success and on failure, so the next tap can check again.
        viewModel.versionLiveData.observe(this) {
            requesting = false
            if (it.isSuccess()) {
                binding.versionMsgText.setTextColor(ContextCompat.getColor(this, R.color.orange))
                binding.versionMsgText.text = getString(R.string.new_version)
                binding.noticeImage.visibility = View.VISIBLE
                // The dialog opens only when data is not null, but the text and notice image show
                // a new version either way.
                it.data?.let { versionInfo: VersionInfo ->
                    UpdateDialog.Builder(this, versionInfo) { view ->
                        onUpdateClick(view)
                    }.build().show()
                }
            } else if (it.showErrorToast == true) {
                ToastUtils.showError(it.exception?.message)
            }
        }
    }

    override fun initData() {
        binding.versionMsgText.setTextColor(ContextCompat.getColor(applicationContext, R.color.textBlackMiddle))
        binding.versionMsgText.text = AppUtils.getVersionName(applicationContext)
        requesting = true
        // The start-up check passes false, while a row tap passes true.
        viewModel.checkUpdate(false)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.version_msg_rl -> {
                if (requesting) return
                requesting = true
                viewModel.checkUpdate(true)
            }
        }
    }
    private fun onUpdateClick(view: View) {
    }
}
