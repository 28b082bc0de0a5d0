package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        return backend.config.getAsJsonObject("config");
    }

    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The token of a login through the stand-in, as another device of that account would hold. */
    static String login(String account, String pwd) throws Exception {
        String reply = post("/api/user/login", "account=" + account + "&pwd=" + pwd);
        return com.alibaba.fastjson.JSON.parseObject(reply).getJSONObject("data").getString("token");
    }

    /** Starts the app; with an account it logs in on the login screen first. Returns the My tab. */
    static PSimMyFragment openMyTab(String account, String pwd) throws Exception {
        com.blankj.utilcode.util.SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        com.blankj.utilcode.util.SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        com.blankj.utilcode.util.SPUtils.getInstance().put("psim_isFirst", false);
        if (account != null) {
            Activity login = AccountJobTest.loginScreen();
            ((EditText) login.findViewById(R.id.phone_number_et)).setText(account);
            ((EditText) login.findViewById(R.id.pwd_et)).setText(pwd);
            AccountJobTest.tap(login, R.id.login_button);
            assertNotNull("login did not open home", AccountJobTest.started(PSimHomeActivity.class));
        }
        Activity home = StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
        home.findViewById(R.id.my_tab).performClick();
        PSimMyFragment my = AccountJobTest.await(() -> {
            for (Fragment f : ((PSimHomeActivity) home).getSupportFragmentManager().getFragments()) {
                if (f instanceof PSimMyFragment && f.getView() != null) return (PSimMyFragment) f;
            }
            return null;
        });
        assertNotNull(my);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return my;
    }

    /** Taps the view (after the double-tap guard's pause) and returns the screen it starts, if any. */
    static Intent tapOpens(View v) throws Exception {
        Thread.sleep(900);
        v.performClick();
        return AccountJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInUserSeesTheirProfileAndEachEntryOpensItsScreen() throws Exception {
        config().addProperty("switch_vip_all", "1");
        config().addProperty("switch_customer_entry", "1");
        config().addProperty("customer_id", "kefu01");
        backend.accounts.register("mytab1", "pass1234");
        backend.accounts.credit("mytab1", 88);
        String token = login("mytab1", "pass1234");
        post("/api/Anchor/attentAnchor", "anchorid=50001&type=1&token=" + token);
        post("/api/Anchor/attentAnchor", "anchorid=50002&type=1&token=" + token);
        String me = com.alibaba.fastjson.JSON.parseObject(post("/api/User/getUserInfo", "token=" + token)).getJSONObject("data").getString("id");
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1400000001, null);
        for (String from : new String[]{"administrator", "kefu01"}) {
            V2TIMManager.getInstance().login(from, "sig-" + from, null);
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("你好"), me, null, 2, false, null, null);
        }
        V2TIMManager.getInstance().logout(null);

        PSimMyFragment my = openMyTab("mytab1", "pass1234");
        View root = my.getView();
        assertNotNull("the profile was not shown", AccountJobTest.await(() -> text(root, R.id.tv_num_guanzhu).equals("2")));
        assertEquals(View.GONE, root.findViewById(R.id.rl_no_login).getVisibility());
        assertTrue(text(root, R.id.frag_my_txt_nickname).startsWith("用户"));
        assertEquals("88", text(root, R.id.tv_num_balance));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_vip).getVisibility());
        assertEquals("您有2张未使用的权益>", text(root, R.id.tv_enquity_tip));
        assertNotNull("no customer-service unread dot", AccountJobTest.await(() -> root.findViewById(R.id.tv_customer_tip).getVisibility() == View.VISIBLE));
        assertNotNull("no message-centre unread count", AccountJobTest.await(() -> text(root, R.id.tv_red_hot).equals("1")));

        int[] entries = {R.id.tv_user_info, R.id.ll_setting, R.id.ll_follow, R.id.ll_fans, R.id.ll_balance, R.id.iv_vip,
                R.id.ll_account_bills, R.id.lin_task, R.id.lin_message, R.id.ll_enquity_center, R.id.ll_activity,
                R.id.ll_online_customer, R.id.ll_offline_customer, R.id.ll_bean};
        @SuppressWarnings("unchecked") Class<? extends Activity>[] screens = new Class[]{PSimPersonCenterActivity.class, PSimSettingActivity.class, PSimFollowMangActivity.class,
                PSimFanMangActivity.class, BalanceActivity.class, PSimVIPCenterActivity.class, PSimAccountBillsActivity.class,
                PSimTaskCenterActivity.class, PSimAllMessageActivity.class, EnquityCenterActivity.class,
                ActivityListActivity.class, PSimChatActivity.class, PSimWebShopActivity.class, PSimWebShopActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Intent open = tapOpens(root.findViewById(entries[i]));
            assertNotNull("entry " + i + " opened nothing", open);
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            Robolectric.buildActivity(screens[i], open).setup();
        }
    }

    @Test
    public void visitorSeesTheLoginPromptAndIsSentToLogin() throws Exception {
        PSimMyFragment my = openMyTab(null, null);
        View root = my.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_no_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_top_itmes).getVisibility());
        for (int id : new int[]{R.id.tv_no_login, R.id.tv_user_info, R.id.ll_follow, R.id.lin_message, R.id.lin_task}) {
            Intent open = tapOpens(root.findViewById(id));
            assertNotNull(open);
            assertEquals(PSimPhoneLoginActivity.class.getName(), open.getComponent().getClassName());
        }
    }
}
