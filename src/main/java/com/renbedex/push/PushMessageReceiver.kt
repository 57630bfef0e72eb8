/*
 * Handles JPush callbacks. Most overrides only write a tagged debug log or pass straight to the
 * base receiver. Two callbacks act on the app's state. An alias result with error code 6002 binds
 * the alias again to the stored user's ID. Opening a notification launches the main or login
 * screen. Both read the saved user through UserUtils on every call, because the class keeps no
 * fields of its own.
 */
package com.renbedex.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.renbedex.model.User
import com.renbedex.ui.main.MainActivity
import com.renbedex.utils.PushUtils
import com.renbedex.utils.UserUtils
import app.util.AppLog
import com.renbedex.ui.login.LoginActivity

class PushMessageReceiver : JPushMessageReceiver() {
    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage)
        AppLog.logDebugTagged("PushMessageReceiver", "[onAliasOperatorResult] $jPushMessage")
        // Only error code 6002 leads to a retry. Any other result, including success, is just
        // logged. The retry binds the user ID as a string, so userID 42 becomes alias "42". It
        // does this only when a user is stored and its logout flag is false.
        if (jPushMessage.errorCode == 6002) {
            var user = UserUtils.instance.loadUser()
            if (user != null && user.logout == false) {
                PushUtils.bindAlias(UserUtils.instance.loadUser()?.userID.toString())
            }
        }
    }

    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        AppLog.logDebugTagged("PushMessageReceiver", "[onCommandResult] $cmdMessage")
    }

    override fun onConnected(context: Context, connected: Boolean) {
        AppLog.logDebugTagged(
            "PushMessageReceiver",
            "[onConnected] $connected ${JPushInterface.getRegistrationID(context)}"
        )
    }

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        AppLog.logDebugTagged("PushMessageReceiver", "[onMessage] $customMessage")
    }

    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onMultiActionClicked(context: Context, intent: Intent) {
        AppLog.logDebugTagged("PushMessageReceiver", "[onMultiActionClicked] 用户点击了通知栏按钮")
        val extras = intent.extras
        // The notification action extra tells which button was tapped. When it is missing, the
        // method logs that and returns before the when.
        val nActionExtra = extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
        if (null == nActionExtra) {
            AppLog.logDebugTagged("PushMessageReceiver", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }
        // The three known values each log their own message, and any other value goes to else. No
        // branch here navigates or changes state.
        when (nActionExtra) {
            "my_extra1" -> {
                AppLog.logDebugTagged("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮一")
            }
            "my_extra2" -> {
                AppLog.logDebugTagged("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮二")
            }
            "my_extra3" -> {
                AppLog.logDebugTagged("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮三")
            }
            else -> {
                AppLog.logDebugTagged("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮未定义")
            }
        }
    }

    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        AppLog.logDebugTagged("PushMessageReceiver", "[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }

    override fun onNotifyMessageArrived(
        context: Context,
        message: NotificationMessage
    ) {
        AppLog.logDebugTagged("PushMessageReceiver", "[onNotifyMessageArrived] $message")
    }

    override fun onNotifyMessageDismiss(
        context: Context,
        message: NotificationMessage
    ) {
        AppLog.logDebugTagged("PushMessageReceiver", "[onNotifyMessageDismiss] $message")
    }

    override fun onNotifyMessageOpened(
        context: Context,
        message: NotificationMessage
    ) {
        AppLog.logDebugTagged("PushMessageReceiver", "[onNotifyMessageOpened] $message")
        try {
            val user = UserUtils.instance.loadUser()
            // A stored user whose logout flag is false is sent to MainActivity. No stored user, or
            // one marked logged out, is sent to LoginActivity.
            val target = if (user != null && user.logout == false) MainActivity::class.java else LoginActivity::class.java
            val launchIntent = Intent(context, target)
            val bundle = Bundle()
            // The notification title and body are copied under the JPush extra key names. A null
            // title or content is stored as a null string value.
            bundle.putString(
                "cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle
            )
            bundle.putString(
                "cn.jpush.android.ALERT",
                message.notificationContent
            )
            launchIntent.putExtras(bundle)
            // NEW_TASK is needed because this context is a receiver's, not an activity's.
            // CLEAR_TOP finishes any activities above an existing instance of the target in its
            // task.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(launchIntent)
        } catch (t: Throwable) {
            // 打开页面失败时忽略
        }
    }

    override fun onRegister(context: Context, registrationId: String) {
        AppLog.logDebugTagged("PushMessageReceiver", "[onRegister] $registrationId")
    }

    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onTagOperatorResult(context, jPushMessage)
    }
}
