package com.renbedex.base

import android.widget.TextView
import app.binding.AbstractHeadWebBinding
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateHeadLayout

open class HeadWebViewActivity : WebViewActivity2<AbstractHeadWebBinding, BaseViewModel>() {

    override val layoutId: Int
        get() = R.layout.activity_webview_head
    override val stateLayout: StateHeadLayout
        get() = binding.headLayout
    override val webView: JDWebView
        get() = binding.webView
    override val titleView: TextView
        get() = binding.headLayout.titleTv

    override val pageTitle: String?
        get() = intent.getStringExtra("title") ?: ""

    override fun getJavascriptInterface(): Any {
        return JsBridge(this)
    }

    override val isWhiteStyle: Boolean
        get() = intent.getBooleanExtra("white", false)

    override fun onWebViewReady() {
        if (isWhiteStyle) {
            binding.dark = true
        }
    }

    override val url: String
        get() = intent.getStringExtra("url") ?: ""

    companion object
}
