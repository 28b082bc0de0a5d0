package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallalio.simple.dialog.LiveRommInfoDialog;
import com.gallalio.simple.ui.fragment.PSimConversationListFragment;
import com.gallalio.simple.ui.fragment.LoginRecordListFragment;
import com.tencent.imsdk.v2.IMService;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tx.im.modules.chat.PsimChatLayout;
import com.tx.im.modules.chat.base.PsimChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import ka.ee.srr.R;

/**
 * The member card: in the group chat, the seeded group admin (a platform admin too) taps a
 * member's avatar and gets the member's card: join time, inviter, messages, mute state, the
 * details with the login records, a private chat, the member's online dot; removing the member takes them out of the group on both
 * stand-ins; the back arrow closes the card. A plain member's tap on another plain member opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberJobTest extends JobTest {
    /**
     * The seeded group, listed on the chat tab as 城市足球交流群. Every helper and test here uses it.
     */
    static final String GROUP = "CHAT_1001";

    /** A new account that joins the group from an invite of the seeded admin and writes there. */
    static String memberWhoWrote(String account, String text) throws Exception {
        backend.accounts.register(account, "pass1234");
        JSONObject user = JSON.parseObject(PurchaseJobTest.get("/api/user/login?account=" + account + "&pwd=pass1234")).getJSONObject("data");
        String id = user.getString("id");
        // Status "0" is success. The seeded admin is the inviter the member card later shows.
        assertEquals("0", JSON.parseObject(PurchaseJobTest.get("/api/chatgroup/addGroupMember?token=" + user.getString("token") + "&chat_group_id=" + GROUP
                + "&invitee_id=" + id + "&inviter_id=" + backend.accounts.id("qunguan01"))).getString("status"));
        // The written message gives the new member a history row whose avatar can be tapped. It
        // also counts as the member's one message.
        GroupChatJobTest.writeInGroup(id, GROUP, text);
        return id;
    }

    /** Logs the account in, opens the group's row on the chat tab and returns its chat screen. */
    static Activity groupChatAs(String account) throws Exception {
        // An earlier test's app ended with its process, and its IM session with it (JobTest keeps it).
        V2TIMManager.getInstance().logout(null);
        Activity home = LiveRoomJobTest.homeAs(account);
        assertNotNull(await(() -> backend.accounts.id(account).equals(V2TIMManager.getInstance().getLoginUser())));
        Thread.sleep(900);
        home.findViewById(R.id.chat_tab).performClick();
        RecyclerView rows = ImJobTest.child(home, PSimConversationListFragment.class).getView().findViewById(R.id.rv_conversation);
        assertNotNull("the group is not listed", await(() -> ImJobTest.rowOf(rows, "城市足球交流群") >= 0));
        ImJobTest.tapRow(rows, "城市足球交流群");
        Intent open = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("the group did not open its chat", open);
        return Robolectric.buildActivity(PSimChatActivity.class, open).setup().get();
    }

    /** Taps the avatar of the row in the group chat's history whose message is text. */
    static void tapAvatarOf(Activity chat, String text) throws InterruptedException {
        RecyclerView list = ((PsimChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        assertNotNull("the message is not in the chat's history", await(() -> ImJobTest.rowOf(list, text) >= 0));
        Thread.sleep(900);
        // The row's position is used as a child index, which holds only while the list is shown
        // from its first row.
        list.getChildAt(ImJobTest.rowOf(list, text)).findViewById(R.id.left_user_icon_view).performClick();
    }

    /** The seeded admin opens the group chat and taps the member's avatar: the member's card, loaded. */
    static Activity adminOpensCardOf(String fan, String text) throws Exception {
        tapAvatarOf(groupChatAs("qunguan01"), text);
        Intent open = AccountJobTest.started(PSimChatUserActivity.class);
        assertNotNull("the avatar did not open the member card", open);
        assertEquals(GROUP, open.getStringExtra("groupId"));
        Activity card = Robolectric.buildActivity(PSimChatUserActivity.class, open).setup().get();
        // await waits for a non-null value. null is returned until the enter time is filled, which
        // marks the card as loaded.
        assertNotNull("the member's info did not load", await(() -> text(card, R.id.tv_enter_time).isEmpty() ? null : true));
        return card;
    }

    /**
     * The view must be a TextView, or the cast fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void adminOpensAMembersCardWithDetailsAndRemovesTheMember() throws Exception {
        String fan = memberWhoWrote("fan54", "大家好，新人报到");
        // The member is marked online through IM without logging in the app, so the card's dot
        // should show.
        IMService.setOnlineElsewhere(fan, true);
        Activity card = adminOpensCardOf(fan, "大家好，新人报到");
        assertNotNull("the dot does not show the member online", await(() -> card.findViewById(R.id.iv_online).isShown()));
        assertEquals("ID:" + fan, text(card, R.id.tv_id));
        // 1次 counts the one message memberWhoWrote sent.
        assertEquals("1次", text(card, R.id.tv_msg_count));
        // The inviter shows as role plus nickname of the seeded admin.
        assertEquals("群管 群管小林 邀请入群", text(card, R.id.tv_invite));
        assertEquals("未禁言", text(card, R.id.tv_ban_status));
        assertEquals(View.VISIBLE, card.findViewById(R.id.v_kick).getVisibility());
        assertEquals("the admin sees the member's privileges", View.VISIBLE, card.findViewById(R.id.v_vip).getVisibility());

        card.findViewById(R.id.tv_level).performClick();
        LiveRommInfoDialog details = await(() -> PurchaseJobTest.find(((FragmentActivity) card).getSupportFragmentManager().getFragments(), LiveRommInfoDialog.class));
        assertNotNull("no details", details);
        LoginRecordListFragment records = await(() -> PurchaseJobTest.find(details.getChildFragmentManager().getFragments(), LoginRecordListFragment.class));
        assertNotNull("no login records", records);
        // memberWhoWrote logs the member in once over HTTP, so exactly one record is expected.
        assertEquals("the member's one login", 1, ((RecyclerView) records.getView().findViewById(R.id.rv_result)).getAdapter().getItemCount());
        // The details dialog is closed before the card's other buttons are tapped.
        details.dismiss();

        AccountJobTest.tap(card, R.id.v_send);
        Intent privateChat = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("the card opened no private chat", privateChat);
        assertEquals(fan, ((PsimChatInfo) privateChat.getSerializableExtra("chatInfo")).getId());
        // The card's send button opens a one-to-one chat with the member, not the group.
        assertEquals(V2TIMConversation.V2TIM_C2C, ((PsimChatInfo) privateChat.getSerializableExtra("chatInfo")).getType());

        card.findViewById(R.id.v_kick).performClick();
        // The latest dialog is the removal confirmation. Without the confirm, nothing is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Removal must reach both the backend member list and IM.
        assertNotNull("the member was not removed", await(() -> !backend.chat.members.get(GROUP).contains(fan) && !IMService.isMember(GROUP, fan)));
        assertNotNull(await(() -> "已成功踢出群聊".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue("no back arrow", card.findViewById(R.id.iv_back).isShown());
        AccountJobTest.tap(card, R.id.iv_back);
        assertTrue("the back arrow did not close the card", card.isFinishing());
    }

    @Test
    public void aPlainMemberGetsNoCardAndMayNotRemoveAMember() throws Exception {
        String fan = memberWhoWrote("fan54b", "今晚谁去现场");
        // A second plain member joins, and the chat is opened under that login. storedUser below
        // is then this member.
        memberWhoWrote("fan54c", "我刚进群");
        tapAvatarOf(groupChatAs("fan54c"), "今晚谁去现场");
        ChatSendJobTest.idle();
        // A plain member's avatar tap must start no screen at all.
        assertNull("a plain member's tap opened a screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The member list is a JSON array of ids, URL-encoded into the query.
        String refused = PurchaseJobTest.get("/api/chatgroup/deleteGroupMember?token=" + AccountJobTest.storedUser().getToken()
                + "&chat_group_id=" + GROUP + "&member_list=" + URLEncoder.encode("[\"" + fan + "\"]", "UTF-8"));
        assertEquals("您不是群管理员", JSON.parseObject(refused).getString("msg"));
        // The refused request left the target a member everywhere.
        assertTrue(backend.chat.members.get(GROUP).contains(fan) && IMService.isMember(GROUP, fan));
    }
}
