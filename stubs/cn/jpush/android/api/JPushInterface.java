// Stand-in for the JPush SDK's JPushInterface (cn.jiguang.sdk:jpush), not served: plays the push
// host on this machine. It keeps what the app asked for (initialised, alias per sequence, push
// stopped or resumed) so the host's side can be checked; nothing leaves the machine.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.UUID;

public class JPushInterface {
    private static boolean debug;
    private static String registrationId;
    private static String alias;
    private static int aliasSequence;
    private static boolean stopped;

    public static void setDebugMode(boolean value) {
        debug = value;
    }

    public static synchronized void init(Context context) {
        if (registrationId == null) registrationId = UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isInited() {
        return registrationId != null;
    }

    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    public static synchronized void setAlias(Context context, int sequence, String value) {
        aliasSequence = sequence;
        alias = value;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        aliasSequence = sequence;
        alias = null;
    }

    /** The alias the host holds for this device, or null. */
    public static synchronized String getAlias() {
        return alias;
    }

    public static int getAliasSequence() {
        return aliasSequence;
    }

    /** 1 when the app may post notifications, else 0. */
    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
