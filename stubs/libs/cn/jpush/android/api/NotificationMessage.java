// Stand-in for JPush (cn.jpush.android): not served here. A push notification; the app reads its id
// and its extras (a JSON text).
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationExtras;
}
