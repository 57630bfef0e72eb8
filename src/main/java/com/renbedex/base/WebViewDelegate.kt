/*
 * Drives a JDWebView for a host screen. Callers chain the setters, which each return this, then
 * call bindListeners to attach the chrome client, load callbacks, retry and download handling, and
 * then load a URL. webView and context are lateinit, so setWebView must come before binding,
 * loading and back handling, and setContext before any download. Page file choosers are parked in
 * fileCallback, passed to webViewCallBack, and answered through onActivityResult. Back presses go
 * through onBackPressedCallBack and handleBack, which walk web history before leaving.
 */
package com.renbedex.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.dialog.MessageDialog
import app.util.AppLog
import app.util.CameraHelper
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateConstraintLayout
import toast.ToastUtils
import webcallback.JDWebChromeClient
import webcallback.TimerCallback
import picker.FilePickerUtil

class WebViewDelegate() {

    private lateinit var webView: JDWebView
    private var stateLayout: StateConstraintLayout? = null
    private var titleView: TextView? = null
    private lateinit var context: Context
    private var activity: Activity? = null
    private var keepTitle = false
    /**
     * When true, leaving the page goes through the activity's own back dispatch; when false,
     * handleBack finishes the activity.
     */
    private var useSystemBack = false
    /**
     * onResume re-enables the back callback only when this and useSystemBack are both true.
     */
    private var backCallbackEnabled = true
    private lateinit var originUrl: String
    /**
     * Pending file chooser answer; onActivityResult takes it, and cameraUri is what it receives
     * after a camera result.
     */
    var fileCallback: ValueCallback<Array<Uri?>?>? = null
    var cameraUri: Uri? = null

    private var webViewCallBack: WebViewCallBack? = null

    interface WebViewCallBack {
        fun onFileChooser(
            filePathCallback: ValueCallback<Array<Uri?>?>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        )

        fun onBackIntercepted(): Boolean = false  // 默认不拦截
    }

