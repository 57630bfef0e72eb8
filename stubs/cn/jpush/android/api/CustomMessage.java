// Stand-in for the JPush SDK's CustomMessage (cn.jiguang.sdk:jpush), not served.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message + "'}";
    }
}
