/*
 * Drives the My tab and the activity centre under Robolectric against the shared backend and IM,
 * checking which chat each service entry opens and what its chatInfo extra carries. The first test
 * signs in, taps the hiring entry, sends a message from the chat it opens, then moves the IM login
 * to the hiring account to count the unread message before moving it back and going on to the
 * activity centre's title-bar menu. The second test blanks the backend's hiring_id before home
 * starts and restores it in finally, because the backend outlives each test.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tx.im.modules.chat.PsimChatLayout;
import com.tx.im.modules.chat.base.PsimChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ka.ee.srr.R;

/**
 * The service chats of the My tab not reached elsewhere: the hiring entry opens a chat with the
 * hiring account named by its basic profile, where a message reaches it; the activity centre's
 * title-bar service opens the online customer service. Without a hiring account the entry says so.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest extends JobTest {
    /** The IM session of an earlier test's app ended with that app's process. */
    @Before
    public void noImSessionLeft() {
        // The IM manager is a process-wide singleton, so a login left from an earlier test would
        // otherwise answer getLoginUser here.
        V2TIMManager.getInstance().logout(null);
    }

    @Test
    public void hiringEntryChatsWithTheHiringAccountAndTheActivityCentreOpensCustomerService() throws Exception {
        Activity home = LiveRoomJobTest.homeAs("hirer1");
        // The signed-in IM user id is kept: it names the sender's conversation on the hiring side
        // and is used to log back in.
        String me = await(() -> V2TIMManager.getInstance().getLoginUser());
        Thread.sleep(900);
        home.findViewById(R.id.my_tab).performClick();
        // The hiring entry exists only once the My tab has rendered, so the test polls until the
        // view is present and shown.
        assertNotNull(await(() -> home.findViewById(R.id.ll_get_lp) != null && home.findViewById(R.id.ll_get_lp).isShown()));
        AccountJobTest.tap(home, R.id.ll_get_lp);
        // Robolectric records started intents without launching them, so the chat screen is built
        // by hand from this intent further down.
        Intent open = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("the hiring chat did not open", open);
        PsimChatInfo hiring = (PsimChatInfo) open.getSerializableExtra("chatInfo");
        // The id 9201 is the backend config's hiring_id, the value the second test restores in its
        // finally block.
        assertEquals("9201", hiring.getId());
        assertEquals("主播招募专员", hiring.getChatName());
        assertFalse(hiring.isOnlineCustomer());
        ActivityController<PSimChatActivity> screen = Robolectric.buildActivity(PSimChatActivity.class, open).setup();
        PsimChatLayout layout = screen.get().findViewById(R.id.chat_layout);
        ChatSendJobTest.idle();
        layout.getInputLayout().getInputText().setText("我想当主播");
        layout.getInputLayout().findViewById(R.id.btn_send).performClick();
        ChatSendJobTest.idle();
        // The chat screen is destroyed before the IM login changes, so it is no longer running
        // when the session belongs to another user.
        screen.pause().stop().destroy();
        // The backend's IM accepts a signature of "sig-" followed by the user id.
        V2TIMManager.getInstance().login("9201", "sig-9201", null);
        ChatSendJobTest.idle();
        // The hiring account's conversation with the sender is keyed "c2c_" plus the sender's id
        // and must hold exactly one unread message.
        assertEquals("the message did not reach the hiring account", 1, ImJobTest.unread("c2c_" + me));
        // Logs back in as the original user, so the activity-centre steps run as that user.
        V2TIMManager.getInstance().login(me, "sig-" + me, null);

        AccountJobTest.tap(home, R.id.ll_activity);
        Activity centre = Robolectric.buildActivity(ActivityListActivity.class, AccountJobTest.started(ActivityListActivity.class)).setup().get();
        AccountJobTest.tap(centre, R.id.tv_right_menu);
        Intent service = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("the activity centre's service did not open", service);
        PsimChatInfo customer = (PsimChatInfo) service.getSerializableExtra("chatInfo");
        // The activity centre's service opens account 9001, flagged as online customer service,
        // unlike the hiring chat checked above.
        assertEquals("9001", customer.getId());
        assertTrue(customer.isOnlineCustomer());
    }

    @Test
    public void withoutAHiringAccountTheHiringEntryOpensNoChat() throws Exception {
        // The config is changed before homeAs starts the app, so the app reads the empty hiring id
        // when it loads its config.
        backend.config.getAsJsonObject("config").addProperty("hiring_id", "");
        try {
            Activity home = LiveRoomJobTest.homeAs("hirer2");
            Thread.sleep(900);
            home.findViewById(R.id.my_tab).performClick();
            assertNotNull(await(() -> home.findViewById(R.id.ll_get_lp) != null && home.findViewById(R.id.ll_get_lp).isShown()));
            AccountJobTest.tap(home, R.id.ll_get_lp);
            ChatSendJobTest.idle();
            assertEquals("未获取到客服信息", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the hiring id even when an assertion fails, so later tests still find the
            // hiring account.
            backend.config.getAsJsonObject("config").addProperty("hiring_id", "9201");
        }
    }
}