    val onBackPressedCallBack: OnBackPressedCallback by lazy {
        // Created disabled, so it is enabled only by onResume or after a system back in
        // handleBack. The interceptor gets the first chance to consume the press.
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (webViewCallBack?.onBackIntercepted() == true) {
                    return
                }
                handleBack()
            }
        }
    }

    private fun bindChromeClient() {
        webView.chromeHandler = object : JDWebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                val currentActivity = activity
                // Without an activity there is nothing to host a dialog, so the default WebView
                // handling applies.
                if (currentActivity == null) {
                    return super.onJsAlert(view, url, message, result)
                }
                showAlert(message, currentActivity)
                // Confirming right after show lets the page's alert() return at once instead of
                // waiting for the dialog.
                result.confirm()
                return true
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                AppLog.logDebug("title$title")
                if (title.isNullOrEmpty() || title.startsWith("http")) {
                    return
                }
                titleView?.text = title
            }

            override fun onShowFileChooser(
                view: WebView?,
                callback: ValueCallback<Array<Uri?>?>?,
                params: WebChromeClient.FileChooserParams?
            ): Boolean {
                // Returning true takes over the chooser, so the stored callback must be answered
                // later, which onActivityResult does.
                fileCallback = callback
                webViewCallBack?.onFileChooser(callback, params)
                return true
            }

        }
    }

    private fun bindProgressListener() {
        webView.callback = object : TimerCallback() {
            override fun onLoadError(errorCode: Int, description: String?) {
                if (!keepTitle) {
                    titleView?.visibility = View.VISIBLE
                }
                stateLayout?.showDefaultError()
            }

            override fun onLoadSuccess() {
                if (keepTitle) {
                    titleView?.visibility = View.GONE
                }
                stateLayout?.hideAll()
            }
        }
    }

    private fun bindRetryListener() {
        // Retries the current page, or originUrl when the web view's url is null or empty.
        stateLayout?.setRetryListener { loadUrlOrOrigin(webView.url) }
    }

    private fun bindDownloadListener() {
        webView.setDownloadListener { url, _, _, _, _ ->
            when {
                // Matching is on the end of the raw URL and is case-sensitive, so "a.PDF" or
                // "a.apk?v=2" reach no branch and are ignored.
                url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".docx")
                        || url.endsWith(".ppt") || url.endsWith(".pptx")
                        || url.endsWith(".xls") || url.endsWith(".xlsx") -> {
                    ToastUtils.show("不支持的文件格式")
                }

                url.endsWith(".apk") -> {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        val uri = Uri.parse(url)
                        intent.data = uri
                        // Hands the .apk URL to whatever app handles ACTION_VIEW; a failure such
                        // as having no handler is logged rather than thrown.
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        AppLog.logErrorWithCaller(e.message.toString())
                    }
                }
            }
        }
    }

    fun setOriginUrl(originUrl: String): WebViewDelegate {
        this.originUrl = originUrl
        return this
    }

    fun setStateLayout(stateLayout: StateConstraintLayout): WebViewDelegate {
        this.stateLayout = stateLayout
        return this
    }

    fun setViewStub(stub: ViewStub?): WebViewDelegate {
        return this
    }

    fun setTitleView(titleView: TextView?): WebViewDelegate {
        this.titleView = titleView
        return this
    }

    fun setWebView(webView: JDWebView): WebViewDelegate {
        this.webView = webView
        return this
    }

    fun setWebViewCallBack(webViewCallBack: WebViewCallBack): WebViewDelegate {
        this.webViewCallBack = webViewCallBack
        return this
    }

    fun showAlert(message: String, activity: Activity) {
        MessageDialog.Builder(activity)
            .setTitleRes(R.string.prompt)
            .setMessage(message)
            .setDismissOnClick(true)
            .setNegativeButton(R.string.confirm) { dialog, button -> }
            .create().show()
    }

    fun handleBack() {
        if (webView.canGoBack()) {
            AppLog.logErrorWithCaller("webView.canGoBack()")
            webView.goBack()
        } else {
            // Disabling the callback first keeps activity.onBackPressed from dispatching straight
            // back into it. Re-enabling it afterward lets the next press reach the web view again.
            if (useSystemBack) {
                onBackPressedCallBack.isEnabled = false
                activity?.onBackPressed()
                onBackPressedCallBack.isEnabled = true
            } else {
                activity?.finish()
            }
        }
    }

    fun bindListeners(): WebViewDelegate {
        bindChromeClient()
        bindProgressListener()
        bindRetryListener()
        bindDownloadListener()
        return this
    }

    fun evaluateJavascript(javascript: String) {
        // Runs the script through a javascript: URL, so no result comes back to the caller.
        webView.loadUrl("javascript:" + javascript)
    }

    fun loadUrl(url: String) {
        if (url.isEmpty()) return
        AppLog.logDebug("loadUrl $url")
        // The load callback clears this loading state in onLoadSuccess or replaces it with the
        // error state in onLoadError.
        stateLayout?.showLoading()
        webView.loadUrl(url)
    }

    fun loadUrlOrOrigin(url: String?) {
        if (url.isNullOrEmpty()) {
            loadUrl(originUrl)
        } else {
            loadUrl(url)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A callback may be answered only once: the pending one is taken and cleared.
        val fileCallback = fileCallback ?: return
        this.fileCallback = null
        // Example: a canceled picker gives a non-OK result, reaches the last branch and answers
        // null, which tells the page that nothing was chosen.
        if (requestCode == 10000 &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            val uris: Array<Uri?> = FilePickerUtil.parseUris(data).toTypedArray()
            fileCallback.onReceiveValue(uris)
        } else if (requestCode == CameraHelper.requestCode && resultCode == Activity.RESULT_OK) {
            // If cameraUri was never set, the page receives an array holding one null.
            fileCallback.onReceiveValue(arrayOf(cameraUri))
        } else {
            fileCallback.onReceiveValue(null)
        }
    }

    fun destroyWebView() {
        // Detaching first, then stopping and clearing, keeps destroy as the last call, since the
        // web view must not be used after it.
        val parent = webView.getParent()
        parent?.let {
            (it as ViewGroup).removeView(webView)
        }
        webView.stopLoading()
        webView.removeAllViewsInLayout()
        webView.removeAllViews()
        webView.removeJavascriptInterface("android")
        webView.setDownloadListener(null)
        webView.destroy()
    }

    fun onResume() {
        if (backCallbackEnabled && useSystemBack) {
            onBackPressedCallBack.isEnabled = true
        }
    }

    fun setBackCallbackEnabled(enabled: Boolean): WebViewDelegate {
        backCallbackEnabled = enabled
        return this
    }

    fun setContext(context: Context): WebViewDelegate {
        this.context = context;
        // A non-Activity context leaves activity null, so alerts use the default handling and
        // handleBack does nothing once web history runs out.
        if (context is Activity) {
            activity = context
        }
        return this
    }

    fun setUseSystemBack(useSystem: Boolean): WebViewDelegate {
        useSystemBack = useSystem
        return this
    }
}
