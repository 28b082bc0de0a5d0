// Stand-in for Umeng share/sign-in (com.umeng.socialize): not served here. The screen WeChat opens
// to hand back a sign-in or share result; there is no WeChat SDK here to pass the reply to, so it
// closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
