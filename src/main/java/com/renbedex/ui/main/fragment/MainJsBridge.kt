/*
 * Turns web-page actions into navigation-tab events. The three tab actions post an Int on the
 * "home_navigation_tab" bus channel, and any other action falls through to handleCustomMessage,
 * which subclasses override. All of it runs on the UI thread.
 */
package com.renbedex.ui.main.fragment

import android.app.Activity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import org.json.JSONObject

open class MainJsBridge(open val activity: Activity) : JsBridge(activity) {

    override fun handleOtherAction(action: String?, json: JSONObject?, params: String?) {
        activity.runOnUiThread {
            when (action) {
                "changeTab" -> {
                    // With no "data" object nothing is posted, while a "data" object lacking
                    // "index" posts 0, the optInt default.
                    val index = json?.optJSONObject("data")?.optInt("index") ?: return@runOnUiThread
                    LiveEventBus.get<Int>("home_navigation_tab").post(index)
                }
                "hideTab" -> {
                    LiveEventBus.get<Int>("home_navigation_tab").post(-1000)
                }
                "showTab" -> {
                    LiveEventBus.get<Int>("home_navigation_tab").post(-1001)
                }
                else -> handleCustomMessage(action, json, params)
            }
        }
    }

    open fun handleCustomMessage(action: String?, json: JSONObject?, params: String?) {}
}
