/*
 * Shows a web page given by url in a white-style web view, using only the base bridge, so the page
 * gets no extra native actions. Night mode is applied before the base class sets up its view.
 * start passes the url and the white flag as the "url" and "white" extras.
 */
package com.renbedex.ui.main

import android.content.Context
import android.content.Intent
import com.zenvaro.webview.JsBridge
import com.renbedex.base.WebViewActivity
import app.util.NightModeUtils

class ReserveActivity: WebViewActivity() {

    // =========================================================================
    // JS Bridge
    // =========================================================================

    override fun getJavascriptInterface(): JsBridge = JsBridge(this)

    // =========================================================================
    // 生命周期
    // =========================================================================

    override fun isWhiteStyle(): Boolean = true

    override fun initView() {
        NightModeUtils.applyNightMode(this)
        super.initView()
    }

    companion object Starter {
        fun start(context: Context, url: String, white: Boolean = false) {
            val intent = Intent(context, ReserveActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("white", white)
            context.startActivity(intent)
        }
    }
}
