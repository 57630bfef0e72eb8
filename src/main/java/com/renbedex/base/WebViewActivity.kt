package com.renbedex.base

import app.binding.AbstractWebConstraintBinding
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout

open class WebViewActivity : WebViewActivity2<AbstractWebConstraintBinding, BaseViewModel>() {

    override val layoutId: Int
        get() = R.layout.activity_webview
    override val stateLayout: StateConstraintLayout
        get() = binding.stateLayout
    override val webView: JDWebView
        get() = binding.webView

    override fun getJavascriptInterface(): Any {
        return JsBridge(this)
    }

    override val url: String
        get() = intent.getStringExtra("url") ?: ""

    override val isWhiteStyle: Boolean
        get() = intent.getBooleanExtra("white", false)

    companion object

}
