/*
 * Shows the stored user's profile header and routes taps to the settings, personal info,
 * expiration and reservation screens and to a hotline dialog. initData passes one click listener
 * through the binding into onClick, subscribes to "update_user_info" and fills the header once
 * right away. Each time that event arrives, refreshUserInfo reads the stored user again and
 * redraws the avatar and text, so any screen that posts it after a profile edit updates this
 * header.
 */
package com.renbedex.ui.main.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import app.binding.MeBinding
import app.dialog.MessageDialog
import app.throttle.RateLimiter
import app.util.AppUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.renbedex.R
import com.renbedex.base.BaseFragment
import com.renbedex.base.BaseViewModel
import com.renbedex.ui.main.ExpirationActivity
import com.renbedex.ui.main.ReserveActivity
import com.renbedex.ui.setting.SettingActivity
import com.renbedex.ui.userinfo.PersonalInfoActivity
import com.renbedex.utils.UserUtils
import image.ImageLoader

class MeFragment : BaseFragment<MeBinding, BaseViewModel>() {
    override fun getLayoutId() =R.layout.fragment_me
    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initData() {
        // A single listener is handed to the layout through data binding, and onClick uses view
        // ids to choose the action.
        binding.clickListener = View.OnClickListener { click ->
            onClick(click)
        }
        // The posted Boolean is ignored, so any post triggers a refresh.
        LiveEventBus.get("update_user_info", Boolean::class.java).observe(this) {
            refreshUserInfo()
        }
        refreshUserInfo()
    }

    fun onClick(view: View) {
        // A tap that the limiter reports as a repeat within 500 ms on this fixed key is dropped
        // before any screen opens.
        if (RateLimiter.isDuplicate("com/renbedex/ui/main/fragment/MeFragmentonClick(Landroid/view/View;)V", 500L)) return
        when (view.id) {
            R.id.setting_iv -> {
                // The settings screen starts with request code 1, so its result can come back to
                // this fragment.
                startActivityForResult(
                    Intent(
                        activity, SettingActivity::class.java
                    ), 1
                )
            }

            R.id.user_info_cl -> {
                startActivity(Intent(activity, PersonalInfoActivity::class.java))
            }

            R.id.expiration_ll -> {
                activity?.let {
                    ExpirationActivity.start(it)
                }
            }

            R.id.reserve_ll -> {
                activity?.let {
                    ReserveActivity.start(requireContext(), "https://learn.example/sub/reserve/index")
                }
            }

            R.id.service_phone_ll -> {
                showHotlineDialog()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUserInfo() {
        val user = UserUtils.getInstance().requireUser()
        ImageLoader.get()
            .load(user.leHeadImage)
            .placeholder(R.drawable.head_default)
            .into(binding.avatarImage)
        binding.captchaText.text = user.showName
        // For example, school "North" and grade "Grade 3" show "North | Grade 3", while a null or
        // empty school shows only the grade.
        binding.switchText.text = if (user.school.isNullOrEmpty()) {
            user.gradeName
        } else {
            user.school + " | " + user.gradeName
        }
    }

    private fun showHotlineDialog() {
        // The call button dials the same string resource that the dialog shows as its message.
        MessageDialog.Builder(hostContext)
            .setTitleRes(R.string.consult_line)
            .setMessageRes(R.string.hot_line_number)
            .setDismissOnClick(true)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.call) { dialog, button ->
                AppUtils.callPhone(
                    hostContext, getString(R.string.hot_line_number)
                )
            }.create().show()
    }
}
