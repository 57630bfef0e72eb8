/*
 * Runs the startup screen: it calls viewModel.init and routes on the loginError codes that come
 * back. The routes lead to main, the guide, login, an agreement prompt or a network error dialog.
 * versionLiveData shows an update dialog whose button reruns init(false). On a network error, a
 * connectivity callback is registered once; when a network appears while the dialog is up, it
 * dismisses the dialog and retries init. onDestroy unregisters that callback.
 */
package com.renbedex.ui.splash

import android.app.Dialog
import android.content.Intent
import android.net.Network
import android.view.View
import app.binding.FrameBinding
import app.dialog.MessageDialog
import app.util.AppLog
import app.util.NetworkUtils
import app.util.NightModeUtils
import com.zenvaro.renbedex.R
import com.renbedex.MainApplication
import com.renbedex.base.BaseActivity
import com.renbedex.ui.login.LoginActivity
import com.renbedex.ui.main.MainActivity
import com.renbedex.utils.KvStore
import com.renbedex.utils.Utils
import com.renbedex.utils.initServices
import websupport.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import report.ReportCallback

class SplashActivity : BaseActivity<FrameBinding, SplashViewModel>() {
	override fun getLayoutId(): Int = R.layout.activity_splash
	override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java
	private var job: ReceiveChannel<Unit>? = null
	private var networkCallback: NetworkUtils.NetworkStateCallback? = null
	private var dialog: Dialog? = null

	override fun initView() {
		super.initView()
		// 任务被带到前台时直接结束，避免重复启动
		if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish()
			return
		}
		NightModeUtils.setStatusBarTransparent(this)
		NightModeUtils.resetNavigationBar(this)
		viewModel.versionLiveData.observe(this) {
			val listener = View.OnClickListener { viewModel.init(false) }
			// A null version value returns without showing a dialog.
			UpdateDialog.Builder(this, it ?: return@observe, listener).build().show()
		}
		viewModel.loginError.observe(this) {
			when (it.code) {
				-100011 -> showNetworkError()
				-10001 -> {
					// The "splashGuide" flag, written by GuideActivity, skips the guide. Code
					// -10001 leads to the main screen, and the guide is told to go there too with
					// toMain true.
					if (KvStore.getBoolean("splashGuide", false)) {
						MainActivity.start(this)
						finish()
					} else {
						GuideActivity.Launcher.start(this, true)
						finish()
					}
				}

				-10007 -> {
					// 弹出必须同意协议
					val agreementDialog = AgreementDialog.Builder(this, { finish() }, {
						initServices(MainApplication.getInstance())
						viewModel.init()
					}).build()
					agreementDialog?.show()
				}

				else -> {
					// Any other code leads to login, either directly or through the guide with
					// toMain false.
					if (KvStore.getBoolean("splashGuide", false)) {
						LoginActivity.start(this)
						finish()
					} else {
						GuideActivity.Launcher.start(this, false)
						finish()
					}
				}
			}
		}
	}

	override fun initData() {
		// 任务被带到前台时直接结束，避免重复启动
		if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// initView has already called finish in this case, so here only the startup work is
			// skipped.
			return
		}
		Utils.reportDeviceInfo()
		ReportCallback.report(null)
		AppConfig.userInfo = null
		viewModel.init()
	}

	override fun onDestroy() {
		super.onDestroy()
		networkCallback?.let {
			NetworkUtils.unregisterNetworkCallback(applicationContext, it)
		}
		job?.cancel()
	}

	/**
	 * Left empty so the back key cannot leave the splash while startup runs.
	 */
	override fun onBackPressed() {
	}

	private fun registerNetworkCallback() {
		if (networkCallback == null) {
			networkCallback = object : NetworkUtils.NetworkStateCallback() {

				override fun onAvailable(network: Network) {
					super.onAvailable(network)
					AppLog.logDebug("网络连接成功")
					dialog?.let {
						// Dismissal and retry run on the main dispatcher. The dialog check means a
						// network event with no dialog showing does nothing.
						GlobalScope.launch(Dispatchers.Main) {
							dialog?.dismiss()
							dialog = null
							viewModel.init()
						}
					}
				}
			}
			networkCallback?.let {
				NetworkUtils.registerNetworkCallback(applicationContext, it)
			}
		}
	}

	private fun showNetworkError() {
		dialog = MessageDialog.Builder(this)
			.setTitleRes(R.string.prompt)
			.setMessageRes(R.string.check_connection)
			.setDismissOnClick(false)
			.setNegativeButton(R.string.now_setting) { _, _ ->
				startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
			}.create()
		dialog?.show()
		registerNetworkCallback()
	}
}
