/*
 * Web page screen with a header: it points BaseWebViewActivity's hooks at the header layout, web
 * view and header title, and exposes a JsBridge to scripts. It reads its URL, title and style from
 * the "url", "title" and "white" intent extras.
 */
package com.renbedex.base

import android.widget.TextView
import app.binding.AbstractHeadWebBinding
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateHeadLayout

open class HeadWebViewActivity : BaseWebViewActivity<AbstractHeadWebBinding, BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_webview_head
    override fun getStateLayout(): StateHeadLayout = binding.headLayout
    override fun getWebView(): JDWebView = binding.webView
    override fun getTitleView(): TextView = binding.headLayout.titleTv

    override fun getPageTitle(): String? = intent.getStringExtra("title") ?: ""

    override fun getJavascriptInterface(): Any {
        return JsBridge(this)
    }

    /**
     * A missing extra means false, so BaseActivity skips night mode; true also sets binding.dark
     * once the web view is ready.
     */
    override fun isWhiteStyle(): Boolean = intent.getBooleanExtra("white", false)

    override fun onWebViewReady() {
        if (isWhiteStyle()) {
            binding.dark = true
        }
    }

    override fun getUrl(): String = intent.getStringExtra("url") ?: ""

    companion object
}
