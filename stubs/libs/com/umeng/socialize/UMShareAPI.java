// Stand-in for Umeng share/sign-in (com.umeng.socialize): not served here. A WeChat sign-in waits for
// the WeChat app's reply, which comes back through the app's WXEntryActivity (WXCallbackActivity) and
// is handed to the waiting listener: a granted reply gives the identity kept on this device (its
// openid) with the granted code as access token. Other requests report failure to their listener,
// on the main thread as the real service does.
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
    private static UMShareAPI sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The WeChat sign-in waiting for the WeChat app's reply. */
    private UMAuthListener weixinListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** No authorisation is ever held here, so there is none to delete. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, UMAuthListener.ACTION_DELETE, listener, "no authorisation held for " + platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            weixinListener = listener;
            return;
        }
        fail(platform, UMAuthListener.ACTION_GET_PROFILE, listener, "sign-in with " + platform + " is not available");
    }

    /** No sign-in is ever waiting for a platform app's reply, so a result has nowhere to go. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
            fail(SHARE_MEDIA.WEIXIN, UMAuthListener.ACTION_GET_PROFILE, listener, "WeChat refused the sign-in: " + errCode);
        } else {
            SharedPreferences kept = context.getSharedPreferences("umeng_weixin", Context.MODE_PRIVATE);
            if (!kept.contains("openid")) kept.edit().putString("openid", "wx" + UUID.randomUUID().toString().replace("-", "")).apply();
            Map<String, String> data = new HashMap<>();
            data.put("openid", kept.getString("openid", null));
            data.put("accessToken", code);
            mainHandler.post(() -> listener.onComplete(SHARE_MEDIA.WEIXIN, UMAuthListener.ACTION_GET_PROFILE, data));
        }
    }

    private void fail(SHARE_MEDIA platform, int action, UMAuthListener listener, String message) {
        if (listener == null) return;
        Throwable error = new IllegalStateException(message);
        mainHandler.post(() -> listener.onError(platform, action, error));
    }
}
