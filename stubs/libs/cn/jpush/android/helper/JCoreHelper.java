// Stand-in for JPush (cn.jpush.android): not served here. No push service registers this device,
// so its registration id is empty (the app sends it as a form field, which must not be null).
package cn.jpush.android.helper;

import android.content.Context;

public class JCoreHelper {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
