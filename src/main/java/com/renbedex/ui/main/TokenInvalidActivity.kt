/*
 * Shows a login-expired dialog over a blank screen, logging the user out first; the only way
 * forward is the dialog's button, which opens the login screen. MainActivity registers this class
 * with ReportCallback and AppConfig as the screen to open when a token becomes invalid.
 */
package com.renbedex.ui.main

import android.content.DialogInterface
import android.os.Bundle
import com.zenvaro.renbedex.R
import com.renbedex.base.BaseActivity
import com.renbedex.base.BaseViewModel
import com.renbedex.ui.login.LoginActivity
import com.renbedex.utils.UserUtils
import app.binding.ConstraintBinding
import app.dialog.MessageDialog

class TokenInvalidActivity : BaseActivity<ConstraintBinding, BaseViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLoginExpiredDialog()
    }

    override fun getLayoutId(): Int = R.layout.activity_token

    /**
     * Back does nothing, which leaves the dialog's button as the only way on.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    private fun showLoginExpiredDialog() {
        UserUtils.getInstance().logout()
        val dialog = MessageDialog.Builder(this)
            .setTitle("登录过期")
            .setMessage("登录过期，请重新登录")
            .setNegativeButton(R.string.confirm) { _: DialogInterface?, _: Int ->
                // 先跳转登录页，直接关闭会露出桌面
                LoginActivity.start(this@TokenInvalidActivity)
            }
            .create()
        dialog.show()
    }

    companion object TokenInvalidStarter
}
