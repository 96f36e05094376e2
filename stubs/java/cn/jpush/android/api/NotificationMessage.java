// Stand-in for the JPush/JCore SDK, which no registry serves: no push service here, calls are no-ops.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String appId;
    public int notificationId;
    public String notificationContent;
    public String notificationTitle;
    public String notificationExtras;
    public byte platform;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "', platform=" + platform + "}";
    }
}
