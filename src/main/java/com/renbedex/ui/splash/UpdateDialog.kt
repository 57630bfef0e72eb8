/*
 * Shows an app-update prompt that downloads a new APK, checks its MD5 against the version info,
 * and installs it. The Builder owns all the state. build() must run first, since it inflates the
 * lateinit binding, sizes the dialog, binds the views and creates the first download thread. A
 * confirm tap goes through startDownload. The download thread reports through a callback that hops
 * to the main thread, and a finished file flows into verifyApk and then installApk. The
 * downloading flag and downloadedPath stop duplicate downloads and let a retry reuse a finished
 * file.
 */
package com.renbedex.ui.splash

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenvaro.download.model.DownloadInfo
import com.zenvaro.renbedex.R
import com.renbedex.MainApplication
import com.renbedex.model.VersionInfo
import app.binding.AbstractGuidelineBinding
import app.dialog.BaseDialog
import app.dialog.MessageDialog
import callback.DownloadCallback
import download.DownloadThread
import app.throttle.RateLimiter
import toast.ToastUtils
import app.util.AppUtils
import app.util.FileUtils
import app.util.NetworkUtils
import app.util.ScreenUtils
import java.io.File

open class UpdateDialog protected constructor(context: Context) :
    BaseDialog(context, R.style.DialogTheme_Scale) {
    class Builder(
        private val context: Context, private val versionInfo: VersionInfo,
        private val cancelListener: View.OnClickListener?,
    ) {
        private lateinit var binding: AbstractGuidelineBinding
        /**
         * initDownloader recreates this whenever the previous thread has left the NEW state, and
         * cancelDownload and startDownload act on whichever instance is current.
         */
        private var downloadController: DownloadThread? = null
        private val mainHandler = Handler(Looper.getMainLooper())
        private val dialog: UpdateDialog
        /**
         * Set once a download completes and cleared when the MD5 check fails, so a later confirm
         * tap re-verifies this file instead of downloading again.
         */
        private var downloadedPath: String? = null
        private val downloadInfo: DownloadInfo
        private var downloading = false
        /**
         * Built on first need and then reused, so repeated install attempts show the same guide
         * dialog.
         */
        private var installDialog: Dialog? = null

        init {
            dialog = UpdateDialog(context)
            downloadInfo = DownloadInfo(
                FileUtils.getApkDir(context).absolutePath + "/renbedex.apk",
                versionInfo.apkUrl,
                versionInfo.md5
            )
        }

        private fun cancelDownload() {
            // Taps that RateLimiter reports as duplicates within the 500 window return before
            // anything is cancelled.
            if (RateLimiter.isDuplicate("com/renbedex/ui/splash/UpdateDialog\$BuildercancelDownload()V", 500)) {
                return
            }
            if (downloadController != null) {
                downloadController!!.cancel()
            }

            dialog.dismiss()

            if (cancelListener != null) {
                // The listener receives the close image as the clicked view.
                cancelListener.onClick(binding.imageView)
            }
        }

        private fun verifyApk(path: String) {
            val apkMd5 = FileUtils.computeMd5ForPath(path)

            // The comparison ignores case, so a hex case difference between versionInfo.md5 and
            // the computed hash does not count as a mismatch.
            if (!versionInfo.md5.equals(apkMd5, ignoreCase = true)) {
                // 校验失败，删除无效文件
                downloadedPath = null
                File(path).delete()
                binding.descText.text = "立即更新"
                showErrorMessage("文件校验失败，请重新下载")
            } else {
                // On success the label switches to install, and a later tap re-verifies the cached
                // file before installing again.
                binding.descText.text = "立即安装"
                installApk(path)
            }
        }

        private fun installApk(path: String) {
            val canInstall: Boolean = AppUtils.canInstallPackages(context)
            // When the app may install packages, the installer opens directly. Otherwise a guide
            // offers the unknown-sources settings or a forced install anyway.
            if (canInstall) {
                AppUtils.installApk(context, path)
            } else {
                if (installDialog == null) {
                    installDialog = MessageDialog.Builder(context)
                        .setGravity(Gravity.LEFT)
                        .setMessageRes(R.string.update_guide)
                        .setPositiveColorRes(R.color.dialogButtonBlue)
                        .setPositiveButton(R.string.open_now) { dialog: DialogInterface?, which: Int ->
                            this.openInstallSettings(dialog, which)
                        }
                        .setNegativeButton(R.string.install_force) { dialog: DialogInterface?, which: Int ->
                            this.installApkForce(
                                path, dialog, which
                            )
                        }
                        .create()
                }

                // The isShowing guard keeps a repeated attempt from showing the guide dialog a
                // second time while it is open.
                if (installDialog != null && !installDialog!!.isShowing) {
                    installDialog!!.show()
                }
            }
        }

        private fun openInstallSettings(dialog: DialogInterface?, which: Int) {
            AppUtils.openUnknownSourcesSettings(context)
        }

        private fun installApkForce(path: String, dialog: DialogInterface?, which: Int) {
            AppUtils.installApk(context, path)
        }

        private fun initDownloader() {
            val callback: DownloadCallback = object : DownloadCallback {
                // The task reports on its own thread; views are touched on the main thread.
                override fun onComplete(total: Int, filePath: String) {
                    mainHandler.post {
                        downloading = false
                        downloadedPath = filePath
                        verifyApk(filePath)
                    }
                }

                override fun onError(id: Int, errorMsg: String) {
                    mainHandler.post {
                        downloading = false
                        showErrorMessage(errorMsg)
                    }
                }

                override fun onProgress(total: Int, current: Int) {
                    mainHandler.post {
                        // Multiplying by 1.0f first makes the division float-based. For example,
                        // current 512 of total 2048 gives 0.25 * 100 = 25.
                        val progress = (1.0f * current / total * 100).toInt()
                        binding.descText.text = "下载中..." + progress + "%"
                    }
                }
            }

            // Every thread created here shares the same downloadInfo, so each one writes to the
            // same APK path.
            downloadController = DownloadThread(MainApplication.getInstance(), downloadInfo, callback)
        }

        private fun bindViews() {
            binding.descText.setOnClickListener(View.OnClickListener { v: View? -> this.onConfirmClick(v) })

            binding.imageView.setOnClickListener(View.OnClickListener { v: View? -> this.onCancelClick(v) })

            binding.subtitleText.text = this.versionInfo.updateInfo

            // A forced update hides the close image. Because build() also disables cancel and
            // outside touches, the dialog offers no way to dismiss itself.
            binding.imageView.setVisibility(if (this.versionInfo.forceUpdate) View.GONE else View.VISIBLE)

            binding.footerText.text = this.versionInfo.versionName
        }

        private fun onConfirmClick(v: View?) {
            this.startDownload()
        }

        private fun onCancelClick(v: View?) {
            this.cancelDownload()
        }

        private fun showErrorMessage(message: String) {
            binding.titleText.text = message
            binding.titleText.visibility = View.VISIBLE
            binding.descText.text = "重新下载"
        }

        private fun startDownload() {
            // The 2000 window drops rapid repeat taps on the confirm label.
            if (RateLimiter.isDuplicate("com/renbedex/ui/splash/UpdateDialog\$BuilderstartDownload()V", 2000)) {
                return
            }
            // 防止重复下载
            if (this.downloading) {
                return
            }

            // 检查缓存文件是否可用
            if (this.downloadedPath != null) {
                this.verifyApk(this.downloadedPath!!)
                return
            }

            // The network check comes after the cached-file check, so a finished download can
            // still be verified and installed offline.
            if (!NetworkUtils.isNetworkAvailable(MainApplication.getInstance())) {
                ToastUtils.showToast("当前设备未联网")
                return
            }

            this.downloading = true
            binding.titleText.visibility = View.GONE
            binding.descText.text = "下载中..."
            // A thread runs once, so a retry gets a new one over the same info (it resumes).
            if (downloadController?.state != Thread.State.NEW) initDownloader()
            downloadController?.start()
        }

        fun build(): UpdateDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_update, null, false
            )


            val screenWidth = ScreenUtils.getScreenWidth(context)
            val screenHeight = ScreenUtils.getScreenHeight(context)

            val dialogWidth: Int
            val dialogHeight: Int

            // Landscape sizing works from the height. A 1920 x 1080 screen gives height 1080 * 4 /
            // 5 = 864 and width 864 * 3 / 5 = 518 after integer division.
            if (screenWidth > screenHeight) {
                dialogHeight = screenHeight * 4 / 5
                // 横版：宽度为高度的3/5
                dialogWidth = dialogHeight * 3 / 5
                dialog.setContentView(binding.root, ViewGroup.LayoutParams(dialogWidth, dialogHeight))
            } else {
                // 竖版：宽度为375（dp），最大为可用宽度
                dialogWidth = Math.min(
                    ScreenUtils.dp2px(context, 375f),
                    ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 100f)
                )
                // Portrait width is the smaller of 375 dp and the screen width minus 100 dp. If
                // dp2px scales by density 3, a 1080 px screen gives min(1125, 780) = 780. The
                // height follows the content.
                dialog.setContentView(binding.root, ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
            }



            // 绑定数据
            bindViews()

            // 初始化下载器
            initDownloader()

            // Back presses and outside touches cannot dismiss the dialog, which leaves
            // cancelDownload, reached from the close image, as its own way out.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)

            return dialog
        }
    }
}
