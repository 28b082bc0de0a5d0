/*
 * Drives the real login and register activities under Robolectric against the backend. Each test
 * checks both the app side (which activity starts, the user saved in SPUtils and the in-memory
 * user) and what the backend records. Its static helpers are reused by other job tests: they pump
 * the main looper while polling a condition, and they space taps out for the click guard.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.util.PsimUserInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.Supplier;

import ka.ee.srr.R;

/**
 * The register and login jobs against the backend stand-in: a new account signs up by phone from
 * the login screen and lands on home; an account logs in with its password, and a wrong password
 * keeps the login screen with no user stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends JobTest {
    @Before
    public void pointAppAtBackend() {
        // Each test starts with the app pointed at the backend's address and with no user saved or
        // held in memory, so no login carries over from an earlier test.
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        SPUtils.getInstance().remove("USER_REGIST");
        PsimUserInstance.getInstance().setUserInfo(null);
    }

    /** Runs the main looper with the clock moving until the condition holds. */
    static <T> T await(Supplier<T> what) throws InterruptedException {
        // Gives up after 15 seconds of wall time and returns null, which callers turn into an
        // assertion failure.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Advances the looper clock by 100ms so delayed work posted to the main thread can
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T got = what.get();
            // A result counts when it is non-null and not Boolean.FALSE, so a Supplier<Boolean>
            // works as a condition and a Supplier of an object works as a lookup.
            if (got != null && !Boolean.FALSE.equals(got)) return got;
            // The short real sleep lets work on other threads progress between polls.
            Thread.sleep(30);
        }
        return null;
    }

    /** A tap, after the pause the app's double-click guard asks for. */
    static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(900);
        a.findViewById(id).performClick();
    }

    static Intent started(Class<?> target) throws InterruptedException {
        return await(() -> {
            // Each poll takes one started intent off the queue, so an intent for a different
            // activity is discarded rather than kept for a later call.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(target.getName()) ? next : null;
        });
    }

    static Activity loginScreen() {
        Activity login = Robolectric.buildActivity(PSimPhoneLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.user_strategy_cb)).setChecked(true);
        return login;
    }

    static PSimUserRegist storedUser() {
        String stored = SPUtils.getInstance().getString("USER_REGIST");
        // A missing or empty entry reads as no user; otherwise the saved JSON is parsed with
        // fastjson.
        return stored.isEmpty() ? null : JSON.parseObject(stored, PSimUserRegist.class);
    }

    @Test
    public void newAccountSignsUpByPhoneAndReachesHome() throws Exception {
        Activity login = loginScreen();
        tap(login, R.id.v_register);
        // Read once without polling, right after the tap.
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("tag", 0));
        Activity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

        String phone = "13800000001";
        ((EditText) register.findViewById(R.id.phone_number)).setText(phone);
        // The captcha answer is read from the backend once the screen has fetched its picture. The
        // SMS code is read the same way after the send tap.
        String captcha = await(backend.accounts::captchaShown);
        assertNotNull("the captcha picture was not loaded", captcha);
        ((EditText) register.findViewById(R.id.verification_pic_code_et)).setText(captcha);
        tap(register, R.id.verification_code);
        String sms = await(() -> backend.accounts.smsSentTo(phone));
        assertNotNull("no SMS code was sent", sms);
        ((EditText) register.findViewById(R.id.verification_code_et)).setText(sms);
        ((EditText) register.findViewById(R.id.pwd_et)).setText("secret88");
        tap(register, R.id.next_tv);

        assertNotNull("home was not opened", started(PSimHomeActivity.class));
        assertTrue(backend.accounts.hasAccount(phone));
        PSimUserRegist user = storedUser();
        assertNotNull(user);
        assertEquals(phone, user.getMobile());
        assertFalse(user.getToken().isEmpty());
        // The in-memory user must carry the same token as the saved one.
        assertEquals(user.getToken(), PsimUserInstance.getInstance().getUserinfo().getToken());
    }

    @Test
    public void accountLogsInWithItsPasswordAndNotWithAnother() throws Exception {
        // The account exists only on the backend, so logging in is the only way it reaches the
        // app.
        backend.accounts.register("fan2026", "right-pass");

        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText("fan2026");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("wrong-pass");
        tap(login, R.id.login_button);
        // started() waits its full 15 seconds here before returning null.
        assertNull("a wrong password opened home", started(PSimHomeActivity.class));
        assertFalse(login.isFinishing());
        // A failed login must leave nothing saved.
        assertNull(storedUser());

        ((EditText) login.findViewById(R.id.pwd_et)).setText("right-pass");
        tap(login, R.id.login_button);
        assertNotNull("home was not opened", started(PSimHomeActivity.class));
        PSimUserRegist user = storedUser();
        assertNotNull(user);
        assertEquals("fan2026", user.getAccount());
        // Checks the saved token against the backend directly: the user-info reply must hold
        // status 0 and this account.
        URL info = new URL(backend.url() + "/api/User/getUserInfo?token=" + user.getToken());
        // A Scanner with the \A delimiter reads the whole stream as one token.
        String reply = new Scanner(info.openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(reply, reply.contains("\"status\":0") && reply.contains("\"account\":\"fan2026\""));
    }
}
