/*
 * Sets up the app at launch. initApp turns on logging, toasts, MMKV, image loading, the
 * first-install channel record, the HTTP client and its header interceptor. It then sets the
 * picker's image loader and activity lifecycle tracking. The local server, crash handling, Umeng
 * analytics and push are started in initServices, and initApp calls it only when the stored flag
 * updateAppStatementStatus is true.
 */
package com.renbedex.utils

import android.app.Application
import android.content.Context
import android.widget.ImageView
import api.CallbackRegistry
import appchannel.ChannelUtils
import com.jd100.Ezmfp
import com.zenvaro.http.HttpManager
import com.zenvaro.imagebrowser.CircleProgressView
import com.zenvaro.imagepicker.bean.ImageInfo
import com.renbedex.MainApplication
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.umcrash.UMCrash
import image.ImageLoader
import app.network.AppHeaderInterceptor
import com.renbedex.ui.login.LoginActivity
import websupport.AppConfig
import picker.FilePickerUtil
import report.ReportCallback
import toast.ToastUtils
import app.util.ActivityStack
import app.util.AppLog
import app.util.AppUtils
import app.util.CrashHandler
import app.util.FileUtils

// 初始化三方
fun initServices(application: Context) {
	//初始化服务端
	Ezmfp.startServer(
		FileUtils.getFilesDir(application, null).absolutePath,
		FileUtils.getFilesDir(application, "/videoTemp/").absolutePath,
		8400,
		application
	)

	// The crash handler's debug mode follows the logging switch, so AppLog.initEnabled in initApp
	// must have run before this.
	CrashHandler.init(MainApplication.getInstance()).setDebugMode(AppLog.isEnabled())
	CallbackRegistry.register(ReportCallback())
	//初始化友盟
	UMConfigure.init(MainApplication.getInstance(), UMConfigure.DEVICE_TYPE_PHONE, null)
	//设置渠道
	UMUtils.setChannel(application, ChannelUtils.readChannel(application))
	//设置CRASH的参数
	UMCrash.registerUMCrashCallback { "[username:" + UserUtils.instance.username +
			"][versionName:" + AppUtils.getVersionName(MainApplication.getInstance()) +
			"]"
	}
	PushUtils.init()
}

fun initApp(application: Application) {
	// Runs first because the HTTP debug flag below and the crash handler in initServices both read
	// AppLog.isEnabled().
	AppLog.initEnabled(application)
	ToastUtils.init(application)
	// MMKV must be ready before the defaultMMKV() flag check further down.
	MMKV.initialize(application)
	//初始化图片加载
	ImageLoader.init(application)
	//保存首次安装渠道
	ensureFirstInstallChannel()

	//设置域名
	HttpManager.setBaseUrl(System.getProperty("renbedex.api.base", "https://service.appserver.example/cgi-bin/phone/"))
	HttpManager.setDebugEnabled(AppLog.isEnabled())
	//添加HEADER
	HttpManager.addInterceptor(AppHeaderInterceptor())
	// JS goToLogin in every web container opens the login screen.
	AppConfig.loginActivity = LoginActivity::class.java

	//用户已同意声明时才初始化三方
	if (MMKV.defaultMMKV().getBoolean("updateAppStatementStatus", false)) {
		// If the flag is false or missing, analytics, crash reporting and push stay uninitialized
		// for this launch.
		initServices(application)
	}
	// The picker's callback passes the progress view through, but loadImage only draws the image
	// path into the view.
	FilePickerUtil.setImageLoader { view, info, progressView ->
		loadImage(
			view,
			info,
			progressView
		)
	}
	ActivityStack.getInstance().registerLifecycle(application)

}


/**
 * 加载图片
 */
private fun loadImage(
	view: ImageView?,
	imageInfo: ImageInfo,
	progressView: CircleProgressView?
) {
	ImageLoader.getInstance().load(imageInfo.path).into(view)
}
