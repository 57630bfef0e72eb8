package com.renbedex.base

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewStub
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateConstraintLayout
import com.renbedex.utils.DeviceUtils
import app.dialog.BottomSheetDialog
import app.dialog.MessageDialog
import permission.PermissionRequest
import picker.FilePickerUtil
import toast.ToastUtils
import app.util.AppUtils
import app.util.CameraHelper

/**
 * Activity-level composer for [WebViewDelegate].
 *
 * Handles:
 * - File picker (camera + gallery)
 * - Permission handling for camera + storage
 * - JavaScript bridge (addJavascriptInterface)
 * - WebView lifecycle management
 *
 * Subclasses must provide:
 * - A ViewBinding for the layout (inherited from BaseActivity)
 * - A WebView view reference
 * - StateConstraintLayout (for state management)
 */
abstract class BaseWebViewActivity<D : ViewDataBinding, V : BaseViewModel> : BaseActivity<D, V>() {

    /**
     * Assigned in initView; lifecycle callbacks that run before it would throw on the
     * uninitialized lateinit.
     */
    lateinit var webViewDelegate: WebViewDelegate

    abstract fun getWebView(): JDWebView
    abstract fun getStateLayout(): StateConstraintLayout

    /** Optional title text view. Override when the layout has one. */
    open fun getTitleView(): TextView? = null

    /** Optional ViewStub handed to the delegate. Override when the layout has one. */
    open val errorViewStub: ViewStub? = null

    /** URL that the page loads. */
    abstract fun getUrl(): String

    /** Optional JavaScript bridge interface object to add before loading URL. */
    open fun getJavascriptInterface(): Any? = null

    /**
     * Order matters: the delegate must exist before the bridge, title and onWebViewReady, and the
     * origin URL is set before the load.
     */
    override fun initView() {
        // ── 1. Create & configure the WebViewDelegate ──
        webViewDelegate = WebViewDelegate()
            .setContext(this)
            .setUseSystemBack(false)
            .setBackCallbackEnabled(false)
            .setWebView(getWebView())
            .setStateLayout(getStateLayout())
            .setTitleView(getTitleView())
            .setViewStub(errorViewStub)
            .setWebViewCallBack(object : WebViewDelegate.WebViewCallBack {
                override fun onFileChooser(
                    filePathCallback: ValueCallback<Array<Uri?>?>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ) {
                    // Only the callback is passed on; fileChooserParams (accept types, capture
                    // mode) is ignored here.
                    showFileChooser(filePathCallback)
                }
            })
            .bindListeners()

        // ── 2. Add JavaScript bridge (before loading URL) ──
        getJavascriptInterface()?.let {
            // Added before the first loadUrl so the page sees the "android" object from its first
            // script; the name must match what the page's JavaScript calls.
            getWebView().addJavascriptInterface(it, "android")
        }

        // ── 3. Set title if provided ──
        getPageTitle()?.let { title -> getTitleView()?.text = title }

        // ── 4. Subclass setup before loading ──
        onWebViewReady()

        // ── 5. Set origin URL ──
        webViewDelegate.setOriginUrl(getUrl())

        // ── 6. Load URL ──
        webViewDelegate.loadUrl(getUrl())
    }

    /**
     * Title-bar back follows the same path as the system back key.
     */
    override fun titleBackClick(v: View?) = onBackPressed()

