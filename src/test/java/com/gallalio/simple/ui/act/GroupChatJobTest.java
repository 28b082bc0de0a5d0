package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.simple.ui.fragment.PSimConversationListFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tx.im.modules.chat.PsimChatLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import ka.ee.srr.R;

/**
 * The group chat: from the chat tab's group row the chat opens with the room's history from the
 * backend and its pinned announcement (which opens the announcement), and text sent there reaches
 * the other members, unless the group is muted.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest extends JobTest {
    /** Another member, on their own device, writes in the group as the app does (a RoomMessage). */
    static void writeInGroup(String from, String groupID, String text) {
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), backend.config.getAsJsonObject("config").get("im_sdkappid").getAsInt(), null);
        V2TIMManager.getInstance().login(from, "sig-" + from, null);
        V2TIMManager.getInstance().joinGroup(groupID, "", null);
        String room = "{\"Action\":\"RoomMessage\",\"Data\":{\"chat\":{\"message\":\"" + text + "\",\"sender\":{\"id\":\"" + from + "\",\"nick_name\":\"球友" + from + "\"}}}}";
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(room.getBytes(StandardCharsets.UTF_8)), null, groupID, 0, false, null, null);
        V2TIMManager.getInstance().logout(null);
        ChatSendJobTest.idle();
    }

    /** The row of the chat's list whose text is text, or -1. */
    static int rowOf(PsimMessageListAdapter rows, String text) {
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getItem(i) != null && text.equals(PsimMessageInfoUtil.getReplyMessageAbstract(rows.getItem(i)))) return i;
        }
        return -1;
    }

    @Test
    public void groupRowOpensTheChatWithHistoryAndPinnedAnnouncementAndTextReachesTheMembers() throws Exception {
        backend.accounts.register("groupfan1", "pass1234");
        backend.accounts.register("groupfan2", "pass1234");
        String me = backend.accounts.id("groupfan1"), other = backend.accounts.id("groupfan2");
        backend.chat.members.get("CHAT_1001").add(me);
        backend.chat.members.get("CHAT_1001").add(other);
        writeInGroup(other, "CHAT_1001", "今晚谁首发");
        Activity home = LiveRoomJobTest.homeAs("groupfan1");
        assertNotNull(await(() -> me.equals(V2TIMManager.getInstance().getLoginUser())));
        Thread.sleep(900);
        home.findViewById(R.id.chat_tab).performClick();
        RecyclerView conversations = ImJobTest.child(home, PSimConversationListFragment.class).getView().findViewById(R.id.rv_conversation);
        assertNotNull(await(() -> ImJobTest.rowOf(conversations, "城市足球交流群") >= 0));
        ImJobTest.tapRow(conversations, "城市足球交流群");
        Intent open = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("the group row did not open its chat", open);
        ActivityController<PSimChatActivity> screen = Robolectric.buildActivity(PSimChatActivity.class, open).setup();
        Activity chat = screen.get();
        PsimChatLayout layout = chat.findViewById(R.id.chat_layout);
        PsimMessageListAdapter rows = (PsimMessageListAdapter) layout.getMessageLayout().getAdapter();
        assertNotNull("the room's history (getNormalRoomMessages) does not show",
                await(() -> rowOf(rows, "今晚谁首发") >= 0 && rows.getItem(rowOf(rows, "今晚谁首发")).getTimMessage() == null));
        assertNotNull("the pinned announcement does not show", await(() -> chat.findViewById(R.id.v_announce).getVisibility() == View.VISIBLE));
        TextView pinned = chat.findViewById(R.id.tv_announce_left);
        assertEquals("本周六晚八点群内一起看德比", pinned.getText().toString());
        assertEquals("only the pinned one shows", View.GONE, chat.findViewById(R.id.v_announce_right).getVisibility());
        pinned.performClick();
        Intent detail = AccountJobTest.started(PSimAnnoucDetailActivity.class);
        assertNotNull("the announcement did not open", detail);
        assertEquals("本周六晚八点群内一起看德比", ((GroupAnnounce) detail.getSerializableExtra("groupAnnounce")).getContent());

        layout.getInputLayout().getInputText().setText("我来了");
        layout.getInputLayout().findViewById(R.id.btn_send).performClick();
        ChatSendJobTest.idle();
        assertNotNull("the message does not show in the chat", await(() -> rowOf(rows, "我来了") >= 0));

        V2TIMManager.getInstance().login("administrator", "sig-administrator", null);
        V2TIMManager.getGroupManager().muteAllGroupMembers("CHAT_1001", true, null);
        V2TIMManager.getInstance().login(me, "sig-" + me, null);
        ChatSendJobTest.idle();
        layout.getInputLayout().getInputText().setText("还能说吗");
        layout.getInputLayout().findViewById(R.id.btn_send).performClick();
        ChatSendJobTest.idle();
        V2TIMManager.getInstance().login("administrator", "sig-administrator", null);
        V2TIMManager.getGroupManager().muteAllGroupMembers("CHAT_1001", false, null);
        assertEquals("a send while muted is not refused", "您已被禁言", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
        V2TIMManager.getInstance().login(other, "sig-" + other, null);
        ChatSendJobTest.idle();
        assertEquals("the message did not reach the other member", 1, ImJobTest.unread("group_CHAT_1001"));
    }
}
