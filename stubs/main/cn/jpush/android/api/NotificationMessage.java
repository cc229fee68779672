// Stand-in for the JPush client's NotificationMessage (the SDK is not served): a notification from the push server.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
