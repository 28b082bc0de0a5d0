// Stand-in for Umeng share/sign-in (com.umeng.socialize): not served here. No platform app (WeChat,
// QQ) can be asked here, so this device keeps one identity per platform, as the platform would: an
// openid made at the first sign-in and kept, and an access token made at each authorisation and
// dropped when the authorisation is deleted. A QQ sign-in answers at once; a WeChat sign-in waits for
// the WeChat app's reply, which comes back through the app's WXEntryActivity (WXCallbackActivity):
// a granted reply gives the kept identity with the granted code as access token. Listeners hear back
// on the main thread.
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
    /** The WeChat sign-in waiting for the WeChat app's reply. */
    private static UMAuthListener weixinListener;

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
        if (platform == SHARE_MEDIA.WEIXIN) {
            weixinListener = listener;
            return;
        }
        grant(platform, UUID.randomUUID().toString(), listener);
    }

    /**
     * WeChat's reply to a sign-in (the SendAuth response's error code and code extras): 0 with a code
     * completes it, -2 (the user said no) cancels it, anything else fails it.
     */
    public void onWeixinReply(Context context, Intent reply) {
        UMAuthListener listener = weixinListener;
        weixinListener = null;
        if (listener == null || reply == null) return;
        int errCode = reply.getIntExtra("_wxapi_baseresp_errcode", -1);
        String code = reply.getStringExtra("_wxapi_sendauth_resp_token");
        if (errCode == -2) {
            mainHandler.post(() -> listener.onCancel(SHARE_MEDIA.WEIXIN, UMAuthListener.ACTION_GET_PROFILE));
        } else if (errCode != 0 || code == null || code.isEmpty()) {
            Throwable error = new IllegalStateException("WeChat refused the sign-in: " + errCode);
            mainHandler.post(() -> listener.onError(SHARE_MEDIA.WEIXIN, UMAuthListener.ACTION_GET_PROFILE, error));
        } else {
            grant(SHARE_MEDIA.WEIXIN, code, listener);
        }
    }

    private void grant(SHARE_MEDIA platform, String token, UMAuthListener listener) {
        String openid = identities.getString(platform + ".openid", (platform == SHARE_MEDIA.WEIXIN ? "wx" : "") + UUID.randomUUID().toString().replace("-", ""));
        identities.edit().putString(platform + ".openid", openid).putString(platform + ".token", token).apply();
        // Only openid, uid and accessToken are given, unlike the SDK, whose profile also carries
        // name, gender and iconurl.
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", openid);
        profile.put("uid", openid);
        profile.put("accessToken", token);
        if (listener != null) mainHandler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile));
    }

    /** The sign-in answers through the calls above, so no activity result is waited for here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
