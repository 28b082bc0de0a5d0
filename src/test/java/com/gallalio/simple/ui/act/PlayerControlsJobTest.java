/*
 * Exercises the player on a finished match's recording: a score search finds the match, its page
 * lists the recording, and the player activity opens from the captured intent. Several private
 * player internals are read through reflection by the field helper, while the all helper collects
 * views of one type from a subtree. Synthetic touch streams drive the seek bar and a brightness
 * swipe; each view is measured and laid out first so its coordinates mean something. The test
 * steps through the checks in one order: seek, brightness, full screen and the more panel, lock,
 * snapshot, danmaku, the watch-minute timer, then the float window. Later steps rely on the state
 * earlier ones leave behind.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.dialog.FloatPermissionDialog;
import com.gallalio.simple.model.entity.PSimMyTaskBean;
import com.gallalio.simple.ui.fragment.PSimSearchAllScoreFragment;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimVideoWindow;
import com.hjq.xtoast.XToast;
import com.tencent.rtmp.TXVodPlayer;
import com.tx.player.PsimPlayerView;
import com.tx.player.controller.PsimVodControllerLarge;
import com.tx.player.controller.PsimVodControllerSmall;
import com.tx.player.view.PsimVodMoreView;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

/**
 * Player controls on a finished match's recording, picked on the match's page: its length read
 * from the stream and a seek to the middle, the brightness swipe (home writes it), full
 * screen with speed, mirror and hardware decoding from the more panel (the player keeps them),
 * lock, a snapshot saved as a picture, danmaku sent and switched off, a watched minute that
 * completes the watch-live task, and the float window (after the overlay permission prompt) that
 * leads back to the recording.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsJobTest extends JobTest {
    /**
     * Reads a possibly private field by name, reaching past Java access checks with setAccessible.
     */
    private static Object field(Object of, String name) throws Exception {
        // Walks from the runtime class up through each superclass, so inherited fields are found.
        // The first class declaring the name wins, so a subclass field hides a superclass field of
        // the same name.
        for (Class<?> c = of.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(of);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /**
     * Depth-first, pre-order search that adds every view in the subtree assignable to type, the
     * root included, into the given list. The list is returned so a call can be used inline, and
     * the order is the layout's child order.
     */
    private static <T extends View> List<T> all(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v)) into.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, into);
        }
        return into;
    }

    private static void swipeUpOnTheLeft(View v) {
        // Measures and lays the view out at 1080x600, so getWidth and getHeight below are non-zero
        // and the gesture lands where intended.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 600);
        long t = SystemClock.uptimeMillis();
        // The gesture runs on the left quarter, at x = 270, starting 90% down, at y = 540.
        float x = v.getWidth() / 4f, from = v.getHeight() * 0.9f;
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of 15% of the height each, so with a 600 px height y steps 450, 360, 270,
            // 180, 90.
            v.onTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from - i * v.getHeight() * 0.15f, 0));
        }
        // The release lands at 540 - 450 = 90, the same point as the last move, ending a 450 px
        // upward drag.
        v.onTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, from - v.getHeight() * 0.75f, 0));
    }

    @Test
    public void controlsOfTheRoomsPlayerDoWhatTheySay() throws Exception {
        backend.accounts.register("viewer1", "pass1234");
        Activity home = RoomChatJobTest.signInToHome("viewer1");
        String me = PsimUserInstance.getInstance().getUserinfo().getId();
        PSimMyTaskBean today = PsimUserInstance.getInstance().getTaskBean();
        // Seeds today's task record with watchlive at 29. It is stored under the user id plus the
        // current time string, the same key the app's task record is read from, so the minute
        // watched later is what sends the task-stage request.
        today.setWatchlive(29);
        SPUtils.getInstance().put(me + PsimDateUtil.getNowTime(), JSON.toJSONString(today), false);
        // A finished match, found by its team in the score search, offers its recording on its page.
        PSimSearchScoreActivity search = ScoreSearchJobTest.openSearch(home);
        ScoreSearchJobTest.search(search, "埃弗顿");
        RecyclerView finished = ScoreSearchJobTest.find(search.getSupportFragmentManager().getFragments(), PSimSearchAllScoreFragment.class).getView().findViewById(R.id.rv_finish_match);
        View row = AccountJobTest.await(() -> ScoreSearchJobTest.rowWith(finished, "埃弗顿"));
        assertNotNull("the search lists no finished match of 埃弗顿", row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_playback).getVisibility());
        row.performClick();
        Intent open = AccountJobTest.started(PSimMatchInfoActivity.class);
        assertNotNull("the finished match's row did not open its page", open);
        PSimMatchInfoActivity page = Robolectric.buildActivity(PSimMatchInfoActivity.class, open).setup().get();
        RecyclerView sources = page.findViewById(R.id.rv_anchor);
        View recording = AccountJobTest.await(() -> ScoreSearchJobTest.rowWith(sources, "超清录像1"));
        assertNotNull("the finished match's page offers no recording", recording);
        Thread.sleep(900);
        recording.performClick();
        Intent card = AccountJobTest.started(PSimPlayerActivity.class);
        assertNotNull("the recording did not open the player", card);
        // visible() attaches the activity window, so the player views are shown and can take
        // clicks and touches.
        PSimPlayerActivity room = Robolectric.buildActivity(PSimPlayerActivity.class, card).setup().visible().get();
        AccountJobTest.await(() -> false);
        // Nothing is read from this await, and its condition never holds; it only gives the
        // loading player time before the views are read.
        PsimPlayerView player = room.findViewById(R.id.superVodPlayerView);
        PsimVodControllerSmall small = player.psimVodControllerSmall;
        PsimVodControllerLarge large = player.psimVodControllerLarge;
        assertTrue("the recording does not play", player.getVodController().isPlaying());

        TextView length = small.findViewById(R.id.tv_duration);
        // 01:30:00 is 5400 seconds, the length the seek check below scales against.
        assertNotNull("the recording's length is not shown: " + length.getText(), AccountJobTest.await(() -> "01:30:00".equals(length.getText().toString())));
        SeekBar bar = small.findViewById(R.id.seekbar_progress);
        // The bar is laid out 1000 px wide, so x positions map to fractions of the track.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 60);
        long now = SystemClock.uptimeMillis();
        // Presses at x = 100 and drags to x = 500 before releasing. That is about half the track,
        // so near 2700 s of the 5400 s recording, with the bar's padding shifting the exact point.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 30, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 500, 30, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 500, 30, 0));
        // mVodPlayer is private in the player view, so reflection reads it. getCurrentPlaybackTime
        // is in seconds.
        float at = ((TXVodPlayer) field(player, "mVodPlayer")).getCurrentPlaybackTime();
        assertTrue("the seek did not move the recording to the middle: " + at, at > 2000 && at < 3400);
        // Ties the player position to the bar. For example, progress 500 of max 1000 gives 5400 *
        // 500 / 1000 = 2700 s, with a 3 s tolerance.
        assertEquals(5400f * bar.getProgress() / bar.getMax(), at, 3f);

        // Granting WRITE_SETTINGS lets the swipe write the system brightness as well as the
        // window's.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
        swipeUpOnTheLeft(small);
        AccountJobTest.await(() -> false);
        float bright = room.getWindow().getAttributes().screenBrightness;
        assertTrue("the swipe did not brighten the room: " + bright, bright > 0.5f);
        // The system value is the window brightness as a 0–255 integer, truncated to whole percent
        // first. For example, 0.8 gives (int) 80 * 255 / 100 = 204.
        assertEquals((int) (bright * 100) * 255 / 100, Settings.System.getInt(room.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        small.findViewById(R.id.iv_fullscreen).performClick();
        large.findViewById(R.id.iv_more).performClick();
        PsimVodMoreView more = large.findViewById(R.id.vodMoreView);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The more panel's switches come back in view order.
        List<Switch> toggles = all(more, Switch.class, new ArrayList<>());
        // Index 1 is switched off and index 0 on; the checks below read these as hardware decoding
        // off and mirror on.
        toggles.get(1).setChecked(false);
        toggles.get(0).setChecked(true);
        ((RadioButton) more.findViewById(5)).performClick();
        AccountJobTest.await(() -> false);
        Object vod = field(player, "mVodPlayer");
        assertEquals(false, field(vod, "hardwareDecode"));
        assertEquals(true, field(vod, "mirror"));
        // The playback rate lives in the player's private clock object, so two reflective reads
        // reach it.
        assertEquals(2.0f, (float) field(field(vod, "clock"), "rate"), 0f);
        assertTrue("the recording stopped", player.getVodController().isPlaying());

        large.findViewById(R.id.iv_lock).performClick();
        // Lock hides the top bar, and a second tap shows it again.
        assertEquals(View.GONE, large.mLayoutTop.getVisibility());
        large.findViewById(R.id.iv_lock).performClick();
        assertEquals(View.VISIBLE, large.mLayoutTop.getVisibility());

        large.findViewById(R.id.iv_snapshot).performClick();
        // A saved snapshot appears as a content-resolver insert into external images with a JPEG
        // MIME type. The insert happens later, so it is polled.
        assertNotNull("the snapshot was not saved as a picture", AccountJobTest.await(() -> shadowOf(room.getContentResolver()).getInsertStatements().stream().anyMatch(i ->
                i.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && "image/jpeg".equals(i.getContentValues().getAsString(MediaStore.Images.ImageColumns.MIME_TYPE)))));

        EditText danmu = large.findViewById(R.id.danmu_edit);
        danmu.setText("what a goal");
        // The IME send action on the danmaku input posts the line, which then shows up in the
        // danmaku view's private mItems list.
        danmu.onEditorAction(EditorInfo.IME_ACTION_SEND);
        View danmaku = player.findViewById(R.id.danmaku_view);
        assertTrue("the danmaku was not shown", ((List<?>) field(danmaku, "mItems")).stream().anyMatch(d -> "what a goal".equals(String.valueOf(((BaseDanmaku) d).text))));
        large.findViewById(R.id.iv_danmuku).performClick();
        assertEquals(View.GONE, danmaku.getVisibility());
        // Back in full screen drops the player to mode 1 without closing the room, so the danmaku
        // line can still be found in the room's chat.
        room.onBackPressed();
        assertEquals(1, player.getPsimPlayMode());
        assertNotNull("the danmaku line is not in the chat", AccountJobTest.await(() -> RoomChatJobTest.chatRow(room, "what a goal")));

        // Moves the main looper's clock 61 seconds ahead so the per-minute watch timer fires; its
        // request is then polled for on the backend.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotNull("the watched minute did not reach the task stage", AccountJobTest.await(() -> backend.requested.contains("/api/task/addWatchLiveStage")));

        Thread.sleep(900);
        small.findViewById(R.id.v_float).performClick();
        // Without overlay permission the first tap on the float button only shows
        // FloatPermissionDialog.
        assertNotNull("no overlay permission prompt", RoomChatJobTest.shown(room.getSupportFragmentManager(), FloatPermissionDialog.class));
        // With drawing over other apps allowed, the second tap opens the float window.
        ShadowSettings.setCanDrawOverlays(true);
        // On a device the application context wears the manifest's application theme.
        RuntimeEnvironment.getApplication().setTheme(R.style.AppTheme);
        Thread.sleep(900);
        small.findViewById(R.id.v_float).performClick();
        // Opening the float window finishes the room activity.
        assertTrue("the room stays open under the float window", room.isFinishing());
        // floatToast is a private static field, so it is read with a null receiver.
        Field window = PsimVideoWindow.class.getDeclaredField("floatToast");
        window.setAccessible(true);
        XToast<?> floating = (XToast<?>) window.get(null);
        assertNotNull("no float window", floating);
        floating.findViewById(R.id.iv_fullscreen_float).performClick();
        Intent back = AccountJobTest.started(PSimPlayerActivity.class);
        assertNotNull("the float window did not lead back to the room", back);
        // The intent from the float window must bring back full screen, the playback flag and the
        // selected video, so the same recording resumes.
        assertTrue(back.getBooleanExtra("mode_full_screen", false));
        assertTrue("the float window did not lead back to the recording", back.getBooleanExtra("isPlayBack", false));
        assertFalse(back.getSerializableExtra("selectVideo") == null);
    }
}
