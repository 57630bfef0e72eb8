/*
 * Hosts the wrong-question web page in a WebView and times training for it. Lifecycle callbacks
 * move a WebTimeTracker between foreground and background, while the page starts and stops
 * training through the bridge and reads the tracked time back. A "wrong_reload" bus event loads a
 * new URL into the same page.
 */
package com.renbedex.ui.main.fragment

import android.app.Activity
import android.webkit.JavascriptInterface
import app.binding.WebViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateConstraintLayout
import com.renbedex.base.BaseViewModel
import com.renbedex.base.WebViewFragment
import com.renbedex.ui.main.DoExerciseActivity
import com.renbedex.utils.WebTimeTracker
import org.json.JSONObject

class WrongQuestionFragment : WebViewFragment<WebViewBinding, BaseViewModel>() {
    /**
     * The fragment's lifecycle callbacks and the inner bridge share this tracker, so both act on
     * one timer.
     */
    private val reportTimer = WebTimeTracker()

    override fun onPause() {
        super.onPause()
        reportTimer.onBackground()
    }

    override fun onResume() {
        super.onResume()
        reportTimer.onForeground()
    }

    override fun getJavascriptInterface(): WrongQuestionJsBridge {
        return WrongQuestionJsBridge(requireActivity())
    }

    override fun initView() {
        LiveEventBus.get("wrong_reload", String::class.java)
            .observe(this) {
                loadUrl(it)
            }
    }

    override fun getStateLayout(): StateConstraintLayout {
        return binding.rootLayout
    }

    override fun getWebView(): JDWebView {
        return binding.webView
    }

    /**
     * This layout has to supply the rootLayout and webView that the binding getters above return.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_memory
    }

    override fun getUrl() = "https://web.example/sub/wrongQuestionBook/index"

    /**
     * Declared inner so it can reach reportTimer and the fragment's context.
     */
    inner class WrongQuestionJsBridge(override val activity: Activity) : MainJsBridge(activity) {

        @JavascriptInterface
        fun getReportTime(trainingId: String): Int {
            return reportTimer.reportTime
        }

        override fun handleCustomMessage(action: String?, json: JSONObject?, params: String?) {
            when (action) {
                "startReport" -> {
                    // optString returns an empty string rather than null for a missing key, so
                    // an empty value skips the call as a missing "data" object does.
                    val trainingId = json?.optJSONObject("data")?.optString("trainingId")?.ifEmpty { null } ?: return
                    reportTimer.onTrainingStart(trainingId)
                }
                "pauseReport" -> {
                    reportTimer.onTrainingStop()
                }
                "otherExercise" -> {
                    // Same rule as above: a missing "url" starts nothing.
                    val url = json?.optJSONObject("data")?.optString("url")?.ifEmpty { null } ?:return
                    DoExerciseActivity.start(this@WrongQuestionFragment.requireContext(),url)
                }
            }
        }
    }
}
