package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ka.ee.srr.R;

/**
 * The WeChat callback entry: a WeChat sign-in started on the login screen waits for the WeChat app,
 * whose reply opens WXEntryActivity; the reply reaches the waiting sign-in, which takes the identity
 * on (or hears the user said no), and the entry screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryJobTest extends JobTest {
    /** WeChat's reply goes to <the app's package>.wxapi.WXEntryActivity, found as the system finds it. */
    static Activity weChatReplies(int errCode, String code) throws Exception {
        // The package name of the app under test; the entry class must sit under its wxapi
        // package.
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent reply = new Intent().setClassName(app, app + ".wxapi.WXEntryActivity")
                .putExtra("_wxapi_baseresp_errcode", errCode).putExtra("_wxapi_sendauth_resp_token", code);
        // Resolved through the package manager, so the test fails when the manifest declares no
        // matching entry screen.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(reply, 0);
        assertNotNull("WeChat's reply reaches no screen of " + app, entry);
        return Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), reply).setup().get();
    }

    @Test
    public void weChatsReplyReachesTheWaitingSignIn() throws Exception {
        // Sends the sign-in calls to the test backend.
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs a package under WeChat's name, so the login screen finds the app present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity login = AccountJobTest.loginScreen();

        AccountJobTest.tap(login, R.id.wecha_login);
        // An errCode of 0 is a granted sign-in, whose code becomes the stored access_token.
        assertTrue("the entry screen stayed open", weChatReplies(0, "auth-code-1").isFinishing());
        assertNotNull(AccountJobTest.await(() -> "wx".equals(SPUtils.getInstance().getString("psim_thirdSource"))));
        assertEquals("auth-code-1", SPUtils.getInstance().getString("access_token"));
        String openid = SPUtils.getInstance().getString("openid");
        assertTrue(openid, openid.startsWith("wx"));

        // The user says no in WeChat: the sign-in is cancelled and nothing is taken on.
        AccountJobTest.tap(login, R.id.wecha_login);
        // After the refusal, the access_token is still the one from the first sign-in.
        assertTrue(weChatReplies(-2, null).isFinishing());
        assertEquals("取消第三方登录", AccountJobTest.await(ShadowToast::getTextOfLatestToast));
        assertEquals("auth-code-1", SPUtils.getInstance().getString("access_token"));

        // The same device signs in again as the same WeChat identity.
        AccountJobTest.tap(login, R.id.wecha_login);
        weChatReplies(0, "auth-code-2");
        assertNotNull(AccountJobTest.await(() -> "auth-code-2".equals(SPUtils.getInstance().getString("access_token"))));
        // The openid stays the same across sign-ins from the same device.
        assertEquals(openid, SPUtils.getInstance().getString("openid"));
    }
}
