/*
 * Exercises the My tab and each screen it opens by seeding the backend over HTTP and the IM SDK,
 * then starting the app and tapping through its views. openMyTab is the usual entry: it points the
 * app at the backend, optionally logs in on the login screen, reaches home from the splash and
 * returns the My tab fragment once its view exists. Config switches set through config() and data
 * posted through post() and login() must be in place before openMyTab, since the tab shows
 * whatever the backend serves when it loads. tapOpens, tap and the 900 ms sleeps keep consecutive
 * taps outside the click guard's window, and row, rows and unread turn asynchronous list and IM
 * state into values the assertions can wait on.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.util.PsimUserInstance;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

import ka.ee.srr.R;

/**
 * The My tab and the pages it opens: the signed-in user's profile, counts and entries, the visitor's
 * login prompt, the settings screen with logout, the push setup screen and cancelling the account.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobTest extends JobTest {
    /** The config the stand-in serves, which each test may switch as the operator would. */
    static JsonObject config() {
        // The returned object is the live config the backend serves, so properties added here
        // change what the app reads afterwards.
        return backend.config.getAsJsonObject("config");
    }

    /**
     * Posts a form to the backend and returns the whole reply body; the form is written exactly as
     * given, with no encoding added.
     */
    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter matches only at the start of input, so next() returns the entire stream
        // as one string.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The token of a login through the stand-in, as another device of that account would hold. */
    static String login(String account, String pwd) throws Exception {
        // The token is read from the reply's data object; it belongs to a separate session from
        // the one the app opens.
        String reply = post("/api/user/login", "account=" + account + "&pwd=" + pwd);
        return com.alibaba.fastjson.JSON.parseObject(reply).getJSONObject("data").getString("token");
    }

    /** Starts the app; with an account it logs in on the login screen first. Returns the My tab. */
    static PSimMyFragment openMyTab(String account, String pwd) throws Exception {
        // Both API line preferences and the first-run flag are written before any screen is built,
        // so the login screen and splash read them.
        com.blankj.utilcode.util.SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        com.blankj.utilcode.util.SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        com.blankj.utilcode.util.SPUtils.getInstance().put("psim_isFirst", false);
        if (account != null) {
            // With no account the login step is skipped and the tab opens as a visitor's.
            Activity login = AccountJobTest.loginScreen();
            ((EditText) login.findViewById(R.id.phone_number_et)).setText(account);
            ((EditText) login.findViewById(R.id.pwd_et)).setText(pwd);
            AccountJobTest.tap(login, R.id.login_button);
            assertNotNull("login did not open home", AccountJobTest.started(PSimHomeActivity.class));
        }
        // The splash is built after the login, and reach returns the home screen it leads to.
        Activity home = StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
        home.findViewById(R.id.my_tab).performClick();
        // The tab's fragment is looked for until it has a view, as the tab click only schedules
        // it.
        PSimMyFragment my = AccountJobTest.await(() -> {
            for (Fragment f : ((PSimHomeActivity) home).getSupportFragmentManager().getFragments()) {
                if (f instanceof PSimMyFragment && f.getView() != null) return (PSimMyFragment) f;
            }
            return null;
        });
        assertNotNull(my);
        // Starts recorded during login and startup are dropped, so the next started activity seen
        // by the test comes from a tap on the tab.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return my;
    }

    /** Taps the view (after the double-tap guard's pause) and returns the screen it starts, if any. */
    static Intent tapOpens(View v) throws Exception {
        // 900 ms clears the double-tap guard's 800 ms window left by the previous tap.
        Thread.sleep(900);
        v.performClick();
        // Returns null when the wait ends with no screen started.
        return AccountJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A tap once the main looper has run what is due (the click debouncer re-arms there). */
    static void tap(Activity a, int id) throws InterruptedException {
        // The main looper is idled first so the debouncer has re-armed before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        AccountJobTest.tap(a, id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInUserSeesTheirProfileAndEachEntryOpensItsScreen() throws Exception {
        // All switches are set before the app starts so the VIP badge, balance, bean and
        // customer-service entries appear.
        config().addProperty("switch_vip_all", "1");
        config().addProperty("switch_balance", "1");
        config().addProperty("switch_goldbean_withdrawal", "1");
        config().addProperty("switch_customer_entry", "1");
        config().addProperty("customer_id", "kefu01");
        backend.accounts.register("mytab1", "pass1234");
        // The credit of 88 is the balance the tab is expected to show.
        backend.accounts.credit("mytab1", 88);
        String token = login("mytab1", "pass1234");
        // Two follows made here give the follow count of 2 checked below.
        post("/api/Anchor/attentAnchor", "anchorid=50001&type=1&token=" + token);
        post("/api/Anchor/attentAnchor", "anchorid=50002&type=1&token=" + token);
        String me = com.alibaba.fastjson.JSON.parseObject(post("/api/User/getUserInfo", "token=" + token)).getJSONObject("data").getString("id");
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1400000001, null);
        // One message from administrator and one from kefu01, the configured customer id, give the
        // message-centre count of 1 and the customer-service dot asserted later.
        for (String from : new String[]{"administrator", "kefu01"}) {
            V2TIMManager.getInstance().login(from, "sig-" + from, null);
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("你好"), me, null, 2, false, null, null);
        }
        // The seeding session is closed so the app's own IM login takes over.
        V2TIMManager.getInstance().logout(null);

        PSimMyFragment my = openMyTab("mytab1", "pass1234");
        View root = my.getView();
        assertNotNull("the profile was not shown", AccountJobTest.await(() -> text(root, R.id.tv_num_guanzhu).equals("2")));
        assertEquals(View.GONE, root.findViewById(R.id.rl_no_login).getVisibility());
        assertTrue(text(root, R.id.frag_my_txt_nickname).startsWith("用户"));
        assertEquals("88", text(root, R.id.tv_num_balance));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_vip).getVisibility());
        assertNotNull("the unused rights tip: " + text(root, R.id.tv_enquity_tip), AccountJobTest.await(() -> text(root, R.id.tv_enquity_tip).equals("您有2张未使用的权益>")));
        assertNotNull("no customer-service unread dot", AccountJobTest.await(() -> root.findViewById(R.id.tv_customer_tip).getVisibility() == View.VISIBLE));
        // The failure message carries the shown text, its visibility and the IM unread count for
        // c2c_administrator to tell where the count went missing.
        assertNotNull("no message-centre unread count: " + text(root, R.id.tv_red_hot) + " " + root.findViewById(R.id.tv_red_hot).getVisibility() + " " + unread("c2c_administrator"), AccountJobTest.await(() -> text(root, R.id.tv_red_hot).equals("1")));

        // entries and screens are parallel arrays, matched by index; the last two entries both
        // open the web shop.
        int[] entries = {R.id.tv_user_info, R.id.ll_setting, R.id.ll_follow, R.id.ll_fans, R.id.ll_balance, R.id.iv_vip,
                R.id.ll_account_bills, R.id.lin_task, R.id.lin_message, R.id.ll_enquity_center, R.id.ll_activity,
                R.id.ll_online_customer, R.id.ll_offline_customer, R.id.ll_bean};
        @SuppressWarnings("unchecked") Class<? extends Activity>[] screens = new Class[]{PSimPersonCenterActivity.class, PSimSettingActivity.class, PSimFollowMangActivity.class,
                PSimFanMangActivity.class, BalanceActivity.class, PSimVIPCenterActivity.class, PSimAccountBillsActivity.class,
                PSimTaskCenterActivity.class, PSimAllMessageActivity.class, EnquityCenterActivity.class,
                ActivityListActivity.class, PSimChatActivity.class, PSimWebShopActivity.class, PSimWebShopActivity.class};
        Intent lastOpened = null;
        for (int i = 0; i < entries.length; i++) {
            // lastOpened ends as the intent of the final entry, ll_bean, which the withdraw check
            // below reads.
            Intent open = lastOpened = tapOpens(root.findViewById(entries[i]));
            assertNotNull("entry " + i + " opened nothing", open);
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            // Each opened screen is also built and set up, so a screen that fails on its extras
            // fails the test.
            Robolectric.buildActivity(screens[i], open).setup();
        }
        // The beans' withdraw page opens with the user's parameters.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_bean).getVisibility());
        String withdraw = lastOpened.getStringExtra("jump_url");
        // The URL must carry the user's id and the token the app stored, not the token from the
        // earlier HTTP login.
        assertTrue(withdraw, withdraw.startsWith(backend.url() + "/mobile/withdraw?") && withdraw.contains("&uid=" + me + "&token=" + AccountJobTest.storedUser().getToken()) && withdraw.contains("&app_ver="));
    }

    @Test
    public void visitorSeesTheLoginPromptAndIsSentToLogin() throws Exception {
        PSimMyFragment my = openMyTab(null, null);
        View root = my.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_no_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_top_itmes).getVisibility());
        // Every one of these entries, when tapped by a visitor, must lead to the phone login
        // screen instead of its own screen.
        for (int id : new int[]{R.id.tv_no_login, R.id.tv_user_info, R.id.ll_follow, R.id.lin_message, R.id.lin_task}) {
            Intent open = tapOpens(root.findViewById(id));
            assertNotNull(open);
            assertEquals(PSimPhoneLoginActivity.class.getName(), open.getComponent().getClassName());
        }
    }

    /** The user's fields as the stand-in now holds them. */
    static com.alibaba.fastjson.JSONObject userOnBackend(String token) throws Exception {
        // Reads the user afresh from the backend on each call, so the edits below are checked
        // where they are saved.
        return com.alibaba.fastjson.JSON.parseObject(post("/api/User/getUserInfo", "token=" + token)).getJSONObject("data");
    }

    @Test
    public void userEditsAvatarSignatureNicknameAndAccountName() throws Exception {
        backend.accounts.register("13800000060", "pass1234");
        // The account's mobile is bound to its own number so the SMS code for the account-name
        // change is sent there.
        backend.accounts.bindMobile("13800000060", "13800000060");
        // A second account holds the name taken60, so the first attempt to take that name is
        // refused.
        backend.accounts.register("taken60", "pass1234");
        PSimMyFragment my = openMyTab("13800000060", "pass1234");
        String token = AccountJobTest.storedUser().getToken();
        Intent open = tapOpens(my.getView().findViewById(R.id.tv_user_info));
        Activity center = Robolectric.buildActivity(PSimPersonCenterActivity.class, open).setup().get();
        assertNotNull(AccountJobTest.await(() -> text(center.getWindow().getDecorView(), R.id.tv_nickname).startsWith("用户")));
        open = tapOpens(center.findViewById(R.id.tv_edit));
        assertEquals(PSimMySettingActivity.class.getName(), open.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(PSimMySettingActivity.class, open).setup().get();

        edit.findViewById(R.id.tv_qianming).performClick();
        // The signature screen is started for a result; the test builds it from the recorded
        // intent and hands its result back to the editor by hand.
        ShadowActivity.IntentForResult forSign = shadowOf(edit).getNextStartedActivityForResult();
        Activity sign = Robolectric.buildActivity(PSimSetSignActivity.class, forSign.intent).setup().get();
        ((EditText) sign.findViewById(R.id.et_input)).setText("只看强强对话");
        sign.findViewById(R.id.tv_other).performClick();
        // Without this the editor never learns the new signature, since nothing else delivers the
        // result.
        shadowOf(edit).receiveResult(forSign.intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PSimUtils.getStoragePermi());
        // The picker shares the app's double-tap guard (DoubleUtils): a tap within 800 ms of the
        // signature's save is dropped, so the user pauses first.
        tap(edit, R.id.civ_avatar);
        // Only a start with request code 188 is taken, so any other start recorded before it is
        // skipped.
        ShadowActivity.IntentForResult forPicture = AccountJobTest.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(edit).getNextStartedActivityForResult();
            return next != null && next.requestCode == 188 ? next : null;
        });
        assertNotNull("the picture selector was not opened", forPicture);
        pickPicture(edit, forPicture, "picked.png");
        // The editor saves both the signature and the avatar in one submit.
        edit.findViewById(R.id.tv_other).performClick();
        // An empty avatar counts as not yet saved; a failed request ends the wait with an
        // exception instead of retrying.
        String avatar = AccountJobTest.await(() -> {
            try {
                String a = userOnBackend(token).getString("avatar");
                return a.isEmpty() ? null : a;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertNotNull("the avatar was not saved", avatar);
        // The avatar must point into the backend's avatar storage, and the next line checks that
        // it decodes as an image.
        assertTrue(avatar, avatar.startsWith(backend.url() + "/avatars-1250000000/images/IMG_ANDROID_"));
        assertNotNull("the stored avatar is not a picture", BitmapFactory.decodeStream(new URL(avatar).openStream()));
        assertEquals("只看强强对话", userOnBackend(token).getJSONObject("profile").getString("signature"));
        assertNotNull("the user info did not take the new avatar", AccountJobTest.await(() -> avatar.equals(PsimUserInstance.getInstance().getUserinfo().getAvatar())));
        assertNotNull("the centre did not show the new signature", AccountJobTest.await(() -> text(center.getWindow().getDecorView(), R.id.tv_signature).equals("只看强强对话")));

        // The pause keeps the nickname tap clear of the double-tap guard after the save.
        Thread.sleep(900);
        edit.findViewById(R.id.tv_nickname).performClick();
        Activity nick = Robolectric.buildActivity(SetNickNameActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        EditText nickInput = nick.findViewById(R.id.et_phone);
        nickInput.setText("");
        tap(nick, R.id.tv_submit);
        // An empty nickname is refused with a toast, and the backend keeps the default nickname.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(userOnBackend(token).getString("nick_name").startsWith("用户"));
        ((android.widget.RadioButton) nick.findViewById(R.id.btn_basket)).setChecked(true);
        // The basketball option is chosen before asking for a random name, and the name offered
        // must start with one of the two prefixes checked below.
        tap(nick, R.id.tv_random);
        String random = AccountJobTest.await(() -> nickInput.getText().length() > 0 ? nickInput.getText().toString() : null);
        assertNotNull("no random nickname was offered", random);
        assertTrue(random, random.startsWith("三分神投") || random.startsWith("篮板怪兽"));
        // A reply that is not the app's JSON (a gateway's error page) closes the spinner; the user sends again.
        backend.garbleNext("/api/User/editUserInfo");
        tap(nick, R.id.tv_submit);
        // The latest dialog right after the tap is the spinner of this request.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        assertNotNull("the spinner stayed after an unreadable reply", AccountJobTest.await(() -> !spinner.isShowing()));
        tap(nick, R.id.tv_submit);
        assertNotNull(AccountJobTest.await(() -> {
            try {
                return random.equals(userOnBackend(token).getString("nick_name"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        // The local user info must follow the backend's new nickname as well.
        assertNotNull(AccountJobTest.await(() -> random.equals(PsimUserInstance.getInstance().getUserinfo().getNick_name())));

        Thread.sleep(900);
        edit.findViewById(R.id.tv_account).performClick();
        Activity name = Robolectric.buildActivity(SetAccountNameActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        // The captcha shown by the screen is read back from the backend and typed in, as the code
        // request needs it.
        String captcha = AccountJobTest.await(backend.accounts::captchaShown);
        ((EditText) name.findViewById(R.id.verification_pic_code_et)).setText(captcha);
        tap(name, R.id.tv_getcode);
        String sms = AccountJobTest.await(() -> backend.accounts.smsSentTo("13800000060"));
        assertNotNull("no SMS code was sent", sms);
        ((EditText) name.findViewById(R.id.et_code)).setText(sms);
        ((EditText) name.findViewById(R.id.et_name)).setText("taken60");
        tap(name, R.id.tv_submit);
        // The taken name is refused with a toast and the backend's account name stays empty.
        assertNotNull(AccountJobTest.await(() -> "该账号名已被使用".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", userOnBackend(token).getString("account_name"));
        ((EditText) name.findViewById(R.id.et_name)).setText("fan60abc");
        tap(name, R.id.tv_submit);
        assertNotNull("the success screen was not opened", AccountJobTest.started(ResetPasswordSuccessActivity.class));
        assertEquals("fan60abc", userOnBackend(token).getString("account_name"));
    }

    /** Hands the screen what the picture picker it opened returns: one picked PNG under this name. */
    static void pickPicture(Activity screen, ShadowActivity.IntentForResult request, String name) throws Exception {
        // The picked file is a 300x300 blue PNG written to the screen's cache directory.
        File picked = new File(screen.getCacheDir(), name);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // Only the cut path is set; the screen reads the picture from there.
        media.setCutPath(picked.getPath());
        // The result is delivered as RESULT_OK with the media list packed the way the picker packs
        // it.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** The list's row at index, after the list has been laid out as on a screen. */
    static View row(RecyclerView list, int index) throws Exception {
        // The list gets laid out at 1080x1920 on every poll because a RecyclerView creates no
        // child views until it is laid out; the index counts laid-out children, so only rows that
        // fit on that screen are reachable.
        return AccountJobTest.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildAt(index);
        });
    }

    static int rows(RecyclerView list) {
        // -1 marks a list with no adapter yet, apart from an empty list's 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void settingsOpenTheirScreensAndLogoutLeavesAVisitor() throws Exception {
        backend.accounts.register("set61", "pass1234");
        PSimMyFragment my = openMyTab("set61", "pass1234");
        Activity settings = Robolectric.buildActivity(PSimSettingActivity.class, tapOpens(my.getView().findViewById(R.id.ll_setting))).setup().get();
        // Entries and screens are matched by index; only the third, the about page, is also
        // checked for its URL.
        int[] entries = {R.id.tv_api_line, R.id.tv_push_setup, R.id.tv_about, R.id.tv_cancel_account};
        Class<?>[] screens = {SettingApiLineActivity.class, PSimPushRightSetupActivity.class, PSimWebViewActivity.class, PSimCancelAccountActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Intent open = tapOpens(settings.findViewById(entries[i]));
            assertNotNull("setting " + i + " opened nothing", open);
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            if (i == 2) assertTrue(open.getStringExtra("jump_url"), open.getStringExtra("jump_url").startsWith(backend.url() + "/mobile/about?"));
        }
        // The pause keeps the logout tap outside the double-tap guard after the last entry's tap.
        Thread.sleep(900);
        settings.findViewById(R.id.tv_logout).performClick();
        // The logout is confirmed on the alert dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull("the login screen was not opened", AccountJobTest.started(PSimPhoneLoginActivity.class));
        assertNull(AccountJobTest.storedUser());
        // A fresh app start after logout must show the visitor's layout.
        View visitor = openMyTab(null, null).getView();
        assertEquals(View.VISIBLE, visitor.findViewById(R.id.rl_no_login).getVisibility());
    }

    @Test
    public void pushSetupButtonsOpenTheSystemScreens() throws Exception {
        backend.accounts.register("push62", "pass1234");
        PSimMyFragment my = openMyTab("push62", "pass1234");
        // Posting the login change with "0" brings up the prompt; idling the looper lets the
        // dialog show before its button is pressed.
        EventBus.getDefault().post(PSimLoginChangeBus.getInstance("0"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent open = AccountJobTest.started(PSimPushRightSetupActivity.class);
        assertNotNull("the prompt did not open the push setup", open);
        // The brand is set before the setup screen is built, and the autostart intent checked
        // below is the one for that brand.
        ShadowBuild.setBrand("Xiaomi");
        Activity setup = Robolectric.buildActivity(PSimPushRightSetupActivity.class, open).setup().get();
        assertTrue(text(setup.getWindow().getDecorView(), R.id.background_running_steps_tv).length() > 0);
        setup.findViewById(R.id.battery_optimize_btn).performClick();
        Intent battery = shadowOf(setup).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The battery request must name this app's own package.
        assertEquals("package:" + setup.getPackageName(), battery.getDataString());
        setup.findViewById(R.id.background_running_access_btn).performClick();
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledAccountIsLoggedOutAndRefusedAtLogin() throws Exception {
        backend.accounts.register("bye63", "pass1234");
        PSimMyFragment my = openMyTab("bye63", "pass1234");
        Activity settings = Robolectric.buildActivity(PSimSettingActivity.class, tapOpens(my.getView().findViewById(R.id.ll_setting))).setup().get();
        Activity cancel = Robolectric.buildActivity(PSimCancelAccountActivity.class, tapOpens(settings.findViewById(R.id.tv_cancel_account))).setup().get();
        ((EditText) cancel.findViewById(R.id.et_word)).setText("不再使用");
        // The first attempt leaves the agreement unchecked, so only a toast appears and no screen
        // opens.
        cancel.findViewById(R.id.rl_cancelAccount_btn).performClick();
        assertEquals("请勾选同意《隐私策略》和《用户协议》", ShadowToast.getTextOfLatestToast());
        assertNull("it was sent without the agreement", AccountJobTest.await(() -> shadowOf(cancel).getNextStartedActivity()));
        ((CheckBox) cancel.findViewById(R.id.user_strategy_cb)).setChecked(true);
        cancel.findViewById(R.id.rl_cancelAccount_btn).performClick();
        Intent done = AccountJobTest.await(() -> shadowOf(cancel).getNextStartedActivity());
        assertEquals(PSimCancelAccountSuccessActivity.class.getName(), done.getComponent().getClassName());
        Activity success = Robolectric.buildActivity(PSimCancelAccountSuccessActivity.class, done).setup().get();
        // Confirming on the success screen logs out and returns to login with no stored user.
        success.findViewById(R.id.rl_cancel_account_success_btn).performClick();
        assertNotNull("the login screen was not opened", AccountJobTest.started(PSimPhoneLoginActivity.class));
        assertNull(AccountJobTest.storedUser());

        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText("bye63");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("pass1234");
        // The same credentials must now be refused, leaving no stored user and no home screen.
        AccountJobTest.tap(login, R.id.login_button);
        assertNull("the cancelled account logged in", AccountJobTest.started(PSimHomeActivity.class));
        assertNull(AccountJobTest.storedUser());
    }

    @Test
    public void followedAnchorsAndFansAreListedAndUnfollowLowersTheCount() throws Exception {
        // The balance and bean withdrawal switches are turned off for this test.
        config().addProperty("switch_balance", "0");
        config().addProperty("switch_goldbean_withdrawal", "0");
        backend.accounts.register("fan64", "pass1234");
        String token = login("fan64", "pass1234");
        // Three follows give the follow count of 3; the two follower accounts below give the fan
        // count of 2.
        for (String anchor : new String[]{"50001", "50002", "50003"}) post("/api/Anchor/attentAnchor", "anchorid=" + anchor + "&type=1&token=" + token);
        String me = userOnBackend(token).getString("id");
        for (String follower : new String[]{"follower64a", "follower64b"}) {
            backend.accounts.register(follower, "pass1234");
            post("/api/Anchor/attentAnchor", "anchorid=" + me + "&type=1&token=" + login(follower, "pass1234"));
        }
        PSimMyFragment my = openMyTab("fan64", "pass1234");
        View root = my.getView();
        assertNotNull(AccountJobTest.await(() -> text(root, R.id.tv_num_guanzhu).equals("3")));
        assertEquals("2", text(root, R.id.tv_num_fans));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_fans).getVisibility());
        // The app's own login holds a different token from the HTTP login above; later backend
        // reads use the app's one.
        token = AccountJobTest.storedUser().getToken();

        Activity follows = Robolectric.buildActivity(PSimFollowMangActivity.class, tapOpens(root.findViewById(R.id.ll_follow))).setup().get();
        RecyclerView list = follows.findViewById(R.id.rv_follow);
        assertNotNull(AccountJobTest.await(() -> rows(list) == 3));
        assertEquals("球评老王", ((TextView) row(list, 0).findViewById(R.id.tv_nickname)).getText().toString());
        // Unfollowing the first row needs confirmation on the alert; the list then drops to 2 rows
        // and the backend count to 2.
        row(list, 0).findViewById(R.id.ll_attend).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull("the row stayed", AccountJobTest.await(() -> rows(list) == 2));
        assertEquals("2", userOnBackend(token).getString("attent_count"));
        // After the removal the first row belongs to anchor 50002, so its avatar opens that
        // anchor's page.
        row(list, 0).findViewById(R.id.civ_avatar).performClick();
        Intent anchor = shadowOf(follows).getNextStartedActivity();
        assertEquals(PSimAnchorCenterFollowActivity.class.getName(), anchor.getComponent().getClassName());
        assertEquals("50002", anchor.getStringExtra("id"));

        Activity fans = Robolectric.buildActivity(PSimFanMangActivity.class, tapOpens(root.findViewById(R.id.ll_fans))).setup().get();
        RecyclerView fanList = fans.findViewById(R.id.rv_follow);
        assertNotNull(AccountJobTest.await(() -> rows(fanList) == 2));
        // A fan account shows under its default nickname, which starts with the default prefix.
        assertTrue(((TextView) row(fanList, 1).findViewById(R.id.tv_nickname)).getText().toString().startsWith("用户"));
    }

    @Test
    public void messageCentreListsSystemMessagesAndNoticesAndClearsTheUnread() throws Exception {
        backend.accounts.register("msg65", "pass1234");
        String me = userOnBackend(login("msg65", "pass1234")).getString("id");
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1400000001, null);
        V2TIMManager.getInstance().login("administrator", "sig-administrator", null);
        // One administrator message leaves one unread message in the administrator conversation,
        // which reading a notice must clear.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("有人点赞了你"), me, null, 2, false, null, null);
        V2TIMManager.getInstance().logout(null);
        PSimMyFragment my = openMyTab("msg65", "pass1234");
        Activity all = Robolectric.buildActivity(PSimAllMessageActivity.class, tapOpens(my.getView().findViewById(R.id.lin_message))).setup().get();
        RecyclerView system = all.findViewById(R.id.cv_system_message);
        // The system list shows 3 rows, and the first one opens its detail screen.
        assertNotNull(AccountJobTest.await(() -> rows(system) == 3));
        row(system, 0).performClick();
        Intent detail = shadowOf(all).getNextStartedActivity();
        Activity message = Robolectric.buildActivity(PSimMessageDetailActivity.class, detail).setup().get();
        assertEquals("欢迎加入", text(message.getWindow().getDecorView(), R.id.tv_msg_title));
        assertTrue(text(message.getWindow().getDecorView(), R.id.tv_msg_content).contains("完善资料可领取新人礼包"));

        all.findViewById(R.id.tv_right_menu).performClick();
        Activity notices = Robolectric.buildActivity(PSimNotifyMessageActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        RecyclerView list = notices.findViewById(R.id.cv_system_message);
        assertNotNull(AccountJobTest.await(() -> rows(list) == 3));
        // The notices list also shows 3 rows; reading the first one brings the administrator
        // unread count from 1 to 0.
        assertEquals("球评老王点赞了你的动态", ((TextView) row(list, 0).findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(1, unread("c2c_administrator"));
        row(list, 0).performClick();
        assertEquals(0, unread("c2c_administrator"));
    }

    static int unread(String conversation) throws Exception {
        // -1 stays when no callback has run or the lookup failed.
        int[] got = {-1};
        V2TIMManager.getConversationManager().getConversation(conversation, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation c) {
                got[0] = c.getUnreadCount();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // The main looper is idled before reading, so a callback posted there has run by then.
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }

    @Test
    public void activityCentreFiltersByStateAndOpensDetailPageAndService() throws Exception {
        config().addProperty("switch_activity", "1");
        config().addProperty("switch_customer_entry", "1");
        config().addProperty("customer_id", "kefu01");
        backend.accounts.register("act66", "pass1234");
        PSimMyFragment my = openMyTab("act66", "pass1234");
        Activity list = Robolectric.buildActivity(ActivityListActivity.class, tapOpens(my.getView().findViewById(R.id.ll_activity))).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_living);
        // Four activities in all; the tab labels carry the counts per state, 2 running and 1
        // upcoming.
        assertNotNull(AccountJobTest.await(() -> rows(rv) == 4));
        assertEquals("进行中2", text(list.getWindow().getDecorView(), R.id.btn_acting));
        assertEquals("未开始1", text(list.getWindow().getDecorView(), R.id.btn_upcoming));
        ((RadioButton) list.findViewById(R.id.btn_upcoming)).setChecked(true);
        // Checking the upcoming filter narrows the list to its one activity; checking all restores
        // the four.
        assertNotNull("the filter was not applied", AccountJobTest.await(() -> rows(rv) == 1));
        ((RadioButton) list.findViewById(R.id.btn_all)).setChecked(true);
        assertNotNull(AccountJobTest.await(() -> rows(rv) == 4));
        // The second row opens the invite web page, while the first opens the activity's own
        // detail screen.
        row(rv, 1).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(PSimWebShopActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("jump_url"), page.getStringExtra("jump_url").startsWith(backend.url() + "/mobile/invite"));
        row(rv, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ActiDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ActiDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        assertNotNull(AccountJobTest.await(() -> text(root, R.id.tv_name).equals("世界杯竞猜赢金币")));
        assertTrue(text(root, R.id.tv_act_content).contains("每场比赛竞猜正确可得100金币"));
        // The detail's tag list holds two entries, and its right menu opens the customer-service
        // chat.
        assertEquals(2, rows(detail.findViewById(R.id.rv_tag)));
        detail.findViewById(R.id.tv_right_menu).performClick();
        Intent service = shadowOf(detail).getNextStartedActivity();
        assertEquals(PSimChatActivity.class.getName(), service.getComponent().getClassName());
    }
}
