/*
 * Hosts a web page and answers its JavaScript bridge messages, which can open another app or start
 * the player for a subject and section. GroupJsBridge only overrides handleCustomMessage, and its
 * when has no else branch, so other actions do nothing here. A "data_reload" bus event makes the
 * fragment load the URL that was posted.
 */
package com.renbedex.ui.main.fragment

import android.app.Activity
import app.binding.WebViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateConstraintLayout
import com.renbedex.base.BaseViewModel
import com.renbedex.base.WebViewFragment
import com.renbedex.ui.player.utils.PlayerLauncher
import com.renbedex.utils.Utils
import org.json.JSONObject

class GroupFragment: WebViewFragment<WebViewBinding,BaseViewModel>() {

    override fun getLayoutId(): Int
    = R.layout.fragment_memory


    override fun getUrl()
    : String = "https://learn.example/sub/group/index"


    override fun getJavascriptInterface(): GroupJsBridge? {
        // A new bridge is built on each call and bound to the hosting activity; requireActivity
        // throws if the fragment is not attached.
        return GroupJsBridge(requireActivity())
    }

    inner class GroupJsBridge(override val activity: Activity): MainJsBridge(activity){

        override fun handleCustomMessage(
            action: String?,
            json: JSONObject?,
            params: String?
        ) {
            when(action)
            {
                "openJDYB" -> {
                    Utils.openApp(activity)
                }
                "goListen" -> {
                    // Nothing is launched when json or its "data" object is missing; a missing
                    // subjectId becomes "" and launches nothing either.
                    json?.let {
                        val data=it.optJSONObject("data")
                        data?.let {
                            val subjectId = data.optString("subjectId").ifEmpty { return }
                            PlayerLauncher.launchPlayer(
                                activity, subjectId, data.optString("sectionId")
                            )
                        }

                    }
                }
            }
        }
    }

    /**
     * The observer is tied to this fragment's lifecycle, so the subscription ends with the
     * fragment.
     */
    override fun initView() {
        // 监听数据页重新加载
        LiveEventBus.get("data_reload", String::class.java).observe(this) { url ->
            loadUrl(url)
        }
    }

    override fun getStateLayout(): StateConstraintLayout {
        // The base class gets the state layout and web view from the binding.
        return binding.rootLayout
    }

    override fun getWebView(): JDWebView {
        return binding.webView
    }
}
