/*
 * Final activity inheriting all behavior from the imported WXCallbackActivity, adding nothing.
 */
package com.ka.ee.srr.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public final class WXEntryActivity extends WXCallbackActivity {
}
