// Stand-in for the JPush SDK's JPushMessageReceiver (cn.jiguang.sdk:jpush), not served. The host
// delivers its events as a RECEIVER_MESSAGE broadcast; onReceive turns them into the callbacks
// the app overrides, as the SDK does. Extras: "type" (alias, notification_opened,
// notification_arrived, register, connected), and per type alias/sequence/errorCode,
// title/content/extras, registrationId, connected.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * This stub turns only five event types into callbacks. The SDK also calls the tag, mobile-number,
 * command, custom-message, dismiss, multi-action and settings-check callbacks, which nothing here
 * ever invokes.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        if (type == null) return;
        switch (type) {
            case "alias":
                onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra("alias"),
                        intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0)));
                break;
            case "notification_opened":
            case "notification_arrived":
                // msgId and notificationId stay unset here, while the SDK's messages fill them.
                NotificationMessage message = new NotificationMessage();
                message.notificationTitle = intent.getStringExtra("title");
                message.notificationContent = intent.getStringExtra("content");
                message.notificationExtras = intent.getStringExtra("extras");
                if (type.equals("notification_opened")) onNotifyMessageOpened(context, message);
                else onNotifyMessageArrived(context, message);
                break;
            case "register":
                onRegister(context, intent.getStringExtra("registrationId"));
                break;
            case "connected":
                onConnected(context, intent.getBooleanExtra("connected", false));
                break;
            default:
                break;
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }
}
