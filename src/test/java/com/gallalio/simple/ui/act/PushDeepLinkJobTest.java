/*
 * Checks push deep links by calling the push receiver directly, with no real push service. The
 * opened helper delivers a notification, opens it, and returns the home intent the receiver
 * starts. That intent is delivered to home: the first time at setup, and afterwards through
 * newIntent on the same activity. After each delivery the test reads the next started activity and
 * checks the extras built from the action's data. The test ends with an unknown action that must
 * start nothing and a custom message that must go out as a broadcast.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.jpush.PsimJPushReceiver;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Push deep links: a notification the push service hands the receiver, once opened, brings home up
 * with its extras, and home opens the screen its action names; an unknown action opens nothing. A
 * custom message goes on as the app's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDeepLinkJobTest extends JobTest {
    /**
     * One receiver instance serves every delivery in the test.
     */
    private final PsimJPushReceiver receiver = new PsimJPushReceiver();
    /**
     * Counts deliveries, so each notification gets its own message id.
     */
    private int sent;

    /** The push service delivers the notification, the user opens it, and the receiver opens home. */
    private Intent opened(String extras) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        // Pre-increment gives msg1, msg2 and so on, so one notification's map entry never collides
        // with another's.
        message.msgId = "msg" + ++sent;
        message.notificationExtras = extras;
        receiver.onNotifyMessageArrived(app, message);
        // Arrival stores the extras in the app's jpushMsg map under the message id.
        assertEquals(extras, PsimApp.getsInstance().jpushMsg.get(message.msgId));
        receiver.onNotifyMessageOpened(app, message);
        // Opening the notification removes its entry from the map.
        assertFalse(PsimApp.getsInstance().jpushMsg.containsKey(message.msgId));
        Intent home = HomeNoticesJobTest.startedNext(PSimHomeActivity.class);
        assertNotNull("opening the notification did not open home", home);
        return home;
    }

    @Test
    public void openedNotificationsOpenTheScreenOfTheirAction() throws Exception {
        HomeNoticesJobTest.logIn("pushed1");
        // The first push reaches home as its launch intent during setup.
        ActivityController<PSimHomeActivity> home = Robolectric.buildActivity(PSimHomeActivity.class,
                opened("{\"action\":\"race\",\"data\":{\"sport_id\":\"1\",\"match_id\":\"3201\"}}")).setup();
        try {
            Intent match = HomeNoticesJobTest.startedNext(PSimMatchInfoActivity.class);
            assertNotNull("race did not open the match page", match);
            // The match room id is matchroom_ plus the pushed match_id.
            assertEquals("matchroom_3201", match.getStringExtra("matchroomID"));
            assertEquals("3201", ((PSimMatchList) match.getSerializableExtra("MatchList")).getId());

            // Later pushes go to the same home instance through newIntent.
            home.newIntent(opened("{\"action\":\"news\",\"data\":{\"news_id\":\"7003\",\"fr\":\"2\"}}"));
            Intent news = HomeNoticesJobTest.startedNext(PSimNewsDetailActivity.class);
            assertNotNull("news did not open the article", news);
            assertEquals("东湖队篮球联赛取得三连胜", ((PSimNews) news.getSerializableExtra("news")).getTitle());

            home.newIntent(opened("{\"action\":\"anchor\",\"data\":{\"anchor_id\":\"880\"}}"));
            Intent anchor = HomeNoticesJobTest.startedNext(PSimAnchorCenterFollowActivity.class);
            assertNotNull("anchor did not open the anchor page", anchor);
            assertEquals("880", anchor.getStringExtra("id"));

            home.newIntent(opened("{\"action\":\"live\",\"data\":{\"live_id\":\"802\"}}"));
            Intent room = HomeNoticesJobTest.startedNext(PSimPlayerActivity.class);
            assertNotNull("live did not open the room", room);
            assertEquals("802", ((PSimHotLive) room.getSerializableExtra("studio_info")).getLiveid());

            home.newIntent(opened("{\"action\":\"task\",\"data\":{}}"));
            assertNotNull("task did not open the task centre", HomeNoticesJobTest.startedNext(PSimTaskCenterActivity.class));

            home.newIntent(opened("{\"action\":\"activity\",\"data\":{\"activity_id\":\"12\"}}"));
            Intent page = HomeNoticesJobTest.startedNext(PSimWebShopActivity.class);
            assertNotNull("activity did not open its page", page);
            // The jump URL is checked only for the activity path containing the pushed
            // activity_id.
            assertTrue(page.getStringExtra("jump_url"), page.getStringExtra("jump_url").contains("/h5/activity/12"));

            // An action the app does not know opens nothing.
            home.newIntent(opened("{\"action\":\"lottery\",\"data\":{\"activity_id\":\"12\"}}"));
            // Runs 3 seconds of main-looper work, so a delayed start would already be recorded
            // before asserting that none happened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            CustomMessage custom = new CustomMessage();
            custom.message = "{\"type\":\"refresh\"}";
            // A custom message is handed to onMessage without any notification step.
            receiver.onMessage(RuntimeEnvironment.getApplication(), custom);
            // Only the broadcast with action com.tk.newlive.message counts, and its msg extra must
            // hold the raw message text.
            Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .filter(i -> "com.tk.newlive.message".equals(i.getAction())).findFirst().orElse(null);
            assertNotNull("the custom message was not broadcast", broadcast);
            assertEquals(custom.message, broadcast.getStringExtra("msg"));
        } finally {
            // Home is paused, stopped and destroyed even when an assertion above fails.
            home.pause().stop().destroy();
        }
    }
}
