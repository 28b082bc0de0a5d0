// Stand-in for Umeng share/sign-in (com.umeng.socialize): not served here. The screen WeChat opens
// to hand back a sign-in result: it passes WeChat's reply to the sign-in waiting for it and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onWeixinReply(getApplicationContext(), getIntent());
        finish();
    }
}
