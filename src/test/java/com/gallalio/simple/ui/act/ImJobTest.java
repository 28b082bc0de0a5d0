/*
 * Runs the IM screens against the test backend and the IM SDK as the test environment provides it.
 * Messages are planted by logging in as another user, sending, and logging out before the app
 * signs in. The app is then brought to home with LiveRoomJobTest.homeAs, and the tests tap tabs
 * and rows. The row helpers force a fixed 1080x1920 measure and layout on a RecyclerView so its
 * children exist, then search the visible view tree for a text. child waits for a fragment nested
 * in the conversation main fragment to get its view. Each test uses a different account name.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.ui.fragment.PSimChatGroupListFragment;
import com.gallalio.simple.ui.fragment.PSimContactListFragment;
import com.gallalio.simple.ui.fragment.PSimConversationListFragment;
import com.gallalio.simple.ui.fragment.PSimConversationMainFragment;
import com.gallalio.simple.ui.fragment.PSimSearchContactFragment;
import com.tencent.imsdk.v2.IMService;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.component.face.PsimFaceManager;
import com.tx.im.modules.chat.PsimChatLayout;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.modules.message.PsimMessageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

/**
 * The IM jobs: the session home opens (unread badges that reading clears, kicked offline or an
 * expired sig back to login); the chat tab's conversations (agents, services, followed groups, chats)
 * and joined groups, a group opening only for its members; My online customer; contacts; searching users (recommended experts before typing, then the experts
 * and accounts whose nickname holds the keyword) opens a chat with the one picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobTest extends JobTest {
    /**
     * Lays the list out at 1080x1920 so the adapter binds rows, then collects each child's
     * tv_nickname text in child order. Only rows that fit that height are included, and a child
     * without tv_nickname throws a NullPointerException.
     */
    static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_nickname)).getText().toString());
        }
        return names;
    }

    /** Another IM user, on their own device, writes text to userID before the app logs in. */
    static void writeAs(String from, String userID, String text) {
        // Initialises the SDK with im_sdkappid from the backend config and logs in as the sender
        // with a sig of the form sig-<id>. It then sends and logs out, so the message waits for
        // userID as unread.
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), backend.config.getAsJsonObject("config").get("im_sdkappid").getAsInt(), null);
        V2TIMManager.getInstance().login(from, "sig-" + from, null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text), userID, null, 0, false, null, null);
        V2TIMManager.getInstance().logout(null);
        ChatSendJobTest.idle();
    }

    static int unread(String conversationID) throws InterruptedException {
        // A one-element array lets the anonymous callback hand its result out, since captured
        // locals must be effectively final; onError leaves the slot null, so the wait never
        // succeeds.
        V2TIMConversation[] got = new V2TIMConversation[1];
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation c) {
                got[0] = c;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Conversation ids take the form c2c_<userID> for one-to-one chats, as the calls below
        // use.
        return await(() -> got[0]).getUnreadCount();
    }

    @Test
    public void imSessionCountsUnreadClearsItOnReadingAndEndsWhenKickedOrExpired() throws Exception {
        // The IM user id is the id field from the backend login reply. One message is planted from
        // an ordinary user and one from 9001, the online customer service id, before home signs
        // in.
        backend.accounts.register("reader1", "pass1234");
        String me = JSON.parseObject(PurchaseJobTest.get("/api/user/login?account=reader1&pwd=pass1234")).getJSONObject("data").getString("id");
        writeAs("20002", me, "are you there");
        writeAs("9001", me, "客服在线");
        Activity home = LiveRoomJobTest.homeAs("reader1");
        assertNotNull("home did not log in to IM", await(() -> me.equals(V2TIMManager.getInstance().getLoginUser())));
        TextView badge = home.findViewById(R.id.tv_chat_count);
        assertNotNull("no chat badge", await(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals("the service's message counts on My, not on the chat tab", "1", badge.getText().toString());
        // Signing in to home also loads exactly one sticker entry and joins the NOTIFY_ROOM group.
        assertEquals(1, PsimFaceManager.getStickers().size());
        assertNotNull("NOTIFY_ROOM not joined", await(() -> IMService.isMember("NOTIFY_ROOM", me)));
        Thread.sleep(900);
        home.findViewById(R.id.my_tab).performClick();
        assertNotNull("no service unread on My", await(() -> home.findViewById(R.id.tv_customer_tip) != null && home.findViewById(R.id.tv_customer_tip).isShown()));

        Thread.sleep(900);
        home.findViewById(R.id.chat_tab).performClick();
        // The conversation list lives in a fragment nested under the chat tab's main fragment,
        // hence child rather than a plain fragment lookup.
        RecyclerView rows = child(home, PSimConversationListFragment.class).getView().findViewById(R.id.rv_conversation);
        assertNotNull(await(() -> rowOf(rows, "are you there") >= 0));
        tapRow(rows, "are you there");
        // The chat activity is built from the intent the tapped row started, so its title and the
        // badge can be checked.
        Activity chat = Robolectric.buildActivity(PSimChatActivity.class, AccountJobTest.started(PSimChatActivity.class)).setup().get();
        assertTrue("not one title row", chat.findViewById(R.id.rl_top).isShown() && !chat.findViewById(R.id.chat_title_bar).isShown());
        assertNotNull("reading did not clear the badge", await(() -> badge.getVisibility() == View.GONE));
        PsimChatLayout layout = chat.findViewById(R.id.chat_layout);
        layout.getInputLayout().getInputText().setText("on my way");
        layout.getInputLayout().findViewById(R.id.btn_send).performClick();
        assertNotNull("the row does not show the text sent", await(() -> rowOf(rows, "on my way") >= 0));
        // Reading the user's chat zeroed its unread count, while the service chat, never opened,
        // keeps its one message.
        assertEquals(0, unread("c2c_20002"));
        assertEquals(1, unread("c2c_9001"));

        // endSession with true plays being kicked offline and with false an expired sig; each must
        // replace home with the phone login screen. The login between them gives the second end a
        // live session to close.
        IMService.endSession(me, true);
        assertNotNull("kicked offline stays home", AccountJobTest.started(PSimPhoneLoginActivity.class));
        assertEquals("您的账号已在其他地方登录", ShadowToast.getTextOfLatestToast());
        V2TIMManager.getInstance().login(me, "sig-" + me, null);
        IMService.endSession(me, false);
        assertNotNull("an expired sig stays home", AccountJobTest.started(PSimPhoneLoginActivity.class));
    }

    /**
     * First finds the conversation main fragment among the activity's fragments, then the wanted
     * type among that fragment's children. The fragment is returned only once its view exists, so
     * callers can call findViewById on it at once.
     */
    static <T extends Fragment> T child(Activity home, Class<T> type) throws InterruptedException {
        return await(() -> {
            Fragment main = PurchaseJobTest.find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), PSimConversationMainFragment.class);
            T f = main == null ? null : PurchaseJobTest.find(main.getChildFragmentManager().getFragments(), type);
            return f != null && f.getView() != null ? f : null;
        });
    }

    /** The index of the row holding text, after a layout. */
    static int rowOf(RecyclerView rows, String text) {
        // Measuring and laying out first makes the RecyclerView create children for the current
        // adapter data; only children within the 1920 height are searched, and -1 means none shows
        // the text.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shown(rows.getChildAt(i), text) != null) return i;
        }
        return -1;
    }

    /** The shown TextView with this text under v. */
    static TextView shown(View v, String text) {
        // A hidden view prunes its whole subtree, so text inside gone or invisible parts is never
        // matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against any CharSequence, so styled text held by the TextView
        // still matches on its characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        // The instanceof check sits in the loop condition, so a leaf view skips the loop and the
        // search goes depth-first, returning the first match.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            TextView found = shown(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void tapRow(RecyclerView rows, String text) throws InterruptedException {
        // Called only for its layout side effect; the result is ignored.
        rowOf(rows, text);
        View row = shown(rows, text);
        while (row.getId() != R.id.v_item) row = (View) row.getParent();
        Thread.sleep(900);
        row.performClick();
    }

    @Test
    public void conversationsListAgentsServicesGroupsAndChatsAndAGroupOpensForMembersOnly() throws Exception {
        backend.accounts.register("grouper1", "pass1234");
        String me = JSON.parseObject(PurchaseJobTest.get("/api/user/login?account=grouper1&pwd=pass1234")).getJSONObject("data").getString("id");
        // Putting the new account into CHAT_1001's backend member set before home loads makes the
        // group a joined one.
        backend.chat.members.get("CHAT_1001").add(me);
        writeAs("20002", me, "see you at the match");
        Activity home = LiveRoomJobTest.homeAs("grouper1");
        assertNotNull(await(() -> me.equals(V2TIMManager.getInstance().getLoginUser())));
        Thread.sleep(900);
        home.findViewById(R.id.chat_tab).performClick();
        RecyclerView rows = child(home, PSimConversationListFragment.class).getView().findViewById(R.id.rv_conversation);
        // Exactly four rows are expected, in the order agent, service, followed group, then the
        // plain chat, whose row shows its last message.
        assertNotNull(await(() -> rows.getAdapter().getItemCount() == 4));
        assertEquals(0, rowOf(rows, "私人顾问阿杰"));
        assertEquals(1, rowOf(rows, "平台客服小美"));
        assertEquals(2, rowOf(rows, "城市足球交流群"));
        assertEquals(3, rowOf(rows, "see you at the match"));

        tapRow(rows, "城市足球交流群");
        Intent open = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("the group did not open its chat", open);
        // The tapped group row must open a group chat for CHAT_1001, carried as the chatInfo
        // extra.
        PsimChatInfo group = (PsimChatInfo) open.getSerializableExtra("chatInfo");
        assertEquals("CHAT_1001", group.getId());
        assertEquals(V2TIMConversation.V2TIM_GROUP, group.getType());

        Thread.sleep(900);
        home.findViewById(R.id.tv_group_chat).performClick();
        PSimChatGroupListFragment groups = child(home, PSimChatGroupListFragment.class);
        RecyclerView joined = groups.getView().findViewById(R.id.rv_conversation);
        List<View> imRows = new ArrayList<>();
        assertNotNull("the joined IM group is not listed by its name alone (no broadcast room, no empty row)", await(() -> {
            // An empty text never matches, so this call only lays the list out. Rows with a hidden
            // v_item are skipped, and exactly one visible row must show both the group name and
            // its second line.
            rowOf(joined, "");
            imRows.clear();
            for (int i = 0; i < joined.getChildCount(); i++) {
                if (joined.getChildAt(i).findViewById(R.id.v_item).getVisibility() == View.VISIBLE) imRows.add(joined.getChildAt(i));
            }
            return imRows.size() == 1 && shown(imRows.get(0), "城市足球交流群") != null && shown(imRows.get(0), "赛前赛后一起聊") != null;
        }));
        // Membership is withdrawn on the backend only after the row is listed, so the tap meets a
        // user who is no longer a member.
        backend.chat.members.get("CHAT_1001").remove(me);
        Thread.sleep(900);
        imRows.get(0).findViewById(R.id.v_item).performClick();
        // The removal notice is looked for in any PSimCommonDialog among the group fragment's
        // child fragments, by its text within the dialog window's decor view.
        Object told = await(() -> {
            for (Fragment f : groups.getChildFragmentManager().getFragments()) {
                if (f instanceof PSimCommonDialog && ChatSendJobTest.findText(((PSimCommonDialog) f).requireDialog().getWindow().getDecorView(), "您已被移出该群聊") != null) return true;
            }
            return null;
        });
        assertNotNull("a removed member was not told", told);
    }

    @Test
    public void myOnlineCustomerOpensTheServiceChatWhereMessagesGoBothWays() throws Exception {
        Activity home = LiveRoomJobTest.homeAs("asker1");
        // No account is registered first; the IM user id is read back once home has logged in.
        String me = await(() -> V2TIMManager.getInstance().getLoginUser());
        Thread.sleep(900);
        home.findViewById(R.id.my_tab).performClick();
        assertNotNull(await(() -> home.findViewById(R.id.ll_online_customer) != null && home.findViewById(R.id.ll_online_customer).isShown()));
        Thread.sleep(900);
        home.findViewById(R.id.ll_online_customer).performClick();
        Intent open = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("the service chat did not open", open);
        PsimChatInfo service = (PsimChatInfo) open.getSerializableExtra("chatInfo");
        // The online customer entry opens a chat with id 9001 marked as the online customer.
        assertEquals("9001", service.getId());
        assertTrue(service.isOnlineCustomer());
        Activity chat = Robolectric.buildActivity(PSimChatActivity.class, open).setup().get();
        ChatSendJobTest.idle();
        PsimChatLayout layout = chat.findViewById(R.id.chat_layout);
        layout.getInputLayout().getInputText().setText("how do I top up");
        layout.getInputLayout().findViewById(R.id.btn_send).performClick();
        ChatSendJobTest.idle();
        // Logging in as the service account checks that its conversation with this user holds the
        // one message just sent.
        V2TIMManager.getInstance().login("9001", "sig-9001", null);
        ChatSendJobTest.idle();
        assertEquals("the message did not reach the service", 1, unread("c2c_" + me));
        // The service answers, then the app's user logs back in so the open chat can receive the
        // reply as its last item.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("请到充值页"), me, null, 0, false, null, null);
        V2TIMManager.getInstance().login(me, "sig-" + me, null);
        PsimMessageListAdapter rows = (PsimMessageListAdapter) layout.getMessageLayout().getAdapter();
        assertNotNull("the answer does not show", await(() -> "请到充值页".equals(PsimMessageInfoUtil.getReplyMessageAbstract(rows.getItem(rows.getItemCount() - 1)))));
        // Item 1 of the message list must be the customer-service card view type.
        assertEquals("no customer-service card", PsimMessageInfo.MSG_TYPE_ONLINE_CUSTOMER, rows.getItemViewType(1));
    }

    @Test
    public void contactsListTheFriendsAndARowOpensTheChat() throws Exception {
        backend.accounts.register("contact1", "pass1234");
        String me = JSON.parseObject(PurchaseJobTest.get("/api/user/login?account=contact1&pwd=pass1234")).getJSONObject("data").getString("id");
        // The friend's IM profile is created by logging in as them and setting a nickname;
        // IMService then pairs the two users as friends before the app signs in.
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), backend.config.getAsJsonObject("config").get("im_sdkappid").getAsInt(), null);
        V2TIMManager.getInstance().login("20003", "sig-20003", null);
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.setNickname("安迪球友");
        V2TIMManager.getInstance().setSelfInfo(profile, null);
        V2TIMManager.getInstance().logout(null);
        IMService.makeFriends(me, "20003");
        Activity home = LiveRoomJobTest.homeAs("contact1");
        assertNotNull(await(() -> me.equals(V2TIMManager.getInstance().getLoginUser())));
        Thread.sleep(900);
        home.findViewById(R.id.chat_tab).performClick();
        // Waits for the conversation list first, so the tab's child fragments exist before
        // switching to friends.
        child(home, PSimConversationListFragment.class);
        home.findViewById(R.id.tv_friends).performClick();
        RecyclerView rows = child(home, PSimContactListFragment.class).getView().findViewById(R.id.rv_conversation);
        assertNotNull("the friend is not listed", await(() -> rowOf(rows, "安迪球友") >= 0));
        tapRow(rows, "安迪球友");
        Intent open = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("the friend's row did not open the chat", open);
        assertEquals("20003", ((PsimChatInfo) open.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void searchListsExpertsThenMatchesAndOpensTheChatPicked() throws Exception {
        Activity home = LiveRoomJobTest.homeAs("chatter1");
        home.findViewById(R.id.chat_tab).performClick();
        PSimConversationMainFragment chats = await(() -> PurchaseJobTest.find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), PSimConversationMainFragment.class));
        assertNotNull("the chat tab did not open", chats);
        Thread.sleep(900);
        chats.getView().findViewById(R.id.et_search).performClick();
        Intent open = AccountJobTest.started(PSimSearchContactListActivity.class);
        assertNotNull("search did not open", open);
        Activity search = Robolectric.buildActivity(PSimSearchContactListActivity.class, open).setup().get();
        PSimSearchContactFragment page = await(() -> PurchaseJobTest.find(((FragmentActivity) search).getSupportFragmentManager().getFragments(), PSimSearchContactFragment.class));
        RecyclerView results = page.getView().findViewById(R.id.rv_result);
        // Before any typing, the result list holds three recommended entries under the recommended
        // header.
        assertNotNull("no recommended experts", await(() -> results.getAdapter().getItemCount() == 3));
        assertEquals("推荐专家", ((android.widget.TextView) page.getView().findViewById(R.id.tv_recommend)).getText().toString());

        EditText box = page.getView().findViewById(R.id.et_search);
        box.setText("周");
        // Sends the keyboard search action to the box, which starts the query as the search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two hits are expected in this order, with the header switched to the results label.
        assertNotNull(await(() -> results.getAdapter().getItemCount() == 2));
        assertEquals("搜索结果", ((android.widget.TextView) page.getView().findViewById(R.id.tv_recommend)).getText().toString());
        List<String> found = names(results);
        assertEquals("老周看球", found.get(0));
        assertEquals("周末足球课", found.get(1));
        Thread.sleep(900);
        // Taps the second result, whose chat must open with id 8803.
        results.getChildAt(1).findViewById(R.id.v_item).performClick();
        Intent chat = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("a result did not open its chat", chat);
        assertEquals("8803", ((PsimChatInfo) chat.getSerializableExtra("chatInfo")).getId());

        // A keyword with no hits must show the rl_nothing view.
        box.setText("无此人");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull("no empty state for a keyword without hits", await(() -> page.getView().findViewById(R.id.rl_nothing).getVisibility() == View.VISIBLE));
    }
}
