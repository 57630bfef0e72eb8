/*
 * Shows either a user agreement or a privacy page in a headed web view, filling the
 * HeadWebViewActivity hooks from the binding. The "useAgreement" extra picks both the title and
 * the article id in the URL. Launcher.start sets that extra and plays a bottom slide-in, and
 * finish plays the matching slide-out.
 */
package com.renbedex.ui.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateHeadLayout
import com.renbedex.base.BaseViewModel
import com.renbedex.base.HeadWebViewActivity

class AgreementActivity : HeadWebViewActivity() {

	override fun getTitleView(): TextView {
		return binding.headLayout.titleTv
	}

	override fun getPageTitle(): String {
		// With no extras bundle this gives false and the privacy title; with extras that lack the
		// key, the default true gives the user agreement title.
		val useAgreement = intent.extras?.getBoolean("useAgreement", true) ?: false
		return if (useAgreement) {
			"用户使用协议"
		} else "隐私协议"
	}

	override fun isWhiteStyle(): Boolean {
		return true
	}

	override fun onWebViewReady() {
		binding.dark = true
	}

	override fun getStateLayout(): StateHeadLayout {
		return binding.headLayout
	}

	override fun getWebView(): JDWebView {
		return binding.webView
	}

	override fun getUrl(): String {
		val useAgreement = intent.extras?.getBoolean("useAgreement", true) ?: false
		// True loads article 2702 and false loads 2703, reading the extra the same way as
		// getPageTitle so title and page match.
		val id = if (useAgreement) 2702 else 2703
		return "https://cms.portal.example/article/detail?article_id=${id}"
	}

	override fun getViewModelClass(): Class<BaseViewModel> {
		return BaseViewModel::class.java
	}

	override fun finish() {
		super.finish()
		// Runs after super.finish so the exit animation pairs with the slide-in from
		// Launcher.start.
		overridePendingTransition(R.anim.activity_silent, R.anim.activity_bottom_out)
	}

	companion object Launcher {
		fun start(context: Context, useAgreement: Boolean) {
			val intent = Intent(context, AgreementActivity::class.java)
			intent.putExtra("useAgreement", useAgreement)
			context.startActivity(intent)
			(context as Activity).overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_silent)
		}
	}
}
