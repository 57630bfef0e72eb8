/*
 * Displays the signed-in user's avatar, name, school or region, and grade label, and routes taps
 * to name editing or password change. The user is read from UserUtils in initData and again
 * whenever an update_user_info event arrives. UpdatePersonalInfoActivity posts that event after a
 * successful save, so this screen refreshes on return.
 */
package com.renbedex.ui.userinfo

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.renbedex.R
import com.renbedex.base.BaseActivity
import com.renbedex.base.BaseViewModel
import com.renbedex.model.User
import com.renbedex.ui.login.PwdChangeActivity
import com.renbedex.utils.LabelUtils
import com.renbedex.utils.UserUtils
import app.binding.ProfileBinding
import image.ImageLoader
import app.throttle.RateLimiter
import toast.ToastUtils

class PersonalInfoActivity : BaseActivity<ProfileBinding, BaseViewModel>() {

    override fun getPageTitle(): String {
        return "个人信息"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_info
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun isWhiteStyle(): Boolean {
        return true
    }

    override fun initView() {
        // The observer is bound to this activity's lifecycle and ignores the event value. Any post
        // just reloads the stored user.
        LiveEventBus.get("update_user_info", Boolean::class.java)
            .observe(this) { result: Boolean ->
                val user = UserUtils.getInstance().requireUser()
                showUserInfo(user)
            }
    }

    override fun initData() {
        // The layout routes its clicks through this listener, which onViewClick splits by view id.
        binding.clickListener = View.OnClickListener(this::onViewClick)

        val user = UserUtils.getInstance().requireUser()
        showUserInfo(user)
    }

    @SuppressLint("SetTextI18n")
    private fun showUserInfo(user: User) {
        // 用户头像
        ImageLoader.get()
            .load(user.leHeadImage)
            .placeholder(R.drawable.head_default)
            .error(R.drawable.head_default)
            .into(binding.avatarImage)

        // Region parts are joined with slashes and empty ones are skipped. Province P, district D
        // and subdistrict S give P/D/S, and a missing province gives D/S. The region is shown only
        // when school is null or empty.
        val provinceEmpty = user.province.isNullOrEmpty()
        val showProvince = if (provinceEmpty) "" else user.province + "/"
        val showCity = if (user.districtname.isNullOrEmpty()) "" else user.districtname + "/"
        val showArea = if (user.subdistrictname.isNullOrEmpty()) "" else user.subdistrictname

        // 姓名
        binding.signText.text = user.showName
        // 学校
        binding.descText.text = if (user.school.isNullOrEmpty()) showProvince + showCity + showArea else user.school

        // 等级
        val grade = user.grade
        if (!grade.isNullOrEmpty()) {
            // The grade is split at its first "-". For example, "G-0000" shows
            // formatLabelAlt("G"), while "G-3" shows "3" followed by formatLabel("G"). A grade
            // without "-" is both the label and the level.
            val index = user.grade?.indexOf("-") ?: 0
            val span = user.grade?.substring(index + 1)
            // Only an exact 0000 suffix takes the alternate label path. Any other suffix,
            // including one with further dashes such as G-1-2, is shown as the level, here 1-2.
            if ("0000" == span) {
                val showText = user.grade?.substringBefore("-")
                binding.levelText.text = LabelUtils.formatLabelAlt(showText, user.gradeType)
            } else {
                val startIndex = user.grade?.indexOf("-") ?: -1
                val level = user.grade?.substring(startIndex + 1) ?: ""
                val showText = user.grade?.substringBefore("-")
                binding.levelText.text = level + LabelUtils.formatLabel(showText, user.gradeType)
            }
        }
    }

    private fun onViewClick(v: View) {
        // Taps repeated within the 500 window are ignored.
        if (RateLimiter.isDuplicate("com/renbedex/ui/userinfo/PersonalInfoActivityonViewClick(Landroid/view/View;)V", 500)) {
            return
        }
        when (v.id) {

            R.id.name_tv -> {
                // Saving a new name there posts update_user_info, which refreshes this screen
                // through the observer in initView.
                startActivity(Intent(this, UpdatePersonalInfoActivity::class.java))
            }
            R.id.password_tv -> {
                val mobilebind = UserUtils.getInstance().requireUser().mobilebind
                // Password change opens only when mobilebind is exactly 1. Null or any other value
                // shows a prompt instead.
                if (mobilebind == null || mobilebind != 1) {
                    ToastUtils.showToast("请先完善个人信息")
                } else {
                    PwdChangeActivity.start(this, false)
                }
            }
        }
    }

}
