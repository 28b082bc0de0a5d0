/*
 * Drives home-screen pop-ups and IM notices end to end under Robolectric. Before each test, the IM
 * service's static message listener lists are cleared by reflection. Every home built through home
 * is kept so the After method can pause, stop and destroy it. Helpers log in through the real
 * login screen, build home from the intent the splash starts, find showing dialog fragments or
 * attached floating windows, post forms to the backend and send custom IM messages as the
 * administrator account. The first test follows one user's pop-ups in order and checks they do not
 * return; the second injects IM notices and follows each to the screen it opens.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.dialog.GroupAnnounceDialog;
import com.gallalio.simple.dialog.MultiVipNoticeDialog;
import com.gallalio.simple.dialog.MultiVipResultNoticeDialog;
import com.gallalio.simple.dialog.PSimHomeDialog;
import com.gallalio.simple.dialog.PSimVipNoticeDialog;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import ka.ee.srr.R;

/**
 * What home pops up for a user: after a login the pop ad, the push-setup prompt, the first-VIP award
 * and the pop-up coupons the stand-in holds for that user (each once), the coupon red dot, and the
 * notices the backend sends through IM (a coupon gift, a group announcement, an anchor or a match
 * that started) with their floating windows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticesJobTest extends JobTest {
    /** A new process: no IM listener of an earlier test's screens is left (their homes were never destroyed). */
    @Before
    public void noEarlierImListeners() throws Exception {
        // The class and its listener fields are looked up by name, so a renamed field fails here
        // with NoSuchFieldException.
        Class<?> im = Class.forName("com.tencent.imsdk.v2.IMService");
        for (String listeners : new String[]{"simpleMsgListeners", "advancedMsgListeners"}) {
            // setAccessible lets the field be read whatever its access, get(null) reads it as a
            // static, and clearing the list in place drops every listener registered so far.
            java.lang.reflect.Field f = im.getDeclaredField(listeners);
            f.setAccessible(true);
            ((java.util.List<?>) f.get(null)).clear();
        }
    }

    /**
     * Holds the controllers of the homes built in this test, in build order, for closeHomes to
     * tear down.
     */
    private final List<ActivityController<PSimHomeActivity>> homes = new ArrayList<>();

    /** Home screens are closed after each test, so none of them (EventBus subscribers, IM) hears the next. */
    @After
    public void closeHomes() {
        for (ActivityController<PSimHomeActivity> home : homes) home.pause().stop().destroy();
    }

    /**
     * Builds and sets up a home and records its controller, so it is torn down after the test even
     * when an assertion fails.
     */
    PSimHomeActivity home(Intent intent) {
        ActivityController<PSimHomeActivity> home = Robolectric.buildActivity(PSimHomeActivity.class, intent).setup();
        homes.add(home);
        return home.get();
    }

    PSimHomeActivity reachHome() throws InterruptedException {
        // The splash decides where it goes; waitForStart returns the intent for home, which is
        // then built for real.
        Intent start = StartJobTest.waitForStart(Robolectric.buildActivity(PSimSplashActivity.class).setup().get(), PSimHomeActivity.class);
        assertNotNull("the splash never opened the home screen", start);
        return home(start);
    }

    /** The activity started next of this class, skipping others started meanwhile. */
    static Intent startedNext(Class<?> target) throws InterruptedException {
        // Each pass drains Robolectric's started-activity queue, so an intent for another class is
        // consumed and gone once skipped.
        return AccountJobTest.await(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Intents without a component, such as implicit ones, are skipped too.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) return next;
            }
            return null;
        });
    }

    /**
     * Returns the first fragment of the given dialog type that is showing, so one that is attached
     * but not showing does not count; assertNull on the result checks that a pop-up did not come
     * up.
     */
    static <T extends PSimBaseDialog> T shown(PSimHomeActivity home, Class<T> type) throws InterruptedException {
        return AccountJobTest.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((PSimBaseDialog) f).isShowing()) return type.cast(f);
            }
            return null;
        });
    }

    /** Logs a new account in on the login screen. */
    static void logIn(String account) throws Exception {
        // Both API line preferences point at the backend before the login screen opens.
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        // The account is registered on the backend first, so the login request has a user to
        // match.
        backend.accounts.register(account, "pass1234");
        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText(account);
        ((EditText) login.findViewById(R.id.pwd_et)).setText("pass1234");
        AccountJobTest.tap(login, R.id.login_button);
        // Success is seen as a start of home; that intent is consumed here, and loginAndReachHome
        // then reaches home through the splash.
        assertNotNull("login did not open home", startedNext(PSimHomeActivity.class));
    }

    PSimHomeActivity loginAndReachHome(String account) throws Exception {
        logIn(account);
        return reachHome();
    }

    /** Sends a custom IM message as the backend's administrator account does, then the user is back in. */
    static void sendAsBackend(String groupID, String userID, String json) throws InterruptedException {
        // The current IM user is remembered so they can be logged back in after the send;
        // signatures are formed as sig- plus the user id.
        String me = V2TIMManager.getInstance().getLoginUser();
        V2TIMManager.getInstance().login("administrator", "sig-administrator", null);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8));
        // With a userID and no group the message goes one-to-one; with a group and no userID it
        // goes to that group, as with NOTIFY_ROOM below.
        V2TIMManager.getMessageManager().sendMessage(message, userID, groupID, 0, false, null, null);
        V2TIMManager.getInstance().login(me, "sig-" + me, null);
        // The condition holds at once, so this call is made only for what await does before it
        // returns, not to wait for a state.
        AccountJobTest.await(() -> true);
    }

    static String post(String path, String form) throws Exception {
        // Posts a URL-encoded form to the backend path and returns the whole response body; the \A
        // delimiter makes Scanner read to the end in one token.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The floating window on screen that holds this view id. */
    static View floating(int id) throws InterruptedException {
        // Searches every window view WindowManagerGlobal holds and returns the root of an attached
        // window containing the id; callers then read child views from that root.
        return AccountJobTest.await(() -> {
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                View found = root.findViewById(id);
                if (found != null && root.isAttachedToWindow()) return root;
            }
            return null;
        });
    }

    @Test
    public void afterLoginHomeShowsTheUsersPopUpsOnce() throws Exception {
        // No one is logged in yet, so home opens for a visitor; the account is registered only so
        // the later login has a user.
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        backend.accounts.register("popper1", "pass1234");
        PSimHomeActivity home = reachHome();
        // The pop ad is a plain Dialog, so it is looked for among ShadowDialog's shown dialogs
        // rather than among fragments.
        Dialog ad = AccountJobTest.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PSimHomeDialog && d.isShowing()) return d;
            return null;
        });
        assertNotNull("the pop ad did not show", ad);
        assertEquals("周末观赛季：签到领VIP", ((TextView) ad.findViewById(R.id.tv_content)).getText().toString());
        ad.findViewById(R.id.iv_go).performClick();
        Intent page = startedNext(PSimWebViewActivity.class);
        assertNotNull("the pop ad's page did not open", page);
        // The ad's button opens a web view whose jump_url is the link seeded for the ad.
        assertEquals("https://h5.example.com/activity/8", page.getStringExtra("jump_url"));

        // The visitor logs in while home is open: the push-setup prompt, the award and the coupons follow.
        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText("popper1");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("pass1234");
        AccountJobTest.tap(login, R.id.login_button);
        // The push-setup prompt is the first showing AlertDialog, and its positive button must
        // start the push setup screen.
        AlertDialog prompt = AccountJobTest.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
            return null;
        });
        assertNotNull("the push-setup prompt did not show", prompt);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(startedNext(PSimPushRightSetupActivity.class));

        // The coupon notice comes first; confirming it shows the result dialog listing the two
        // coupons held for this user.
        MultiVipNoticeDialog notice = shown(home, MultiVipNoticeDialog.class);
        assertNotNull("the coupon notice did not show", notice);
        notice.getDialog().findViewById(R.id.tv_confirm).performClick();
        MultiVipResultNoticeDialog result = shown(home, MultiVipResultNoticeDialog.class);
        assertNotNull(result);
        RecyclerView coupons = result.getDialog().findViewById(R.id.rv_result);
        assertEquals(2, coupons.getAdapter().getItemCount());
        // The red dot's text is read only once the dot is visible, and await then returns it: "2",
        // for the two pop-up coupons.
        assertEquals("2", AccountJobTest.await(() -> home.findViewById(R.id.tv_red_hot).getVisibility() == View.VISIBLE
                ? ((TextView) home.findViewById(R.id.tv_red_hot)).getText().toString() : null));
        // After the coupons, the stored user's Ql_level reads 1.
        assertEquals(1, PsimUserInstance.getInstance().getUserinfo().getThird_member().getQl_level());

        // The first-VIP award shows after the coupon dialogs, and confirming it starts the
        // benefits centre.
        PSimVipNoticeDialog award = shown(home, PSimVipNoticeDialog.class);
        assertNotNull("the first-VIP award did not show", award);
        award.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotNull("the benefits centre did not open after the award", startedNext(EnquityCenterActivity.class));
        // The stored user's token is posted in a form to read the backend state directly: the
        // coupon list must hold the award's coupon, and the award status must read 1.
        String token = PsimUserInstance.getInstance().getUserinfo().getToken();
        assertTrue(post("/api/Coupons/getCouponsList", "token=" + token).contains("看球VIP 3天"));
        assertTrue(post("/api/task/getFirstVipAward", "token=" + token).contains("\"status\":1"));

        // Home opened again: what was shown is not shown again, and the red dot counts the award too.
        PSimHomeActivity again = home(new Intent());
        assertEquals("3", AccountJobTest.await(() -> again.findViewById(R.id.tv_red_hot).getVisibility() == View.VISIBLE
                ? ((TextView) again.findViewById(R.id.tv_red_hot)).getText().toString() : null));
        // Each of these checks passes only if shown yields null for its type on the new home.
        assertNull(shown(again, MultiVipNoticeDialog.class));
        assertNull(shown(again, PSimVipNoticeDialog.class));
    }

    @Test
    public void backendNoticesThroughImOpenTheirDialogsAndWindows() throws Exception {
        PSimHomeActivity home = loginAndReachHome("notified1");
        String me = PsimUserInstance.getInstance().getUserinfo().getId();
        // Home's IM login is awaited before any message is sent, since sendAsBackend reads the
        // current login user in order to restore it.
        assertNotNull("home did not log in to IM", AccountJobTest.await(() -> me.equals(V2TIMManager.getInstance().getLoginUser())));
        // The user's own pop-ups come first; they are closed before the backend's notices arrive.
        MultiVipNoticeDialog popped = shown(home, MultiVipNoticeDialog.class);
        assertNotNull(popped);
        // The user's own coupon notice and award are dismissed, and the last check confirms the
        // notice is gone before the gift arrives.
        popped.dismiss();
        shown(home, PSimVipNoticeDialog.class).dismiss();
        assertNull(shown(home, MultiVipNoticeDialog.class));

        // A one-to-one custom message with Action sendCouponGift; its Data carries one coupon, so
        // the result dialog lists one row.
        sendAsBackend(null, me, "{\"Action\":\"sendCouponGift\",\"Data\":{\"type\":{\"couponId\":\"9001\",\"couponType\":\"1\",\"short_display\":\"VIP体验\",\"couponName\":\"看球VIP 7天\"}}}");
        MultiVipNoticeDialog gift = shown(home, MultiVipNoticeDialog.class);
        assertNotNull("the coupon gift did not show", gift);
        gift.getDialog().findViewById(R.id.tv_confirm).performClick();
        MultiVipResultNoticeDialog result = shown(home, MultiVipResultNoticeDialog.class);
        assertEquals(1, ((RecyclerView) result.getDialog().findViewById(R.id.rv_result)).getAdapter().getItemCount());

        // Sent to the NOTIFY_ROOM group; the announcement dialog shows the message's content
        // field.
        sendAsBackend("NOTIFY_ROOM", null, "{\"Action\":\"ChatGroupAnnouceNew\",\"Data\":{\"announcement\":{\"id\":\"7\",\"content\":\"今晚八点开赛\",\"created_at\":\"2026-12-13\",\"created_by\":{\"name\":\"群主\"}}}}");
        GroupAnnounceDialog announce = shown(home, GroupAnnounceDialog.class);
        assertNotNull("the announcement did not show", announce);
        assertEquals("今晚八点开赛", ((TextView) announce.getDialog().findViewById(R.id.tv_content)).getText().toString());

        // Start stamps are in seconds, so now is the current time in seconds and this notice
        // counts as just started.
        long now = System.currentTimeMillis() / 1000;
        sendAsBackend("NOTIFY_ROOM", null, "{\"Action\":\"AnchorStartLiveMessage\",\"Data\":{\"id\":\"501\",\"nick_name\":\"主播小李\",\"start_stamp\":\"" + now + "\"}}");
        View anchor = floating(R.id.tv_nickname);
        assertNotNull("the anchor notice did not float", anchor);
        assertEquals("主播小李", ((TextView) anchor.findViewById(R.id.tv_nickname)).getText().toString());
        // The anchor notice also puts the live at the head of the app's hotLiveList; opening the
        // room removes it, leaving the list empty.
        assertEquals("主播小李", PsimApp.getsInstance().hotLiveList.get(0).getNick_name());
        anchor.findViewById(R.id.rl_start_team).performClick();
        Intent room = startedNext(PSimPlayerActivity.class);
        assertNotNull("a tap did not open the room", room);
        // The room receives the live as its studio_info extra, which carries the anchor's nick
        // name.
        assertEquals("主播小李", ((PSimHotLive) room.getSerializableExtra("studio_info")).getNick_name());
        assertTrue(PsimApp.getsInstance().hotLiveList.isEmpty());

        // The match notice carries its time as a number, where the anchor notice's start_stamp is
        // a string.
        sendAsBackend("NOTIFY_ROOM", null, "{\"Action\":\"RaceStartLiveMessage\",\"Data\":{\"id\":\"3201\",\"time\":" + now
                + ",\"hometeam\":{\"short_name_zh\":\"北城\"},\"awayteam\":{\"short_name_zh\":\"南港\"}}}");
        View race = floating(R.id.tv_team_A);
        assertNotNull("the match notice did not float", race);
        assertEquals("南港", ((TextView) race.findViewById(R.id.tv_team_B)).getText().toString());
        race.findViewById(R.id.rl_start_team).performClick();
        Intent match = startedNext(PSimMatchInfoActivity.class);
        assertNotNull("a tap did not open the match page", match);
        // The match page is keyed by the id: matchroomID is matchroom_ followed by 3201, and the
        // MatchList extra carries the same id.
        assertEquals("matchroom_3201", match.getStringExtra("matchroomID"));
        assertEquals("3201", ((PSimMatchList) match.getSerializableExtra("MatchList")).getId());

        // A notice of a start long past is not shown.
        sendAsBackend("NOTIFY_ROOM", null, "{\"Action\":\"AnchorStartLiveMessage\",\"Data\":{\"id\":\"502\",\"nick_name\":\"旧主播\",\"start_stamp\":\"" + (now - 3600) + "\"}}");
        // The notice above was stamped 3600 seconds before now, and it adds nothing to
        // hotLiveList.
        assertTrue(PsimApp.getsInstance().hotLiveList.isEmpty());
    }
}
