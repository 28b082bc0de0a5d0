// Stand-in for Umeng share/sign-in (com.umeng.socialize): not served here. The platforms the app
// signs in with.
package com.umeng.socialize.bean;

/**
 * Only two platforms here; Umeng's own enum lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
