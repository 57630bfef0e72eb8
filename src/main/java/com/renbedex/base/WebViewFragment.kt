/*
 * Hosts a web page in a Fragment. initData builds a WebViewDelegate from the subclass's views,
 * adds an optional JavaScript bridge, runs onWebViewReady and then loads getUrl. When the page
 * asks for a file, showFileChooser offers camera or gallery, and the helpers in
 * FragmentPermissions.kt gate each choice. The photo or picker result then returns through
 * onActivityResult to the delegate. Every cancel, refusal or denial hands null to the delegate's
 * fileCallback, so the page's file request is answered.
 */
package com.renbedex.base

import android.content.Intent
import android.net.Uri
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
 * Fragment-level composer for [WebViewDelegate].
 * Mirrors [BaseWebViewActivity] for fragments.
 *
 * Subclasses must provide:
 * - A ViewBinding for the layout (inherited from BaseFragment)
 * - A WebView view reference
 * - StateConstraintLayout
 */
abstract class WebViewFragment<D : ViewDataBinding, V : BaseViewModel> : BaseFragment<D, V>() {

    /**
     * Assigned in initData; the loadUrl and refreshData helpers check isInitialized, the
     * lifecycle overrides do not.
     */
    lateinit var webViewDelegate: WebViewDelegate

    /**
     * Used twice in initData, once for the delegate and once for the bridge, so both uses need the
     * same view.
     */
    abstract fun getWebView(): JDWebView
    abstract fun getStateLayout(): StateConstraintLayout

    /** Optional title text view. Override when the layout has one. */
    open fun getTitleView(): TextView? = null

    /** Optional ViewStub handed to the delegate. Override when the layout has one. */
    open val errorViewStub: ViewStub? = null

    /** URL that the page loads. */
    abstract fun getUrl(): String

    /** Optional JavaScript bridge interface object. */
    open fun getJavascriptInterface(): Any? = null

    /**
     * Order matters. The bridge is added and onWebViewReady runs before loadUrl, so the first page
     * load already sees both.
     */
    override fun initData() {
        // BaseWebViewActivity passes false to both back setters and overrides onBackPressed. This
        // Fragment passes true and has no back override.
        webViewDelegate = WebViewDelegate()
            .setContext(requireActivity())
            .setUseSystemBack(true)
            .setBackCallbackEnabled(true)
            .setWebView(getWebView())
            .setStateLayout(getStateLayout())
            .setTitleView(getTitleView())
            .setViewStub(errorViewStub)
            .setWebViewCallBack(object : WebViewDelegate.WebViewCallBack {
                override fun onFileChooser(
                    filePathCallback: ValueCallback<Array<Uri?>?>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ) {
                    // The page's request is answered later through webViewDelegate.fileCallback,
                    // not through this parameter.
                    showFileChooser(filePathCallback)
                }
            })
            .bindListeners()

        // Add JavaScript bridge
        getJavascriptInterface()?.let {
            // Exposed to page scripts under the name android.
            getWebView().addJavascriptInterface(it, "android")
        }

        onWebViewReady()

        webViewDelegate.setOriginUrl(getUrl())
        webViewDelegate.loadUrl(getUrl())
    }

    /**
     * Hook for subclasses; it runs after the bridge is added and before the first load.
     */
    open fun onWebViewReady() {}

    /**
     * Both onResume and onStart resume the delegate.
     */
    override fun onResume() {
        super.onResume()
        webViewDelegate.onResume()
    }

    override fun onStart() {
        super.onStart()
        webViewDelegate.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes camera and picker results to the delegate, including request code 10000 from
        // openImagePicker.
        webViewDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes 2 and 3 come from FragmentPermissions.kt; handlePermissionResult ignores any other
        // code.
        handlePermissionResult(requestCode, grantResults)
    }

    override fun onDestroyView() {
        // The WebView is destroyed before super.onDestroyView runs.
        webViewDelegate.destroyWebView()
        super.onDestroyView()
    }