    /**
     * Called after delegate configuration is complete, before URL loading.
     */
    open fun onWebViewReady() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so the delegate can hand picker or camera results back to the
        // page.
        webViewDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request codes 0 and 1 are handled by the Activity's handlePermissionResult; other codes
        // are ignored there.
        handlePermissionResult(requestCode, grantResults)
    }

    override fun onBackPressed() {
        // super is never called, so the Activity only closes if the delegate decides to, for
        // example when the page has no history left.
        webViewDelegate.handleBack()
    }

    override fun onDestroy() {
        // The WebView is torn down before super.onDestroy, while the view tree still exists.
        webViewDelegate.destroyWebView()
        super.onDestroy()
    }

    // ═══════════════════════════════════════════════════════════════
    //  File chooser & permissions
    // ═══════════════════════════════════════════════════════════════

    open fun showFileChooser(filePathCallback: ValueCallback<Array<Uri?>?>?) {
        // On these devices the chooser dialog is skipped and the camera is asked for directly, so
        // no gallery option is offered.
        if (DeviceUtils.isSpecialModel()) {
            // Skips the chooser dialog and asks for the camera directly
            requestCameraPermission()
        } else {
            // The dialog is neither cancelable nor closed by an outside touch, so the page's file
            // callback is only answered with null through "取消".
            BottomSheetDialog.Builder(this)
                .setTitle("选择图片")
                .addItem("拍照") {
                    it.dismiss()
                    requestCameraPermission()
                }
                .addItem("相册") {
                    it.dismiss()
                    requestStoragePermission()
                }
                .setNegativeButton("取消") {
                    it.dismiss()
                    // Answering null tells the WebView the choice was cancelled; an unanswered
                    // callback can block later file inputs on the page.
                    webViewDelegate.fileCallback?.onReceiveValue(null)
                }
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show()
        }
    }

    /**
     * Single-image picker; 10000 is the request code under which the result reaches
     * onActivityResult.
     */
    fun openImagePicker() {
        FilePickerUtil.builder()
            .setMaxCount(1)
            .setSpanCount(4)
            .setShowCamera(true)
            .setOnMaxReached { ToastUtils.show("最多选择1张图片") }
            .start(this, 10000)
    }

    fun onCameraPermissionGranted() {
        // The captured photo is stored on the delegate so the later activity result can be matched
        // to it.
        webViewDelegate.cameraUri = CameraHelper.takePhoto(this)
    }

    /**
     * Shown when the system says a rationale is due; "next step" repeats the request through the
     * passed request.
     */
    fun showCameraPermissionRationale(request: PermissionRequest) {
        MessageDialog.Builder(this)
            .setTitleRes(R.string.permission_require)
            .setMessageRes(R.string.permission_camera_info)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.next_step) { _, _ -> request.proceed() }
            .create().show()
    }

    /**
     * The file callback is answered with null first, so the page is not left waiting while the
     * dialog shows.
     */
    fun showCameraPermissionDenied() {
        webViewDelegate.fileCallback?.onReceiveValue(null)
        MessageDialog.Builder(this)
            .setTitleRes(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_camera_fail)
            .setNegativeButton(R.string.confirm, null)
            .create().show()
    }

    /**
     * Reached when no rationale is due after a refusal, which the system reports for permanent
     * denial; only app settings can grant it then.
     */
    fun showCameraPermissionSettingsDialog() {
        webViewDelegate.fileCallback?.onReceiveValue(null)
        MessageDialog.Builder(this)
            .setTitleRes(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_camera_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ -> AppUtils.openAppSettings(this) }
            .create().show()
    }

    fun showStoragePermissionRationale(request: PermissionRequest) {
        MessageDialog.Builder(this)
            .setTitleRes(R.string.permission_require)
            .setMessageRes(R.string.permission_photo_info)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.next_step) { _, _ -> request.proceed() }
            .create().show()
    }

    /**
     * Storage-side counterpart of showCameraPermissionDenied, also answering the file callback
     * with null.
     */
    fun showPhotoPermissionDenied() {
        webViewDelegate.fileCallback?.onReceiveValue(null)
        MessageDialog.Builder(this)
            .setTitleRes(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_photo_fail)
            .setNegativeButton(R.string.confirm, null)
            .create().show()
    }

    fun showPhotoPermissionSettingsDialog() {
        webViewDelegate.fileCallback?.onReceiveValue(null)
        MessageDialog.Builder(this)
            .setTitleRes(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_photo_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ -> AppUtils.openAppSettings(this) }
            .create().show()
    }
}
