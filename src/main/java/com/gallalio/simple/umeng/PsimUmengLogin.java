/*
 * Adapts Umeng's authorization callbacks to the app's own OnLoginListener. LoginListenerWrapper
 * implements UMAuthListener and maps the SHARE_MEDIA back to a PsimPlatform once, at construction.
 * On completion it pulls an open id and a token out of the result map into a LoginData. Success,
 * error and cancel each reach the listener with that one platform.
 */
package com.gallalio.simple.umeng;

import android.text.TextUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 友盟第三方授权登录的结果
 */
public final class PsimUmengLogin {

    public interface OnLoginListener {

        void onSucceed(PsimPlatform platform, LoginData data);

        void onError(PsimPlatform platform, Throwable t);

        void onCancel(PsimPlatform platform);
    }

    public static final class LoginData {

        private final String openId;
        private final String token;

        LoginData(String openId, String token) {
            this.openId = openId;
            this.token = token;
        }

        public String getOpenId() {
            return openId;
        }

        public String getToken() {
            return token;
        }

        @Override
        public String toString() {
            // The token is left out, so logging a LoginData does not print it.
            return "LoginData{openId='" + openId + "'}";
        }
    }

    /**
     * Turns the Umeng profile callback into OnLoginListener calls. A profile without an open id
     * or token is reported as an error.
     */
    public static final class LoginListenerWrapper implements UMAuthListener {

        private final PsimPlatform platform;
        private final OnLoginListener listener;

        public LoginListenerWrapper(SHARE_MEDIA media, OnLoginListener listener) {
            // When no enum constant matches media, found stays null, and that null is passed as
            // the platform in every later listener call.
            PsimPlatform found = null;
            for (PsimPlatform p : PsimPlatform.values()) {
                if (p.getThirdParty() == media) {
                    found = p;
                }
            }
            this.platform = found;
            this.listener = listener;
        }

        /**
         * The media and action arguments are ignored; the platform found in the constructor is
         * reported instead.
         */
        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            // Each value tries its first key, then the alternative. Example:
            // {"uid":"42","access_token":"t"} gives openId "42" and token "t", so onSucceed is
            // called. A null map leaves both values null, which leads to onError.
            String openId = data == null ? null : first(data, "openid", "uid");
            String token = data == null ? null : first(data, "accessToken", "access_token");
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token)) {
                listener.onError(platform, new IllegalStateException("no open id or token"));
            } else {
                listener.onSucceed(platform, new LoginData(openId, token));
            }
        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable t) {
            listener.onError(platform, t);
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
            listener.onCancel(platform);
        }

        /**
         * Falls back to otherKey when key is missing or empty; the fallback itself may be null,
         * which onComplete treats as missing.
         */
        private static String first(Map<String, String> data, String key, String otherKey) {
            String value = data.get(key);
            return TextUtils.isEmpty(value) ? data.get(otherKey) : value;
        }
    }
}
