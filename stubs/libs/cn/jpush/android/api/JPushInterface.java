// Stand-in for JPush (cn.jpush.android): not served here. The push client's entry points that the
// Application starts: there is no push service to connect to, so starting does nothing and the
// device never gets a registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
