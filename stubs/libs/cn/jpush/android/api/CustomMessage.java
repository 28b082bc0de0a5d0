// Stand-in for JPush (cn.jpush.android): not served here. A custom (in-app) push message; the app
// reads its text.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
