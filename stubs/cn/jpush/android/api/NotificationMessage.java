// Stand-in for the JPush SDK's NotificationMessage (cn.jiguang.sdk:jpush), not served.
package cn.jpush.android.api;

/**
 * Five fields only; the SDK's class has more.
 */
public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', title='" + notificationTitle
                + "', content='" + notificationContent + "', extras='" + notificationExtras + "'}";
    }
}
