/*
 * Checks that a group invite sent as a custom private message can be joined through the app. The
 * seeded admin logs into the IM SDK directly and sends the serialized invite to a newly registered
 * user, then logs out so the app can sign in as that user. The test then drives the UI through the
 * conversation list, the private chat, the card tap and the invite screen. Each screen is started
 * from the intent the previous tap left behind. Joining is checked on the backend's member set, on
 * the IM service and in the user's followed-group list, and by comparing counts of join requests
 * before and after a second tap.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static com.gallalio.simple.ui.act.GroupMemberJobTest.GROUP;
import static com.gallalio.simple.ui.act.GroupMemberJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.simple.ui.fragment.PSimConversationListFragment;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.IMService;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tx.im.modules.chat.PsimChatLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ka.ee.srr.R;

/**
 * Joining from an invite: the group's admin sends a user the group's invite card; in that
 * chat the card opens the invite screen (group name with member count, introduction, first announcement); joining makes
 * the user a member on both stand-ins and the group one of their groups; the button then reads as
 * joined, so a second tap sends nothing, and the stand-in refuses a second join.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInviteJobTest extends JobTest {
    @Test
    public void anInviteCardOpensTheInviteAndJoiningMakesTheUserAMember() throws Exception {
        backend.accounts.register("fan58", "pass1234");
        // The login response's data.id is the user's id, which is the receiver of the invite
        // message and the member id checked after joining.
        String fan = JSON.parseObject(PurchaseJobTest.get("/api/user/login?account=fan58&pwd=pass1234")).getJSONObject("data").getString("id");
        String admin = backend.accounts.id("qunguan01");
        PSimCutomMessageData.MessageChat.Sender sender = new PSimCutomMessageData.MessageChat.Sender();
        sender.setId(admin);
        sender.setNick_name("群管小林");
        PSimCutomMessageData.MessageChat chat = new PSimCutomMessageData.MessageChat();
        chat.setSender(sender);
        chat.setMessage("邀请你加入城市足球交流群");
        chat.setGroup_id(GROUP);
        chat.setChat_group_id(GROUP);
        // The message nests three levels deep (sender inside chat inside data), and both group id
        // fields name the same group the invite screen later shows.
        PSimCutomMessageData data = new PSimCutomMessageData();
        data.setID("invite-58");
        // The timestamp is in whole seconds: milliseconds divided by 1000.
        data.setTime(System.currentTimeMillis() / 1000);
        data.setChat(chat);
        PSimCustomMessage invite = new PSimCustomMessage();
        invite.setAction(PSimCutomMessageData.ACTION_C2C_MSG);
        invite.setData(data);
        // The SDK is initialised with the app id from the backend config before any login, because
        // sending needs a logged-in sender.
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), backend.config.getAsJsonObject("config").get("im_sdkappid").getAsInt(), null);
        V2TIMManager.getInstance().login(admin, "sig-" + admin, null);
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.setNickname("群管小林");
        // The admin's nickname is set on the IM profile, and the conversation row is looked up by
        // this nickname further down.
        V2TIMManager.getInstance().setSelfInfo(profile, null);
        // The invite travels as Gson JSON bytes in a custom message addressed to the fan, with a
        // null group id, so it is a private message.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(invite).getBytes()), fan, null, 0, false, null, null);
        // The admin session is closed so that homeAs can log the app in as the fan.
        V2TIMManager.getInstance().logout(null);
        ChatSendJobTest.idle();

        Activity home = LiveRoomJobTest.homeAs("fan58");
        assertNotNull(await(() -> fan.equals(V2TIMManager.getInstance().getLoginUser())));
        Thread.sleep(900);
        home.findViewById(R.id.chat_tab).performClick();
        RecyclerView rows = ImJobTest.child(home, PSimConversationListFragment.class).getView().findViewById(R.id.rv_conversation);
        assertNotNull("the admin's chat is not listed", await(() -> ImJobTest.rowOf(rows, "群管小林") >= 0));
        ImJobTest.tapRow(rows, "群管小林");
        // The row tap only records the start of the chat screen; the activity is built from that
        // recorded intent.
        Activity c2c = Robolectric.buildActivity(PSimChatActivity.class, AccountJobTest.started(PSimChatActivity.class)).setup().get();
        RecyclerView list = ((PsimChatLayout) c2c.findViewById(R.id.chat_layout)).getMessageLayout();
        assertNotNull("no invite card in the chat", await(() -> ImJobTest.rowOf(list, "邀请你加入城市足球交流群") >= 0));
        Thread.sleep(900);
        // The row index is looked up again after the pause rather than reused, and the click goes
        // to the card's content frame.
        list.getChildAt(ImJobTest.rowOf(list, "邀请你加入城市足球交流群")).findViewById(R.id.msg_content_fl).performClick();
        Intent open = AccountJobTest.started(PSimGroupInviteActivity.class);
        assertNotNull("the card opened no invite", open);
        // The invite screen receives the sender's id as the inviter.
        assertEquals(admin, open.getStringExtra("inviter_id"));

        Activity screen = Robolectric.buildActivity(PSimGroupInviteActivity.class, open).setup().get();
        // The parenthesised number is the member count: 1 before joining, 2 afterwards.
        assertNotNull("the group is not shown", await(() -> "城市足球交流群(1)".equals(text(screen, R.id.tv_name))));
        assertEquals("赛前赛后一起聊", text(screen, R.id.tv_introduction));
        assertNotNull("the first announcement is not shown", await(() -> "本周六晚八点群内一起看德比".equals(text(screen, R.id.tv_announce))));
        assertNotNull(await(() -> "加入群组".equals(text(screen, R.id.tv_sumbit))));
        AccountJobTest.tap(screen, R.id.tv_sumbit);
        assertNotNull("joining did not go through", await(() -> "您已加入群组".equals(text(screen, R.id.tv_sumbit))));
        assertNotNull("the member count did not grow", await(() -> "城市足球交流群(2)".equals(text(screen, R.id.tv_name))));
        assertTrue(backend.chat.members.get(GROUP).contains(fan) && IMService.isMember(GROUP, fan));
        assertTrue(JSON.parseObject(PurchaseJobTest.get("/api/chatgroup/getAttentGroupList?user_id=" + fan)).getString("data").contains(GROUP));

        // Counts the join requests the backend has logged so far, so that the second tap can be
        // shown to add none after the idle.
        int joins = (int) backend.requested.stream().filter("/api/chatgroup/addGroupMember"::equals).count();
        AccountJobTest.tap(screen, R.id.tv_sumbit);
        ChatSendJobTest.idle();
        assertEquals("a second tap sent a join", joins, backend.requested.stream().filter("/api/chatgroup/addGroupMember"::equals).count());
        // A join request is sent straight to the endpoint with the fan's stored token, bypassing
        // the disabled button, to see the backend refuse a repeat.
        JSONObject again = JSON.parseObject(PurchaseJobTest.get("/api/chatgroup/addGroupMember?token=" + AccountJobTest.storedUser().getToken()
                + "&chat_group_id=" + GROUP + "&invitee_id=" + fan));
        assertEquals("您已在群内", again.getString("msg"));
    }
}
