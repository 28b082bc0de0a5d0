/*
 * Pairs each supported login and share platform with its Umeng SHARE_MEDIA value and the Android
 * package name of its client app, so share code can aim an intent at that app directly.
 */
package com.gallalio.simple.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录/分享平台
 */
public enum PsimPlatform {

    WECHAT(SHARE_MEDIA.WEIXIN, "com.tencent.mm"),
    QQ(SHARE_MEDIA.QQ, "com.tencent.mobileqq");

    private final SHARE_MEDIA thirdParty;
    private final String packageName;

    PsimPlatform(SHARE_MEDIA thirdParty, String packageName) {
        this.thirdParty = thirdParty;
        this.packageName = packageName;
    }

    public SHARE_MEDIA getThirdParty() {
        return thirdParty;
    }

    /**
     * 平台客户端的包名
     */
    public String getPackageName() {
        return packageName;
    }
}
