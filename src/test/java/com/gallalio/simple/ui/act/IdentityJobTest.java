/*
 * Drives the app's identity screens in Robolectric against the backend started by the JobTest base
 * class. Each test builds every activity from the intent the previous screen started, fills its
 * EditTexts, taps through it, and then checks the next started intent together with the account
 * state the backend recorded. The before-hook points CUR_API_LINE at the backend so the app's
 * calls reach it. get reads raw backend replies for setup and checks. smsCode walks the
 * captcha-then-SMS step shared by the binding and reset screens. The await, tap, started and
 * storedUser helpers come from AccountJobTest.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static com.gallalio.simple.ui.act.AccountJobTest.started;
import static com.gallalio.simple.ui.act.AccountJobTest.storedUser;
import static com.gallalio.simple.ui.act.AccountJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.dialog.PSimBindPhoneDialog;
import com.gallalio.simple.util.PsimUserInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;

import ka.ee.srr.R;

/**
 * The identity jobs against the backend stand-in: WeChat login of an identity with no phone goes
 * through binding a phone and a nickname to home, and the next WeChat login goes straight in; a
 * forgotten password is reset by SMS (two different passwords are refused, the old password no
 * longer logs in); a phone is bound to a signed-in account from the profile, as the bind prompt
 * offers (a phone of another account is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityJobTest extends JobTest {
    @Before
    public void pointAppAtBackend() {
        // JUnit runs a superclass @Before before a subclass one, so this runs after freshInstall
        // has cleared the preferences and the line value survives into each test.
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
    }

    /**
     * Used where a test needs backend data without going through a screen, such as signing in
     * directly or reading user info afterwards.
     */
    static String get(String pathAndQuery) throws Exception {
        // The \\A delimiter matches only at the start of input, so next() returns the whole body
        // as one string; an empty body makes next() throw NoSuchElementException.
        return new Scanner(new URL(backend.url() + pathAndQuery).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Reads the captcha the screen shows (not the one shown before it) and asks for the SMS code of the phone with it. */
    static String smsCode(Activity screen, String shownBefore, int phoneField, int captchaField, int send, String phone) throws Exception {
        ((EditText) screen.findViewById(phoneField)).setText(phone);
        // The != is a reference comparison, so any newly produced captcha string counts even if
        // its text matches the old one; with shownBefore null, any captcha currently shown
        // satisfies the wait.
        String captcha = await(() -> backend.accounts.captchaShown() != shownBefore ? backend.accounts.captchaShown() : null);
        assertNotNull("the captcha picture was not loaded", captcha);
        ((EditText) screen.findViewById(captchaField)).setText(captcha);
        // Send is tapped only once both the phone and the captcha are filled; the backend then
        // keeps the SMS code per phone, which the next line polls for.
        tap(screen, send);
        String sms = await(() -> backend.accounts.smsSentTo(phone));
        assertNotNull("no SMS code was sent", sms);
        return sms;
    }

    @Test
    public void weChatLoginBindsAPhoneAndANicknameThenGoesStraightIn() throws Exception {
        // Installing a package under WeChat's package name in Robolectric's package manager makes
        // the client appear installed before the login button is tapped.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        Activity login = AccountJobTest.loginScreen();
        tap(login, R.id.wecha_login);
        WeChatEntryJobTest.weChatReplies(0, "auth-code-1");
        // An identity with no phone must reach the binding screen flagged as a third-party login
        // from source wx; the openid extra is kept to find the backend account later.
        Intent open = started(PSimBindPhoneActivity.class);
        assertNotNull("an identity with no phone did not go to binding", open);
        assertTrue(open.getBooleanExtra("isFromThirdLogin", false));
        assertEquals("wx", open.getStringExtra("psim_thirdSource"));
        String openid = open.getStringExtra("openid");

        String phone = "13900000006";
        // Read before the bind screen is built, so smsCode waits for a captcha that differs from
        // this one rather than reusing an earlier one.
        String before = backend.accounts.captchaShown();
        Activity bind = Robolectric.buildActivity(PSimBindPhoneActivity.class, open).setup().get();
        String sms = smsCode(bind, before, R.id.et_phone, R.id.verification_pic_code_et, R.id.tv_getcode, phone);
        ((EditText) bind.findViewById(R.id.et_code)).setText(sms);
        tap(bind, R.id.tv_submit);
        Intent nickname = started(SetNickNameActivity.class);
        assertNotNull("the nickname step did not open", nickname);

        Activity nick = Robolectric.buildActivity(SetNickNameActivity.class, nickname).setup().get();
        ((EditText) nick.findViewById(R.id.et_phone)).setText("球迷小王");
        tap(nick, R.id.tv_submit);
        assertNotNull("home was not opened", started(PSimHomeActivity.class));
        // The backend account tied to the openid must now hold both the phone bound on the first
        // screen and the nickname typed on the second.
        Map<String, Object> account = backend.identities.accountOf("wx", openid);
        assertEquals(phone, account.get("mobile"));
        assertEquals("球迷小王", account.get("nick_name"));

        // A second WeChat login of the same identity must skip binding and nickname; the stored
        // user then carries the bound phone and the same token the backend keeps for that account.
        Activity again = AccountJobTest.loginScreen();
        tap(again, R.id.wecha_login);
        WeChatEntryJobTest.weChatReplies(0, "auth-code-2");
        assertNotNull("a bound identity did not go straight home", started(PSimHomeActivity.class));
        PSimUserRegist user = storedUser();
        assertEquals(phone, user.getMobile());
        assertEquals(backend.identities.accountOf("wx", openid).get("token"), user.getToken());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheOldOneNoLongerLogsIn() throws Exception {
        String phone = "13700000008";
        // The account exists with the old password before the reset begins, so the final checks
        // can show that this password stops working.
        backend.accounts.register(phone, "old-pass1");
        Activity login = AccountJobTest.loginScreen();
        tap(login, R.id.forge_password);
        Intent open = shadowOf(login).getNextStartedActivity();
        // The forgot-password link reuses RegisterActivity with tag 2; getIntExtra falls back to 0
        // when the extra is absent, which fails here.
        assertEquals(2, open.getIntExtra("tag", 0));
        String before = backend.accounts.captchaShown();
        Activity find = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        String sms = smsCode(find, before, R.id.phone_number, R.id.verification_pic_code_et, R.id.verification_code, phone);
        ((EditText) find.findViewById(R.id.verification_code_et)).setText(sms);
        tap(find, R.id.next_tv);
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.pwd_et)).setText("new-pass2");
        ((EditText) reset.findViewById(R.id.pwd_again_et)).setText("new-pass3");
        tap(reset, R.id.next_tv);
        // The always-true await only serves as a pause, so the toast from the tap can be read.
        await(() -> true);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Mismatched passwords must leave the screen in place: a toast and no started activity.
        assertNull(shadowOf(reset).getNextStartedActivity());

        ((EditText) reset.findViewById(R.id.pwd_again_et)).setText("new-pass2");
        tap(reset, R.id.next_tv);
        // The matching pair goes to the backend, so the success screen is awaited rather than read
        // at once.
        Intent done = await(() -> shadowOf(reset).getNextStartedActivity());
        assertNotNull("the password was not reset", done);
        assertEquals(ResetPasswordSuccessActivity.class.getName(), done.getComponent().getClassName());
        // Type 1 is expected for this reset outcome, while the profile binding below expects type
        // 2 on the same success screen.
        assertEquals(1, done.getIntExtra("type", 0));

        Activity relogin = AccountJobTest.loginScreen();
        ((EditText) relogin.findViewById(R.id.phone_number_et)).setText(phone);
        ((EditText) relogin.findViewById(R.id.pwd_et)).setText("old-pass1");
        tap(relogin, R.id.login_button);
        // started gives null when home never opens, which is how the refused old password shows
        // here.
        assertNull("the old password still logs in", started(PSimHomeActivity.class));
        ((EditText) relogin.findViewById(R.id.pwd_et)).setText("new-pass2");
        tap(relogin, R.id.login_button);
        assertNotNull("the new password does not log in", started(PSimHomeActivity.class));
    }

    @Test
    public void phoneIsBoundFromTheProfileButNotOneOfAnotherAccount() throws Exception {
        // Another account already owns this phone, so binding it from the profile must be refused.
        backend.accounts.register("13600000009", "other-pass");
        // Signs in through the backend's WeChat login endpoint and installs the returned user and
        // its openid, so the profile opens as a signed-in account without the login screens.
        JSONObject signedIn = JSON.parseObject(get("/api/user/wxlogin?openid=wx-profile&access_token=t1"));
        PSimUserRegist user = signedIn.getObject("data", PSimUserRegist.class);
        PsimUserInstance.getInstance().setUserInfo(user);
        SPUtils.getInstance().put("openid", "wx-profile");

        Activity profile = Robolectric.buildActivity(PSimMySettingActivity.class).setup().get();
        PSimBindPhoneDialog prompt = PSimBindPhoneDialog.newInstance("");
        // The bind prompt's confirm must open the binding screen; reading that intent here takes
        // it off the queue, so the next read sees the intent from the phone row.
        prompt.show(((FragmentActivity) profile).getSupportFragmentManager(), "bindPhone");
        await(() -> true);
        prompt.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(PSimBindPhoneActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        tap(profile, R.id.tv_phone);
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(PSimBindPhoneActivity.class.getName(), open.getComponent().getClassName());
        String before = backend.accounts.captchaShown();
        Activity bind = Robolectric.buildActivity(PSimBindPhoneActivity.class, open).setup().get();
        ((EditText) bind.findViewById(R.id.et_password)).setText("bind-pass1");

        String taken = smsCode(bind, before, R.id.et_phone, R.id.verification_pic_code_et, R.id.tv_getcode, "13600000009");
        ((EditText) bind.findViewById(R.id.et_code)).setText(taken);
        tap(bind, R.id.tv_submit);
        // The refusal comes from the backend, so the toast is awaited, and no activity may start
        // after it.
        assertEquals("该手机号已绑定其他账号", await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(bind).getNextStartedActivity());

        // Advances the main looper's clock by 61 seconds, running every task due in that time,
        // before a second code is asked for on the same screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // shownBefore is null here, so whatever captcha is showing is taken.
        String sms = smsCode(bind, null, R.id.et_phone, R.id.verification_pic_code_et, R.id.tv_getcode, "13600000010");
        ((EditText) bind.findViewById(R.id.et_code)).setText(sms);
        tap(bind, R.id.tv_submit);
        Intent done = await(() -> shadowOf(bind).getNextStartedActivity());
        assertNotNull("the phone was not bound", done);
        assertEquals(ResetPasswordSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(2, done.getIntExtra("type", 0));
        // Both the backend's user info and the app's in-memory user must reflect the newly bound
        // phone.
        JSONObject info = JSON.parseObject(get("/api/User/getUserInfo?token=" + user.getToken())).getJSONObject("data");
        assertEquals("1", info.getString("has_mobile"));
        assertEquals("13600000010", info.getString("mobile"));
        assertTrue(PsimUserInstance.getInstance().isHasMobile());
    }
}
