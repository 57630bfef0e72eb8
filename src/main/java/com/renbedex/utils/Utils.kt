/*
 * Groups app-level actions: pattern checks on strings, opening a companion app or its download
 * page, uploading crash traces in the background and reporting device details through AppConfig.
 * Crash upload goes through the .trace files in the crash directory, sends each one with a
 * dedicated HTTP client and deletes only the ones sent successfully.
 */
package com.renbedex.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.network.ApiService
import app.network.AppHeaderInterceptor
import websupport.AppConfig
import toast.ToastUtils
import app.util.AppLog
import app.util.AppUtils
import app.util.CrashHandler
import app.util.DateUtils
import app.util.FileUtils
import app.util.RandomUtils
import app.util.ScreenUtils
import com.zenvaro.http.HttpManager
import com.zenvaro.http.HttpRequest
import com.renbedex.MainApplication
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Utils {
    val instance: Utils get() = this

    // 校验字符串是否匹配规则
    fun isRegexMatch(str: String): Boolean {
        // Empty input returns false without running the pattern.
        if (!TextUtils.isEmpty(str)) {
            val pattern: Pattern = Pattern.compile("")
            return pattern.matcher(str).matches()
        }
        return false
    }

    /**
     * 校验字符串是否匹配规则（允许传入 null）
     */
    fun isRegexMatchSafe(str: String?): Boolean {
        // Null and empty input both return false, because TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(str)) {
            return Pattern.compile("").matcher(str).matches()
        }
        return false
    }


    fun openApp(activity: Activity) {
        // On a TV, one fixed package is launched, or a toast is shown if it is missing. Other
        // devices launch a different package, or open the download page with whatever app handles
        // the link.
        if(DeviceUtils.isTv()){
            if (AppUtils.isPackageInstalled(activity.applicationContext, "com.zenvaro.mobilelesson")) {
                val intent: Intent? =
                    activity.packageManager
                        .getLaunchIntentForPackage("com.zenvaro.mobilelesson")
                activity.startActivity(intent)
            } else  ToastUtils.show("该设备不支持安装示例课堂")
        }else {
            if (AppUtils.isPackageInstalled(activity.applicationContext, "")) {
                val intent: Intent? =
                    activity.packageManager
                        .getLaunchIntentForPackage("")
                activity.startActivity(intent)
            }
            else { // 跳转外链地址
                val downloadUrl = Uri.parse("https://www.app.example/pages/Download/DownloadApp")
                val intent = Intent(Intent.ACTION_VIEW, downloadUrl)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * 上传崩溃日志
     */
    fun uploadCrashLogAsync(): Job {
        return GlobalScope.launch() {
            val file = File(CrashHandler.getInstance().crashDir)
            if (!file.exists()) {
                return@launch // Nothing to upload: no crash dir
            }
            // listFiles returns null on an I/O error or when the path is not a directory, so null
            // is handled like an empty list.
            val files = file.listFiles { _, filename -> filename.endsWith(".trace") }
            if (files == null || files.isEmpty()) {
                return@launch // Nothing to upload: no .trace files
            }
            for (f in files) {
                val filePath: String = f.absolutePath
                val data = FileUtils.readFile(filePath)
                // A trace whose upload failed stays for the next start.
                if (uploadErrorLog(data)) FileUtils.deleteFile(f)
            }
        }
    }
    /**
     * 上传错误日志
     */
    private suspend fun uploadErrorLog(data: String): Boolean {
        AppLog.logDebugTagged("upload errorLog: ", data)
        // The remote name is a 14-digit yyyyMMddHHmmss timestamp followed by eight random letters,
        // so two uploads in the same second are unlikely to clash.
        val fileName: String = "${DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyyMMddHHmmss")}${RandomUtils.randomLetters(8)}"
        return HttpRequest.execute {
            // Global interceptors are turned off and only AppHeaderInterceptor is added, so this
            // client uses only that interceptor and none of the shared ones.
            HttpManager.builder()
                .setUseGlobalInterceptors(false)
                .addInterceptor(AppHeaderInterceptor())
                .create(ApiService::class.java)
                .pushLog(fileName, mapOf("data" to data))
        }.isSuccess()
    }

    /**
     * 设备上报信息
     */
    fun reportDeviceInfo() {
        // The configuration refresh is started before the report is built and sent.
        AppConfig.refresh() // 刷新配置
        val param = listOf(
            "isApp=1",
            "model=" + Build.MODEL,
            "isBox=" + DeviceUtils.isBox(),
            "" + DeviceUtils.isTv(),
            "statusBarHeight=" + ScreenUtils.getStatusBarHeight(
                MainApplication.getContext(),
                ScreenUtils.getScreenHeight(MainApplication.getContext())
            )
        )
        AppConfig.report("", param)
    }

}
