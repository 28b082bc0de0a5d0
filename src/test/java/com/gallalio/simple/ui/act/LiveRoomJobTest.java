/*
 * Drives the live room flow end to end through a signed-in home screen: homeAs logs an account in
 * and brings the app to home, and the single test then works the home preview player, a hot-live
 * card, and the room each one opens. Player internals are read through reflection on the player
 * view's live player and that player's mute flag, so muting is checked on the player object
 * itself. Async work is let run either by awaiting a condition or by idling the main looper for a
 * set time, and each assertion depends on the steps before it in order.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimHotLive;
import com.tencent.rtmp.TXLivePlayer;
import com.tx.player.PsimPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import ka.ee.srr.R;

/**
 * The live room job: home's preview plays the hottest live muted, its sound button unmutes it and
 * a tap opens its room; a logged-in user taps a live card on home; the room opens with that live of the
 * stand-in's list, its anchor (an anchor of the stand-in, with its fans) followed from the header, plays its stream address through the player view and the player stand-in, the
 * small controller pauses it, and its full screen button switches to the large controller.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest extends JobTest {
    /** Logs the account (password pass1234; opened if new) in on the login screen, then starts the app to home as that user. */
    static Activity homeAs(String account) throws Exception {
        // Both API line keys point at backend, and the first-run flag is set to false, before any
        // screen starts, so the login and splash screens read these values when they are created.
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        if (!backend.accounts.hasAccount(account)) backend.accounts.register(account, "pass1234");
        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText(account);
        ((EditText) login.findViewById(R.id.pwd_et)).setText("pass1234");
        AccountJobTest.tap(login, R.id.login_button);
        assertNotNull("login did not open home", AccountJobTest.started(PSimHomeActivity.class));
        // The home started by login is only checked as an Intent; a fresh splash screen is built
        // and followed to home so the caller gets a running Activity as the logged-in user.
        return StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
    }

    @Test
    public void previewAndLiveCardOpenRoomsThatPlayPauseAndGoFullScreen() throws Exception {
        Activity home = homeAs("viewer1");
        PsimPlayerView preview = home.findViewById(R.id.superPlayerView);
        // Reflection handles for the player view's private live player and for that player's mute
        // field, both opened with setAccessible below.
        Field playerOf = PsimPlayerView.class.getDeclaredField("mLivePlayer"), mute = TXLivePlayer.class.getDeclaredField("mute");
        playerOf.setAccessible(true);
        mute.setAccessible(true);
        // The preview must reach play state 1 before its player is read, as the mute checks below
        // act on that player object.
        assertNotNull("the home preview does not play the hottest live", AccountJobTest.await(() -> preview.getmCurrentPlayState() == 1));
        TXLivePlayer previewPlayer = (TXLivePlayer) playerOf.get(preview);
        // Read after the preview starts; tapping iv_mute then flips the same player's flag from
        // true to false.
        assertEquals("the preview starts muted", true, mute.get(previewPlayer));
        AccountJobTest.tap(home, R.id.iv_mute);
        assertEquals(false, mute.get(previewPlayer));
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP at (50,50) with equal down and event times is sent straight to the small
        // controller as a tap on the preview; the room it opens must carry live 801 in
        // studio_info.
        preview.psimVodControllerSmall.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
        Intent hottest = AccountJobTest.started(PSimPlayerActivity.class);
        assertNotNull("a tap on the preview did not open its room", hottest);
        assertEquals("801", ((PSimHotLive) hottest.getSerializableExtra("studio_info")).getLiveid());

        RecyclerView lives = home.findViewById(R.id.rv_live_hot);
        // The hot list must hold 3 items first; measure and layout at 1080x1920 then make the
        // RecyclerView create child views, so getChildAt(2) is the third card.
        assertTrue(HomeFeedJobTest.waitFor(() -> lives.getAdapter().getItemCount() == 3));
        lives.measure(0, 0);
        lives.layout(0, 0, 1080, 1920);
        // 900 ms of real time passes before the card click, so that much wall time lies between it
        // and the earlier tap on the preview.
        Thread.sleep(900);
        lives.getChildAt(2).performClick();
        Intent card = AccountJobTest.started(PSimPlayerActivity.class);
        assertNotNull("the live card did not open the room", card);
        // The room is built from the exact Intent the card started; idling the main looper 3
        // seconds runs the tasks queued within that time before the header and player checks.
        PSimPlayerActivity room = Robolectric.buildActivity(PSimPlayerActivity.class, card).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("球场老陈", ((TextView) room.findViewById(R.id.tv_anchor_name)).getText().toString());
        assertEquals("粉丝 45", ((TextView) room.findViewById(R.id.tv_num_fans)).getText().toString());
        AccountJobTest.tap(room, R.id.tv_attend);
        // The follow is checked on the backend, not on screen: anchor 63 goes from the 45 fans
        // shown in the header to 46.
        assertNotNull("the room's follow of its anchor did not go through", AccountJobTest.await(() -> backend.anchors.fans("63") == 46));
        PsimPlayerView player = room.findViewById(R.id.superVodPlayerView);
        assertTrue("the live does not play", player.getVodController().isPlaying());
        assertEquals(1, player.getmCurrentPlayState());
        // Beyond the play flag, the loading spinner must be hidden and v_waiting gone, so the
        // stream has started showing.
        assertFalse("still loading", player.psimVodControllerSmall.findViewById(R.id.pb_live).isShown());
        assertEquals(View.GONE, room.findViewById(R.id.v_waiting).getVisibility());

        // Pause is pressed on the small controller; one second of looper idling lets the click's
        // work run before isPlaying is read.
        player.psimVodControllerSmall.findViewById(R.id.iv_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("the pause control did not pause", player.getVodController().isPlaying());

        player.psimVodControllerSmall.findViewById(R.id.iv_fullscreen).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After full screen the play mode is 2, the large controller hangs on the player view and
        // the small one has no parent, so only one controller is in the tree; the room's tab
        // indicator is then hidden.
        assertEquals(2, player.getPsimPlayMode());
        assertEquals(player, player.psimVodControllerLarge.getParent());
        assertEquals(null, player.psimVodControllerSmall.getParent());
        assertFalse("the room tabs stay shown", room.findViewById(R.id.magic_indicator).isShown());
    }
}
