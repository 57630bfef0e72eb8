/*
 * Lets the user edit their display name and save it to the server. The text watcher keeps a
 * trimmed copy of the input in name. saveUserInfo validates it and asks the ViewModel to update.
 * The userInfoResult observer then closes the loading dialog, stores the new name locally and
 * posts update_user_info so PersonalInfoActivity reloads before this screen finishes.
 */
package com.renbedex.ui.userinfo

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.ApiResult
import com.zenvaro.renbedex.R
import com.renbedex.base.BaseActivity
import com.renbedex.model.User
import com.renbedex.utils.UserUtils
import app.binding.PersonalInfoBinding
import app.dialog.LoadingManager
import entity.ApiPayload
import app.throttle.RateLimiter
import toast.ToastUtils

class UpdatePersonalInfoActivity : BaseActivity<PersonalInfoBinding, PersonalInfoViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_update_info
    }

    override fun getViewModelClass(): Class<PersonalInfoViewModel> {
        return PersonalInfoViewModel::class.java
    }

    override fun initView() {
        viewModel.userInfoResult.observe(this){result ->
            updateUserInfoComplete(result)
        }
    }

    override fun initData() {
        binding.viewModel = viewModel
        binding.onClickListener = View.OnClickListener(this::onViewClick)

        val user = UserUtils.getInstance().requireUser()
        // Seeding name with showName means that saving without edits is caught as no change.
        name = user.showName
        postUsername(user)
        addNameWatcher()
    }

    /**
     * Holds the trimmed input. It starts as the stored showName and changes only through the text
     * watcher.
     */
    private var name = ""

    private fun addNameWatcher() {
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Trimming turns spaces-only input into an empty name, which saveUserInfo rejects.
                name = editable.toString().trim()
            }
        })
    }

    private fun updateUserInfoComplete(result: ApiResult<ApiPayload>) {
        LoadingManager.dismissLoading()
        if (result.isSuccess) {
            ToastUtils.showSuccess("修改成功")
            val user = UserUtils.getInstance().requireUser()
            // The stored user changes only after the server confirms. It is saved before the event
            // is posted, so the observing screen reads the new value.
            user.leUsername = name
            UserUtils.getInstance().saveUser(user)
            LiveEventBus.get<Boolean>("update_user_info").post(true)
            finish()
        } else {
            val e = result.exceptionOrNull()
            ToastUtils.showToast(e?.message)
        }
    }

    private fun postUsername(user: User) {
        viewModel.username.postValue(user.showName)
    }

    private fun onViewClick(v: View) {
        if (RateLimiter.isDuplicate("com/renbedex/ui/userinfo/UpdatePersonalInfoActivityonViewClick(Landroid/view/View;)V", 500)) {
            return
        }
        val viewId = v.id
        if (viewId == R.id.save_btn) {
            saveUserInfo()
        }
    }

    private fun saveUserInfo() {
        val user = UserUtils.getInstance().requireUser()
        // The no-change check runs before the empty check. For example, input "  Li " against
        // showName "Li" trims to "Li" and reports no change.
        if (name == user.showName) {
            ToastUtils.showToast("未作出修改")
            return
        }
        if (name.isEmpty()) {
            ToastUtils.showToast("请输入姓名")
            return
        }
        viewModel.updatePersonInfo(name)
        // The loading dialog shown here is dismissed in updateUserInfoComplete on either outcome.
        LoadingManager.attach(this).showLoading()
    }

}
