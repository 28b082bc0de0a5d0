// Stand-in for Umeng share/sign-in (com.umeng.socialize): not served here. Signing in through a
// platform app (WeChat, QQ) cannot happen here: every request reports failure to its listener, on
// the main thread as the real service does; nothing ever reports success.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
        fail(platform, UMAuthListener.ACTION_GET_PROFILE, listener, "sign-in with " + platform + " is not available");
    }

    /** No sign-in is ever waiting for a platform app's reply, so a result has nowhere to go. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void fail(SHARE_MEDIA platform, int action, UMAuthListener listener, String message) {
        if (listener == null) return;
        Throwable error = new IllegalStateException(message);
        mainHandler.post(() -> listener.onError(platform, action, error));
    }
}
