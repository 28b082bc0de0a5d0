// Stand-in for Umeng share/sign-in (com.umeng.socialize): not served here. No platform app (WeChat,
// QQ) can be asked here, so this device keeps one identity per platform, as the platform would: an
// openid made at the first sign-in and kept, and an access token made at each authorisation and
// dropped when the authorisation is deleted. Listeners hear back on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SharedPreferences identities;

    private UMShareAPI(Context context) {
        identities = context.getApplicationContext().getSharedPreferences("umeng_socialize_identities", Context.MODE_PRIVATE);
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        identities.edit().remove(platform + ".token").apply();
        if (listener != null) mainHandler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String openid = identities.getString(platform + ".openid", UUID.randomUUID().toString().replace("-", ""));
        String token = UUID.randomUUID().toString();
        identities.edit().putString(platform + ".openid", openid).putString(platform + ".token", token).apply();
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", openid);
        profile.put("uid", openid);
        profile.put("accessToken", token);
        if (listener != null) mainHandler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile));
    }

    /** The sign-in answers at once, so no platform app's reply is waited for here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
