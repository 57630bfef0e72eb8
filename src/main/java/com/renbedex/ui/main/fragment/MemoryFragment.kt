/*
 * Hosts the memory-training web page and lets its script share or save images, update the stored
 * profile, time training sessions and open native screens. The page reaches MemoryJsBridge through
 * handleCustomMessage and the getReportTime JavaScript method. Most actions read a "data" object
 * and return quietly when a required field is absent. reportTimer is shared by the lifecycle and
 * the bridge: onResume and onPause report foreground and background, and startReport and
 * pauseReport bracket a training. On Android 10 and later, saving to the gallery calls saveBitmap
 * directly; older versions first pass through requestSaveBitmap's storage-permission flow.
 */
package com.renbedex.ui.main.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.webkit.JavascriptInterface
import app.binding.WebViewBinding
import app.dialog.MessageDialog
import app.util.AppLog
import app.util.AppUtils
import app.util.DateUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateConstraintLayout
import com.renbedex.MainApplication
import com.renbedex.base.BaseViewModel
import com.renbedex.base.WebViewFragment
import com.renbedex.ui.main.DoExerciseActivity
import com.renbedex.ui.main.ReserveActivity
import com.renbedex.ui.player.utils.PlayerLauncher
import com.renbedex.utils.ImageUtils
import com.renbedex.utils.UserUtils
import com.renbedex.utils.Utils
import com.renbedex.utils.WeChatShare
import com.renbedex.utils.WebTimeTracker
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import toast.ToastUtils
import permission.PermissionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class MemoryFragment : WebViewFragment<WebViewBinding, BaseViewModel>() {


    override fun getLayoutId(): Int = R.layout.fragment_memory

    override fun getUrl(): String = "https://learn.example/sub/memory/index"

    /**
     * One tracker lives as long as the fragment instance, so its timing carries across pauses and
     * between bridge calls.
     */
    private val reportTimer = WebTimeTracker()

    /**
     * Any URL posted on "memory_reload" while this fragment observes is loaded into the web view.
     */
    override fun initView() {
        // 监听记忆页面重置
        LiveEventBus.get("memory_reload", String::class.java).observe(this) { url ->
            loadUrl(url)
        }

    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the tracker sees each switch between background and foreground.
        reportTimer.onBackground()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is forwarded so that a pending storage request from requestSaveBitmap can
        // either save the image or show a denial dialog.
        handlePermissionResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        reportTimer.onForeground()
    }

    override fun getStateLayout(): StateConstraintLayout {
        return binding.rootLayout
    }

    override fun getWebView(): JDWebView {
        return binding.webView
    }

    override fun getJavascriptInterface(): MemoryJsBridge {
        return MemoryJsBridge(requireActivity())
    }

    /**
     * handlePermissionResult shows this after a denial when the system would still show a
     * rationale, meaning the user can be asked again.
     */
    fun showSavePermissionFailed() {
        MessageDialog.Builder(requireActivity())
            .setTitleRes(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_photo_save_fail)
            .setNegativeButton(R.string.confirm, null)
            .create().show()
    }

    /**
     * Used when a denial leaves no rationale to show, so it offers the app settings screen; it
     * also sends null to the delegate's pending file callback first.
     */
    fun showPermissionDeniedDialog() {
        webViewDelegate.fileCallback?.onReceiveValue(null)
        MessageDialog.Builder(requireActivity())
            .setTitleRes(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_photo_save_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { dialog, button ->
                AppUtils.openAppSettings(requireActivity())
            }.create().show()
    }

    /**
     * Tapping next step calls proceed on the request, which is the BitmapLoadCallback that
     * requestSaveBitmap stored.
     */
    fun showPermissionRationale(request: PermissionRequest) {
        MessageDialog.Builder(requireActivity())
            .setTitleRes(R.string.permission_require)
            .setMessageRes(R.string.permission_photo_save_info)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.next_step) { dialog, button ->
                request.proceed()
            }.create().show()
    }

    /**
     * The permission flow runs in extension functions outside the class, so it uses this public
     * method to reach the private saveBitmap.
     */
    fun saveGrantedBitmap(bitmap: Bitmap) {
        saveBitmap(bitmap)
    }

    inner class MemoryJsBridge(override val activity: Activity) : MainJsBridge(activity) {


        /**
         * Page script calls this on a WebView background thread; it returns the tracker's current
         * reportTime.
         */
        @JavascriptInterface
        fun getReportTime(trainingId: String): Int {
            return reportTimer.reportTime
        }

        override fun handleCustomMessage(
            action: String?,
            json: JSONObject?,
            params: String?
        ) {
            // Actions that match no branch are ignored without a reply, and params is never used
            // here.
            when (action) {
                "shareImage" -> {
                    val data = json?.optJSONObject("data") ?: return
                    // optString returns "" rather than null for a missing key; an empty string
                    // or a null bitmap stops the share.
                    val imgData = data.optString("imageBase64").ifEmpty { return }
                    val bitmap = ImageUtils.base64ToBitmap(imgData) ?: return
                    val type = data.optString("type")
                    // The type chooses the target: "DCIM" saves to the gallery, the two WX values
                    // share to a chat or to the timeline, and any other value is only logged.
                    when (type) {
                        "DCIM" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveBitmap(bitmap)
                        } else {
                            requestSaveBitmap(bitmap)
                        }
                        "WXSession" -> WeChatShare(MainApplication.getApplication()).shareImage(
                            SendMessageToWX.Req.WXSceneSession, bitmap
                        )

                        "WXTimeline" -> WeChatShare(MainApplication.getApplication()).shareImage(
                            SendMessageToWX.Req.WXSceneTimeline, bitmap
                        )

                        else -> AppLog.logDebug("不支持的类型")
                    }
                }

                "updateUserInfo" -> {
                    val data = json?.optJSONObject("data") ?: return
                    // With no stored user, the safe calls skip both assignments and saveUser
                    // receives null.
                    val user = UserUtils.getInstance().loadUser()
                    val pic = data.optString("img")
                    // A blank or missing value leaves that stored field unchanged, so the page can
                    // send just one of the two fields.
                    if (pic.isNotBlank()) {
                        user?.leHeadImage = pic
                    }
                    val name = data.optString("userName")
                    if (name.isNotBlank()) {
                        user?.leUsername = name
                    }
                    UserUtils.getInstance().saveUser(user)
                    // MeFragment observes this key, so its refreshUserInfo redraws the profile
                    // header.
                    LiveEventBus.get<Boolean>("update_user_info").post(true)
                }
                // 开始上报
                "startReport" -> {
                    val data = json?.optJSONObject("data") ?: return
                    // A missing trainingId becomes "" rather than null, which ends the action.
                    val id = data.optString("trainingId").ifEmpty { return }
                    // The id is handed to the tracker as the current training, and pauseReport
                    // later stops it.
                    reportTimer.onTrainingStart(id)
                }
                // 暂停上报
                "pauseReport" -> {
                    reportTimer.onTrainingStop()
                }
                // 听一听
                "goListen" -> {
                    val data = json?.optJSONObject("data") ?: return
                    val subjectId = data.optString("subjectId").ifEmpty { return }
                    // A missing sectionId is passed on as an empty string.
                    PlayerLauncher.launchPlayer(activity, subjectId, data.optString("sectionId"))
                }
                "goAppReserve" -> {
                    ReserveActivity.start(
                        requireContext(),
                        "https://learn.example/sub/reserve/index"
                    )
                }

                "goData" -> {
                    // Posts tab index 1 on the home navigation bus key instead of opening a screen
                    // here.
                    LiveEventBus.get<Int>("home_navigation_tab").post(1)
                }

                "openJDYB" -> {
                    Utils.openApp(activity)
                }

                "otherExercise" -> {
                    val data = json?.optJSONObject("data") ?: return
                    val url = data.optString("url").ifEmpty { return }
                    DoExerciseActivity.start(
                        requireContext(), url
                    )
                }
            }
        }

    }

    private fun saveBitmap(bitmap: Bitmap) {
        // The file name is built from server time formatted down to the second, with a fixed
        // prefix and a .jpg extension.
        val fileName = DateUtils.formatTimestamp(DateUtils.getServerTime(), "yyyy_MM_dd_HH_mm_ss")
        // The work runs in GlobalScope rather than the fragment's scope, while the gallery write
        // runs on the IO dispatcher and the toast back on Main.
        GlobalScope.launch(Dispatchers.Main) {
            val imageUri = withContext(Dispatchers.IO) {
                ImageUtils.saveToGallery(
                    bitmap, MainApplication.getApplication(), "快学${fileName}.jpg", quality = 100
                )
            }
            // No toast is shown when saveToGallery returns null.
            imageUri?.let {
                ToastUtils.show("保存成功")
            }
        }
    }
}
