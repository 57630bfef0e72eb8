/*
 * Hosts an exercise web page whose script drives native navigation and study-time reporting
 * through a bridge. Actions from the page arrive in handleOtherAction, are moved onto the UI
 * thread and are dispatched by name. Most of them finish this screen and post events on the
 * home_navigation_tab, memory_reload, data_reload or wrong_reload channels, so the home screen can
 * switch tabs, show its bottom bar and reload a page. The bridge and the lifecycle share the time
 * tracker: the page starts and pauses a training, while onPause and onResume move the tracker
 * between background and foreground.
 */
package com.renbedex.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.JavascriptInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.renbedex.base.WebViewActivity
import com.renbedex.ui.player.utils.PlayerLauncher
import com.renbedex.utils.Utils
import com.renbedex.utils.WebTimeTracker
import app.util.AppLog
import app.util.NightModeUtils
import org.json.JSONObject

class DoExerciseActivity: WebViewActivity() {

    /**
     * 埋点上报定时器
     */
    private val reportTimer = WebTimeTracker()

    // =========================================================================
    // JS Bridge
    // =========================================================================

    override fun getJavascriptInterface(): DoExerciseBridge = DoExerciseBridge(this)

    inner class DoExerciseBridge(private val activity: Activity) : JsBridge(activity) {

        override fun handleOtherAction(action: String?, json: JSONObject?, extra: String?) {
            // Dispatch can finish the activity and start screens, so it is posted to the UI thread
            // rather than run on the thread that delivered the bridge call.
            activity.runOnUiThread { dispatchAction(action, json, this@DoExerciseActivity) }
        }

        /**
         * 提供给H5上报周期内的学习时间
         */
        @JavascriptInterface
        fun getReportTime(trainingId: String): Int {
            // Reads the tracker's reportTime at the moment the page asks, from the bridge thread.
            return reportTimer.reportTime
        }

        private fun dispatchAction(action: String?, json: JSONObject?, activity: DoExerciseActivity) {
            // A null or unknown action reaches the empty else branch and is ignored.
            when (action) {
                "startReport" -> {
                    val data = json?.optJSONObject("data") ?: return
                    // optString returns an empty string rather than null for a missing key, so
                    // an empty id ends the action.
                    val trainingId = data.optString("trainingId").ifEmpty { return }
                    activity.reportTimer.onTrainingStart(trainingId)
                }
                "pauseReport" -> {
                    activity.reportTimer.onTrainingStop()
                }
                "openJDYB" -> Utils.openApp(activity)
                "backTab" -> {
                    val data = json?.optJSONObject("data") ?: return
                    val index  = data.optInt("index")
                    var url: String? = json?.optJSONObject("data")?.optString("url")
                    // A literal "null" string, an empty string or a missing url all become null.
                    // For example, data {"index":1,"url":"null"} gives backToTab(1, null), which
                    // finishes the screen, posts -1001 and then 1, and posts null on data_reload.
                    if (url != "null" && !url.isNullOrEmpty()) {} else url = null
                    activity.backToTab(index, url)
                }
                "pressBackToClose" -> {
                    activity.pressBackToClose(reopenApp = true, reload = true)
                }
                "goListen" -> {
                    val data = json?.optJSONObject("data")?: return
                    // As with trainingId, a missing subjectId arrives as an empty string, not
                    // null, and launches nothing.
                    val subjectId = data.optString("subjectId").ifEmpty { return }
                    // optString gives an empty string when sectionId is missing, so the player can
                    // receive "" rather than null as its starting section.
                    val startMusicId = json?.optJSONObject("data")?.optString("sectionId")
                    PlayerLauncher.launchPlayer(activity, subjectId, startMusicId)
                }
                "goMemory" -> {
                    // Closes the same way as pressBackToClose: the home bottom bar is shown and a
                    // null url is posted on memory_reload.
                    activity.pressBackToClose(reopenApp = true, reload = true)
                }
                "changeTab" -> {
                    val data = json?.optJSONObject("data")?: return
                    val index  = data.optInt("index")
                    // Switches the home tab without finishing this screen. MainActivity selects
                    // and refreshes tabs 0 to 3 and treats only -1000 and -1001 as other commands.
                    LiveEventBus.get<Int>("home_navigation_tab").post(index)
                }
                "continueRemember" -> {
                    var url: String? = json?.optJSONObject("data")?.optString("url")
                    // With a non-empty url, the memory page is told to reload that url; otherwise
                    // the reload event carries null. The bottom bar's visibility is left unchanged
                    // in both cases.
                    if (url != null && !url.isEmpty()) {
                        activity.pressBackToClose(reopenApp = false, reload = true, url = url)
                    } else {
                        activity.pressBackToClose(reopenApp = false, reload = true)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 在主线程关闭页面并切换到主页指定标签
     */
    private fun backToTab(index: Int, url: String?) {
        // runOnUiThread runs the block immediately when already on the UI thread, as it is when
        // called from dispatchAction.
        runOnUiThread { backTab(this@DoExerciseActivity, index, url) }
    }

    /**
     * 在主线程关闭页面
     * @param reopenApp 是否显示主页底部导航
     * @param reload 是否通知记忆页重新加载
     * @param url 重新加载时传递的URL
     */
    private fun pressBackToClose(reopenApp: Boolean? = false, reload: Boolean? = false, url: String? = null) {
        Log.d("goApp", "pressBackToClose------reload=$reload")
        runOnUiThread { onPressBackToClose(this@DoExerciseActivity, reopenApp, reload, url) }
    }

    // =========================================================================
    // 生命周期
    // =========================================================================

    override fun isWhiteStyle(): Boolean = true

    override fun initView() {
        NightModeUtils.applyNightMode(this)
        AppLog.logDebug("DoExerciseActivity---------initObserver")
        super.initView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the base handling, this also shows the home bottom bar and posts a null url on
        // memory_reload.
        pressBackToClose(reopenApp = true, true)
    }

    override fun onPause() {
        super.onPause()
        reportTimer.onBackground()
    }

    override fun onResume() {
        super.onResume()
        reportTimer.onForeground()
    }

    companion object Starter {
        /**
         * The url and the white flag travel as the "url" and "white" extras.
         */
        fun start(context: Context, url: String, white: Boolean = false) {
            val intent = Intent(context, DoExerciseActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("white", white)
            context.startActivity(intent)
        }

        /**
         * 关闭页面并切换到主页指定标签，通知对应页面重新加载
         * [index] 需要跳转主tab的index
         */
        private fun backTab(activity: DoExerciseActivity, index: Int, url: String?) {
            activity.finish()
            // Posting -1001 first makes MainActivity show its bottom bar; the index then selects
            // and refreshes that tab, and the matching reload channel receives the url. Index 3
            // posts no reload event and only switches to the Me tab.
            LiveEventBus.get<Int>("home_navigation_tab").post(-1001)
            LiveEventBus.get<Int>("home_navigation_tab").post(index)
            when (index) {
                0 -> {
                    LiveEventBus.get<String?>("memory_reload").post(url)
                }
                1 -> {
                    LiveEventBus.get<String?>("data_reload").post(url)
                }
                2 -> {
                    LiveEventBus.get<String?>("wrong_reload").post(url)
                }
            }
        }

        /**
         * 关闭页面
         * @param reopenApp 是否显示主页底部导航
         * @param reload 是否通知记忆页重新加载
         * @param url 重新加载时传递的URL
         */
        private fun onPressBackToClose(activity: DoExerciseActivity, reopenApp: Boolean?, reload: Boolean?, url: String?) {
            activity.finish()
            // A null flag counts as false for both reopenApp and reload, so neither event is
            // posted.
            when (reopenApp) {
                true -> LiveEventBus.get<Int>("home_navigation_tab").post(-1001)
                else -> {}
            }
            when (reload) {
                true -> LiveEventBus.get<String?>("memory_reload").post(url)
                else -> {}
            }
        }
    }
}