    open fun showFileChooser(filePathCallback: ValueCallback<Array<Uri?>?>?) {
        // On models that DeviceUtils flags, the chooser is skipped and the camera path runs
        // directly.
        if (DeviceUtils.isSpecialModel()) {
            requestCameraPermission()
        } else {
            // Back presses and outside touches cannot close the sheet, so the user leaves only
            // through an item or Cancel, and Cancel answers the page with null.
            BottomSheetDialog.Builder(requireContext())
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
                    webViewDelegate.fileCallback?.onReceiveValue(null)
                }
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show()
        }
    }

    /**
     * Allows a single image; reaching the limit shows a toast instead of taking more.
     */
    fun openImagePicker() {
        FilePickerUtil.builder()
            .setMaxCount(1)
            .setSpanCount(4)
            .setShowCamera(true)
            .setOnMaxReached { ToastUtils.show("最多选择1张图片") }
            .startFromFragment(this, 10000)
    }

    fun onCameraPermissionGranted() {
        // The photo URI is stored on the delegate before the camera result comes back through
        // onActivityResult.
        webViewDelegate.cameraUri = CameraHelper.takePhotoFromFragment(this)
    }

    /**
     * Unlike the chooser, this dialog can be cancelled. Its next-step button calls
     * request.proceed, which repeats the camera request under code 2.
     */
    fun showCameraPermissionRationale(request: PermissionRequest) {
        MessageDialog.Builder(requireContext())
            .setTitleRes(R.string.permission_require)
            .setMessageRes(R.string.permission_camera_info)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.next_step) { _, _ -> request.proceed() }
            .create().show()
    }

    /**
     * Reached when access is refused while a rationale is still due. The page receives null first,
     * so its pending file request ends.
     */
    fun showCameraPermissionDenied() {
        webViewDelegate.fileCallback?.onReceiveValue(null)
        MessageDialog.Builder(requireContext())
            .setTitleRes(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_camera_fail)
            .setNegativeButton(R.string.confirm, null)
            .create().show()
    }

    /**
     * Reached when access is refused and the rationale check returns false. The negative button
     * opens app settings, while cancel only closes the dialog.
     */
    fun showCameraPermissionSettingsDialog() {
        webViewDelegate.fileCallback?.onReceiveValue(null)
        MessageDialog.Builder(requireContext())
            .setTitleRes(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_camera_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ -> AppUtils.openAppSettings(this) }
            .create().show()
    }

    /**
     * Storage counterpart of the camera rationale; its request object comes from
     * requestStoragePermission.
     */
    fun showStoragePermissionRationale(request: PermissionRequest) {
        MessageDialog.Builder(requireContext())
            .setTitleRes(R.string.permission_require)
            .setMessageRes(R.string.permission_photo_info)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.next_step) { _, _ -> request.proceed() }
            .create().show()
    }

    /**
     * Follows the camera denial: null goes to the page first, then the photo failure texts are
     * shown.
     */
    fun showPhotoPermissionDenied() {
        webViewDelegate.fileCallback?.onReceiveValue(null)
        MessageDialog.Builder(requireContext())
            .setTitleRes(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_photo_fail)
            .setNegativeButton(R.string.confirm, null)
            .create().show()
    }

    /**
     * Storage settings variant. The page receives null before the dialog appears, so nothing is
     * left pending while the user decides.
     */
    fun showPhotoPermissionSettingsDialog() {
        webViewDelegate.fileCallback?.onReceiveValue(null)
        MessageDialog.Builder(requireContext())
            .setTitleRes(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_photo_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ -> AppUtils.openAppSettings(this) }
            .create().show()
    }

    /**
     * 加载指定URL或默认URL。
     */
    fun loadUrl(url: String?) {
        // 确保 delegate 已初始化
        if (!::webViewDelegate.isInitialized) return
        // A null url falls back to getUrl, so loadUrl(null) reloads the default page.
        webViewDelegate.loadUrl(url ?: getUrl())
    }

    fun refreshData() {
        // 确保 delegate 已初始化
        if (!::webViewDelegate.isInitialized) return
        // Runs the page's refreshData script function; the result is not read.
        webViewDelegate.evaluateJavascript("refreshData()");
    }
}
