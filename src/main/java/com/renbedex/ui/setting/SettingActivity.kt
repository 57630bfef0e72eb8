/*
 * The settings screen. initData loads two switch states from KvStore and the current cache size.
 * onClick drops repeat clicks within 500 ms, then handles each row. Logout, turning on mobile-data
 * playback and cache clearing wait for a confirmation dialog. The logoutLiveData observer clears
 * the stored password, logs out and opens the login screen.
 */
package com.renbedex.ui.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.annotation.StringRes
import app.binding.SettingsBinding
import app.dialog.LoadingManager
import app.dialog.MessageDialog
import app.throttle.RateLimiter
import app.util.FileUtils
import com.zenvaro.renbedex.R
import com.renbedex.base.BaseActivity
import com.renbedex.ui.login.LoginActivity
import com.renbedex.ui.splash.AgreementActivity
import com.renbedex.utils.KvStore
import com.renbedex.utils.UserUtils
import toast.ToastUtils

class SettingActivity :
    BaseActivity<SettingsBinding, SettingViewModel>() {
    override fun getViewModelClass(): Class<SettingViewModel> =
        SettingViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initView() {
        viewModel.logoutLiveData.observe(this) {
            // The password is cleared on the current user before logout runs.
            UserUtils.getInstance().requireUser().passwordEncrypt = null
            UserUtils.getInstance().logout()
            LoginActivity.start(this@SettingActivity)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The defaults here, false for mobile-data play and true for the new player, must match
        // the ones used in onClick.
        binding.playSwitch.setChecked(
            KvStore.getBoolean("isAllowedMobileTrafficPlay", false),
            true
        )
        binding.newCoreSwitch.setChecked(
            KvStore.getBoolean("useNewPlayer", true),
            true
        )
        val file = FileUtils.getDefaultCacheDir(this)
        binding.cacheSizeText.text = getString(R.string.cache_size) + FileUtils.getFormattedSize(file, 3)
    }


    fun onClick(view: View) {
        // The key names this method, so any second click on any row within 500 ms is ignored.
        if (RateLimiter.isDuplicate("com/renbedex/ui/setting/SettingActivityonClick(Landroid/view/View;)V", 500)) {
            return
        }
        when (view.id) {
            R.id.log_out_tv -> {
                showConfirmDialog(R.string.exit_logout_tips) { viewModel.logout() }
            }

            R.id.play_tv -> {
                val playAllowed =
                    KvStore
                        .getBoolean("isAllowedMobileTrafficPlay", false)
                // Turning mobile-data play off needs no confirmation; turning it on waits for the
                // dialog.
                if (playAllowed) {
                    KvStore
                        .putBoolean("isAllowedMobileTrafficPlay", false)
                    binding.playSwitch.setChecked(false, true)
                } else {
                    showConfirmDialog(R.string.mobile_network_play_tips) {
                        KvStore
                            .putBoolean("isAllowedMobileTrafficPlay", true)
                        binding.playSwitch.setChecked(true, true)
                    }
                }
            }

            R.id.new_core_tv -> {
                // This stores the negation of the current switch state and then flips the switch.
                // A checked switch stores false and becomes unchecked, so the store and the switch
                // stay in step.
                KvStore.putBoolean(
                    "useNewPlayer",
                    !binding.newCoreSwitch.isChecked
                )
                binding.newCoreSwitch.setChecked(!binding.newCoreSwitch.isChecked, true)
            }

            R.id.cache_tv -> {
                showConfirmDialog(R.string.clear_cache_tips) { clearCache() }
            }

            R.id.privacy_tv -> {
                AgreementActivity.start(this, false)
            }

            R.id.use_agreement_tv -> {
                AgreementActivity.start(this, true)
            }

            R.id.advice_tv -> {
                startActivity(Intent(this, FeedBackActivity::class.java))
            }

            R.id.about_tv -> {
                startActivity(Intent(this, AboutActivity::class.java))
            }

            R.id.account_close_tv -> {
                startActivity(Intent(this, AccountCloseActivity::class.java))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun clearCache() {
        val dir = FileUtils.getDefaultCacheDir(this)
        val suc: Boolean = FileUtils.deleteFileOrDir(dir, false)
        // The size is read again after deleting, so the label shows what remains even when
        // deletion fails.
        binding.cacheSizeText.text = getString(R.string.cache_size) + FileUtils.getFormattedSize(dir, 3)
        if (suc) {
            ToastUtils.showSuccessRes(R.string.clear_success)
        } else {
            ToastUtils.showErrorRes(R.string.clear_fail)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoadingManager.dismissLoading()
    }

    private fun showConfirmDialog(
        @StringRes message: Int,
        confirmFunction: () -> Unit
    ) {
        // Cancel is the positive button and has no action. Confirm is the negative button and runs
        // confirmFunction. Dismiss-on-click is set to true.
        MessageDialog.Builder(this)
            .setTitleRes(R.string.prompt)
            .setMessageRes(message).setDismissOnClick(true)
            .setPositiveButton(R.string.cancel, null)
            .setNegativeButton(R.string.confirm) { dialog, which -> confirmFunction() }.create()
            .show()
    }
}
