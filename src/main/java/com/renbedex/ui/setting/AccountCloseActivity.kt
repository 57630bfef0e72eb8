/*
 * Shows the account closing page. It only supplies its layout and uses a plain BaseViewModel with
 * BaseActivity.
 */
package com.renbedex.ui.setting

import app.binding.AbstractHeadBinding
import com.zenvaro.renbedex.R
import com.renbedex.base.BaseActivity
import com.renbedex.base.BaseViewModel

class AccountCloseActivity :
    BaseActivity<AbstractHeadBinding, BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_account_close
}
