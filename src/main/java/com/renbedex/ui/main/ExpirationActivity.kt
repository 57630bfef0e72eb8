/*
 * Shows a fixed web page titled 有效期 in a white-style web view and lets its script send the user
 * back to the memory tab. Only the goMemory action is handled: it finishes this screen and posts 0
 * on home_navigation_tab, which makes the home screen select and refresh its memory tab. Any other
 * action is ignored.
 */
package com.renbedex.ui.main

import android.content.Context
import android.content.Intent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.renbedex.base.WebViewActivity
import org.json.JSONObject

class ExpirationActivity: WebViewActivity() {

    // =========================================================================
    // JS Bridge
    // =========================================================================

    override fun getJavascriptInterface(): ExpirationBridge = ExpirationBridge()

    inner class ExpirationBridge : JsBridge(this@ExpirationActivity) {

        override fun handleOtherAction(action: String?, json: JSONObject?, extra: String?) {
            // Dispatch finishes the activity, so it is moved onto the UI thread first.
            this@ExpirationActivity.runOnUiThread { dispatchAction(action, this@ExpirationActivity) }
        }

        private fun dispatchAction(action: String?, activity: ExpirationActivity) {
            when (action) {
                "goMemory" -> {
                    activity.finish()
                    LiveEventBus.get<Int>("home_navigation_tab").post(0)
                }
                else -> {}
            }
        }
    }

    companion object Starter {
        fun start(context: Context) {
            context.startActivity(Intent(context, ExpirationActivity::class.java))
        }
    }

    override fun getUrl(): String {
        return "https://learn.example/sub/reserveList/index?from=owner"
    }

    override fun isWhiteStyle(): Boolean = true

    override fun getPageTitle(): String {
        return "有效期"
    }
}
