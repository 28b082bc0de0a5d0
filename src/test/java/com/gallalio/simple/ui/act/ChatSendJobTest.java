/*
 * Checks sending a chat text through the IM SDK, from the chat tab to a peer account. The peer
 * first writes to the test user so that a conversation row exists. The user then opens that row
 * from the chat tab and sends a text, and the test logs in as the peer again to see it arrive
 * unread. idle advances the main looper so queued SDK callbacks and UI posts run, and findText
 * finds rows by the text they show.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.gallalio.simple.ui.fragment.PSimConversationListFragment;
import com.gallalio.simple.ui.fragment.PSimConversationMainFragment;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.modules.chat.PsimChatLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ka.ee.srr.R;

/**
 * The chat send job: a logged-in user who has a message from Bob taps the chat tab, then Bob's
 * conversation row; in the chat they type a text and press send; the message shows in the chat's
 * list and reaches Bob.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendJobTest extends JobTest {
    /**
     * Runs the main-looper tasks due within the next 500 ms, which lets SDK callbacks and posted
     * UI work finish here.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null when nothing in the tree matches.
     */
    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void messageTypedAndSentShowsInTheChatAndReachesThePeer() throws Exception {
        backend.accounts.register("alice", "pass1234");
        // The user's id comes from the backend's login response at data.id; the peer writes to it,
        // and the conversation id below is built from it.
        String me = JSON.parseObject(PurchaseJobTest.get("/api/user/login?account=alice&pwd=pass1234")).getJSONObject("data").getString("id");
        // Bob, on his own device, writes to Alice first.
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), backend.config.getAsJsonObject("config").get("im_sdkappid").getAsInt(), null);
        V2TIMManager.getInstance().login("20002", "sig-20002", null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("hi Alice"), me, null, 0, false, null, null);
        V2TIMManager.getInstance().logout(null);
        idle();

        Activity home = LiveRoomJobTest.homeAs("alice");
        // Home logs the user into the IM SDK; the chat tab is used only once the SDK's login user
        // equals this user's id.
        assertTrue(HomeFeedJobTest.waitFor(() -> me.equals(V2TIMManager.getInstance().getLoginUser())));
        home.findViewById(R.id.chat_tab).performClick();
        // Only a visible conversation main fragment counts, and the list fragment must have its
        // view before its rows can be read.
        PSimConversationListFragment conversations = AccountJobTest.await(() -> {
            for (Fragment main : ((PSimHomeActivity) home).getSupportFragmentManager().getFragments()) {
                if (!(main instanceof PSimConversationMainFragment) || !main.isVisible()) continue;
                for (Fragment f : main.getChildFragmentManager().getFragments()) {
                    if (f instanceof PSimConversationListFragment && f.getView() != null) return (PSimConversationListFragment) f;
                }
            }
            return null;
        });
        assertNotNull("the chat tab shows no conversation list", conversations);
        RecyclerView rows = conversations.getView().findViewById(R.id.rv_conversation);
        assertTrue(HomeFeedJobTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        // RecyclerView makes row views only on layout, so the list is measured and laid out at
        // 1080 by 1920 before its rows are searched for the peer's text.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        TextView bobRow = findText(rows, "hi Alice");
        assertNotNull("Bob's conversation is not listed", bobRow);
        View row = bobRow;
        while (row.getId() != R.id.v_item) row = (View) row.getParent();
        row.performClick();
        Intent open = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("the chat screen was not started", open);
        Activity chat = Robolectric.buildActivity(PSimChatActivity.class, open).setup().get();
        idle();

        PsimChatLayout layout = chat.findViewById(R.id.chat_layout);
        EditText input = layout.getInputLayout().getInputText();
        input.setText("hello Bob");
        layout.getInputLayout().findViewById(R.id.btn_send).performClick();
        idle();
        // Sending clears the input box, and the last adapter item's abstract must be the sent
        // text.
        assertEquals("", input.getText().toString());
        RecyclerView list = layout.getMessageLayout();
        PsimMessageListAdapter adapter = (PsimMessageListAdapter) list.getAdapter();
        assertEquals("hello Bob", PsimMessageInfoUtil.getReplyMessageAbstract(adapter.getItem(adapter.getItemCount() - 1)));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertNotNull("the sent text is not in a row", findText(list, "hello Bob"));

        // Logging in as the peer again lets the test read the user's message from the peer's side.
        V2TIMManager.getInstance().login("20002", "sig-20002", null);
        idle();
        V2TIMConversation[] got = new V2TIMConversation[1];
        // The peer's conversation with the user has the id "c2c_" followed by the user's id; on
        // error got[0] stays null and the check below fails.
        V2TIMManager.getConversationManager().getConversation("c2c_" + me, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation c) {
                got[0] = c;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
        assertNotNull(got[0]);
        // Exactly one unread message must arrive, carried as a custom element whose data is JSON
        // with a "message" field holding the text.
        assertEquals(1, got[0].getUnreadCount());
        assertTrue(new String(got[0].getLastMessage().getCustomElem().getData()).contains("\"message\":\"hello Bob\""));
    }
}
