/*
 * Checks how the app handles API line selection, version updates and rejected tokens against the
 * test backend. The before-hook seeds the line-list origin, sets psim_isFirst to false, and resets
 * the backend to release 1.0.0 with no required version. Each test then raises the release or
 * requirement only where it needs a prompt. shownDialog finds a prompt among Robolectric's shown
 * dialogs by a view id and its text. StartJobTest.reach carries the splash screen through to home.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static com.gallalio.simple.ui.act.AccountJobTest.started;
import static com.gallalio.simple.ui.act.AccountJobTest.storedUser;
import static com.gallalio.simple.ui.act.AccountJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.util.PsimUserInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ka.ee.srr.R;

/**
 * Switching the API line from the settings, and what the app does with a newer version (the update
 * prompt on home, forced or not; status 21 from any endpoint, Retrofit's or OkGo's) and with a token the backend no longer
 * accepts (status 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineAndUpdateJobTest extends JobTest {
    @Before
    public void currentRelease() {
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        // The third argument marks a release as forced: closingAForcedUpdateEndsTheApp passes true
        // there and expects closing to finish home.
        backend.updates.release("1.0.0", false, false);
        backend.updates.require(null);
    }

    /** The shown dialog holding a view with this id and text, or null. */
    static Dialog shownDialog(int id, String text) {
        // ShadowDialog keeps dialogs shown earlier too, so only those still showing are checked,
        // and the first match is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return d;
        }
        return null;
    }

    @Test
    public void pickedLineIsStoredAndTakesTheNextCall() throws Exception {
        Activity settings = Robolectric.buildActivity(PSimSettingActivity.class).setup().get();
        tap(settings, R.id.tv_api_line);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingApiLineActivity.class.getName(), open.getComponent().getClassName());
        Activity lines = Robolectric.buildActivity(SettingApiLineActivity.class, open).setup().get();
        RecyclerView list = lines.findViewById(R.id.rv_line);
        // The list counts as loaded once exactly two rows exist; await then hands back the list
        // itself.
        assertNotNull("the line list did not load", await(() -> list.getChildCount() == 2 ? list : null));
        assertEquals("线路2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(1).performClick();
        String localhost = backend.url().replace("127.0.0.1", "localhost");
        assertEquals(localhost, SPUtils.getInstance().getString("CUR_API_LINE"));
        assertEquals("1", SPUtils.getInstance().getString("CUR_API_LINE_INDEX"));
        await(() -> true);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_sel).getVisibility());

        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText("fan2026");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("any-pass");
        backend.lastHost = null;
        tap(login, R.id.login_button);
        assertEquals(localhost.substring("http://".length()), await(() -> backend.lastHost));
    }

    @Test
    public void newerVersionIsOfferedOnHomeThenThePopAdFollows() throws Exception {
        backend.updates.release("9.9.0", true, false);
        Activity home = StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
        Dialog update = await(() -> shownDialog(R.id.tv_title, "发现新版本"));
        assertNotNull("no update prompt on home", update);
        // Confirm starts an intent whose data is the backend's APK URL for the new version.
        update.findViewById(R.id.tv_confirm).performClick();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(backend.url() + "/download/app-9.9.0.apk", download.getDataString());

        // Cancelling a prompt that is not forced closes it, keeps home running and lets the pop ad
        // dialog follow.
        update.findViewById(R.id.tv_cancel).performClick();
        assertNotNull("the pop ad did not follow", await(() -> shownDialog(R.id.tv_content, "周末观赛季：签到领VIP")));
        assertFalse(update.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void closingAForcedUpdateEndsTheApp() throws Exception {
        backend.updates.release("9.9.0", true, true);
        Activity home = StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
        Dialog update = await(() -> shownDialog(R.id.tv_title, "发现新版本"));
        assertNotNull("no update prompt on home", update);
        update.findViewById(R.id.tv_cancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void anOutdatedAppIsToldToUpdateByAnyReply() throws Exception {
        backend.updates.release("9.9.0", false, false);
        // require makes the backend demand 9.9.0, so the prompt comes from a reply during splash
        // rather than from home's version check. Cancelling it finishes the splash without home
        // ever opening.
        backend.updates.require("9.9.0");
        Activity splash = Robolectric.buildActivity(PSimSplashActivity.class).setup().get();
        Dialog update = await(() -> shownDialog(R.id.tv_message, "请更新到 9.9.0 后使用"));
        assertNotNull("status 21 did not open the update prompt", update);
        update.findViewById(R.id.tv_confirm).performClick();
        assertEquals(backend.url() + "/download/app-9.9.0.apk", shadowOf(splash).getNextStartedActivity().getDataString());
        update.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(started(PSimHomeActivity.class));
    }

    @Test
    public void anOutdatedAppIsToldToUpdateByAnOkGoReplyToo() throws Exception {
        backend.updates.release("9.9.0", false, false);
        backend.updates.require("9.9.0");
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        // The config is fetched and installed directly so home starts with it already set. The
        // push extra then makes home look up live 1, and that reply must open the prompt.
        String config = IdentityJobTest.get("/api/config/getCommonConfig?app_version=9.9.0");
        PsimUserInstance.getInstance().setUserConfig(JSON.parseObject(config).getObject("data", PSimUserConfig.class));
        Intent push = new Intent().putExtra("psim_JMessageExtra", "{\"action\":\"live\",\"data\":{\"live_id\":\"1\"}}");
        Robolectric.buildActivity(PSimHomeActivity.class, push).setup();
        assertNotNull("status 21 on the live lookup did not open the update prompt", await(() -> shownDialog(R.id.tv_message, "新版本 9.9.0 已发布")));
    }

    @Test
    public void anExpiredTokenSendsTheUserToLogin() throws Exception {
        backend.accounts.register("fan2027", "pass2027");
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        // Logs in normally, then expires the stored token on the backend, so the next start meets
        // a token that is refused.
        PurchaseJobTest.logIn("fan2027", "pass2027");
        backend.identities.expireToken(storedUser().getToken());

        Robolectric.buildActivity(PSimSplashActivity.class).setup();
        assertNotNull("an expired token did not lead to login", started(PSimPhoneLoginActivity.class));
        // Besides landing on login, both the stored user and the visitor login flag must be
        // cleared.
        assertNull(storedUser());
        assertFalse(PsimUserInstance.getInstance().visitorIsLogin2());
    }
}
