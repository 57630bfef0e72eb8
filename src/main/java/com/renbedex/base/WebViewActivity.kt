/*
 * Web page screen without a header title: it maps BaseWebViewActivity's hooks to this layout's
 * constraint state layout and web view, and exposes a JsBridge. It takes its URL and style from
 * the "url" and "white" extras, with "" and false when they are absent.
 */
package com.renbedex.base

import app.binding.AbstractWebConstraintBinding
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout

open class WebViewActivity : BaseWebViewActivity<AbstractWebConstraintBinding, BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_webview
    override fun getStateLayout(): StateConstraintLayout = binding.constraintLayout
    override fun getWebView(): JDWebView = binding.webView

    override fun getJavascriptInterface(): Any {
        return JsBridge(this)
    }

    override fun getUrl(): String = intent.getStringExtra("url") ?: ""

    override fun isWhiteStyle(): Boolean = intent.getBooleanExtra("white", false)

    companion object

}
