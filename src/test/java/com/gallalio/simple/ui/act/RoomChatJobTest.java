/*
 * Robolectric tests drive the live room's chat against the test backend and the IM SDK, using the
 * IM user the app logs into. The helpers sign in, build the player activity from a PSimHotLive,
 * and have other IM users post to the room's group. Posting switches the SDK's one login to
 * another user, so each step that does so logs back in as the room user before checking what that
 * user sees. Rendered rows are found by text after the chat list is forced through a layout.
 * AccountJobTest.await polls a condition, and await(() -> false), whose condition is never met,
 * only gives queued work time to run.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.dialog.PSimChatDialog;
import com.gallalio.simple.util.PsimUserInstance;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.modules.chat.PsimChatLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ka.ee.srr.R;

/**
 * Live-room chat: a signed-in user in a room opens the chat input from the chat tab, an empty
 * line is not sent, a typed line goes over IM to the room's group, shows in the chat list and
 * reaches another member, and so does a sticker from the sticker panel; lines of users on the room's black list are not shown; the comment
 * reaches the task stage on the stand-in. A tap on the room operator's ad opens the private chat
 * with the operator, where a text reaches the operator. A replay's follow notice reads as the
 * follower's notice.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatJobTest extends JobTest {
    /** Signs the account in on the login screen and brings up home, which logs it into IM. */
    static Activity signInToHome(String account) throws Exception {
        // Logging out first means the check below can pass only after home has logged into IM
        // again, not on a login left from earlier.
        V2TIMManager.getInstance().logout(null);
        Activity home = LiveRoomJobTest.homeAs(account);
        String me = PsimUserInstance.getInstance().getUserinfo().getId();
        // Polls until the SDK's current user is the id the app stored for the signed-in account.
        assertNotNull("home did not log into IM", AccountJobTest.await(() -> me.equals(V2TIMManager.getInstance().getLoginUser())));
        return home;
    }

    /** The live of a card, as home's list hands it to the room (its stream address set here). */
    static PSimHotLive live(String liveId, String anchorId) {
        PSimHotLive live = new PSimHotLive();
        live.setLiveid(liveId);
        live.setAnchorid(anchorId);
        live.setTitle("Evening match");
        // The stream address points at the test backend, so the room requests its stream there.
        live.setPull_url(backend.url() + "/live/" + liveId + ".flv");
        return live;
    }

    /**
     * Builds the player the way a home card starts it, with the live under the "studio_info"
     * extra, and then waits so the room's startup work can settle before the caller acts.
     */
    static PSimPlayerActivity openRoom(PSimHotLive live) throws Exception {
        Intent card = new Intent(RuntimeEnvironment.getApplication(), PSimPlayerActivity.class).putExtra("studio_info", live);
        PSimPlayerActivity room = Robolectric.buildActivity(PSimPlayerActivity.class, card).setup().visible().get();
        AccountJobTest.await(() -> false);
        return room;
    }

    /**
     * Returns the first fragment of the type that is added, polling through await until one
     * appears.
     */
    static <T extends Fragment> T shown(androidx.fragment.app.FragmentManager fm, Class<T> type) throws Exception {
        return AccountJobTest.await(() -> {
            for (Fragment f : fm.getFragments()) {
                if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            }
            return null;
        });
    }

    /**
     * Forces a 1080x1920 measure and layout so the RecyclerView binds rows under Robolectric, then
     * searches them. An empty text matches any TextView, so callers pass "" only to get that
     * layout.
     */
    static View chatRow(Activity room, String text) {
        RecyclerView list = room.findViewById(R.id.chat_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return containing(list, text);
    }

    /** The first text view under v whose text holds text. */
    static View containing(View v, String text) {
        // Depth-first search that checks the view itself before its children, so the first match
        // in child order wins.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = containing(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Another IM user joins the room's group and says a line, as their own app would. */
    static void otherMemberSays(String userId, String group, String json) throws Exception {
        // Switches the SDK's single login to this user, with a signature of "sig-" plus the id,
        // the same form used everywhere in these tests.
        V2TIMManager.getInstance().login(userId, "sig-" + userId, null);
        V2TIMManager.getInstance().joinGroup(group, "", null);
        // The line goes to the group as a custom message whose data is the JSON bytes, with no
        // single receiver.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(json.getBytes()), null, group, 0, false, null, null);
        AccountJobTest.await(() -> false);
    }

    /**
     * Builds a RoomMessage payload, and the nickname is "u" plus the id, so roomLine("40555", "hi
     * from Bob") shows as sent by u40555. The text is pasted into the JSON unescaped, so it must
     * hold no quotes or backslashes.
     */
    static String roomLine(String senderId, String text) {
        return "{\"Action\":\"RoomMessage\",\"Data\":{\"chat\":{\"message\":\"" + text + "\",\"sender\":{\"id\":\"" + senderId + "\",\"nick_name\":\"u" + senderId + "\"}}}}";
    }

    /**
     * The room's operator (getLiveChat's agent) posts an ad in the room's group; a tap on its title
     * opens the private chat tab on the operator, where a text sent reaches the operator.
     */
    static void operatorsAdOpensTheirChat(Activity screen, String group) throws Exception {
        // This user id is kept so the login can be switched back after the operator posts and
        // again after the operator's inbox is read.
        String me = V2TIMManager.getInstance().getLoginUser();
        // The "ad":"1" field is what sets this line apart from the plain lines built by roomLine,
        // and the sender 9101 is the operator whose chat should open.
        otherMemberSays("9101", group, "{\"Action\":\"RoomMessage\",\"Data\":{\"chat\":{\"message\":\"私聊领取今晚方案\",\"ad\":\"1\",\"sender\":{\"id\":\"9101\",\"nick_name\":\"私人顾问阿杰\"}}}}");
        V2TIMManager.getInstance().login(me, "sig-" + me, null);
        RecyclerView list = screen.findViewById(R.id.chat_list_view);
        // Every row view is expected to hold tv_ad_title, because findViewById on a row without it
        // would return null and isShown would throw. The first row whose title is shown is taken
        // as the ad.
        View title = AccountJobTest.await(() -> {
            chatRow(screen, "");
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.tv_ad_title).isShown()) return list.getChildAt(i).findViewById(R.id.tv_ad_title);
            }
            return null;
        });
        assertNotNull("the operator's ad is not in the chat", title);
        title.performClick();
        // The private chat opens as a layout inside the same screen, not as a new activity, so it
        // is polled until it exists and is shown.
        PsimChatLayout chat = AccountJobTest.await(() -> screen.findViewById(R.id.chat_layout) != null && screen.findViewById(R.id.chat_layout).isShown() ? (PsimChatLayout) screen.findViewById(R.id.chat_layout) : null);
        assertNotNull("the ad did not open the private chat", chat);
        // The chat's target must be the ad's sender id.
        assertEquals("9101", chat.getChatInfo().getId());
        chat.getInputLayout().getInputText().setText("方案怎么领");
        chat.getInputLayout().findViewById(R.id.btn_send).performClick();
        AccountJobTest.await(() -> false);
        // The check runs as the operator, reading that user's one-to-one history with the room
        // user for the sent text inside a custom message's data.
        V2TIMManager.getInstance().login("9101", "sig-9101", null);
        List<V2TIMMessage> got = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(me, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                got.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertNotNull("the text did not reach the operator", AccountJobTest.await(() -> got.stream().anyMatch(m -> m.getCustomElem() != null && new String(m.getCustomElem().getData()).contains("方案怎么领"))));
        // Switching back to the room user's login leaves the SDK as the caller found it.
        V2TIMManager.getInstance().login(me, "sig-" + me, null);
    }

    /** The operator's setting that shows the rooms' ads to every user level, before the app loads the config. */
    static void showRoomAds() {
        // This flag is written into the backend's config JSON, so it takes effect only if set
        // before the app fetches its config. That is why the test calls it before signing in.
        backend.config.getAsJsonObject("config").addProperty("room_polling_ad_show_enable", "1");
    }

    @Test
    public void operatorsAdInTheRoomOpensTheOperatorsChat() throws Exception {
        showRoomAds();
        // This test makes no assertions of its own; every check lives in
        // operatorsAdOpensTheirChat.
        signInToHome("adfan0");
        operatorsAdOpensTheirChat(openRoom(live("801", "61")), "LIVEROOM_61");
    }

    @Test
    public void replaysFollowNoticeReadsAsTheFollowersNotice() throws Exception {
        signInToHome("chatter2");
        PSimHotLive live = live("801", "61");
        // The replay carries two history messages, a plain room line and an AttentAnchor follow
        // notice, parsed into PSimCustomMessage the way the room receives them.
        live.setHistory_message(new ArrayList<>(Arrays.asList(new Gson().fromJson(roomLine("40555", "hi from Bob"), PSimCustomMessage.class),
                new Gson().fromJson("{\"Action\":\"AttentAnchor\",\"Data\":{\"chat\":{\"message\":\"关注了主播\",\"sender\":{\"id\":\"40777\",\"nick_name\":\"u40777\"}}}}", PSimCustomMessage.class))));
        PSimPlayerActivity room = openRoom(live);
        assertNotNull("the replay's line is not shown", AccountJobTest.await(() -> chatRow(room, "hi from Bob")));
        // The follow notice is expected to read as the sender's nickname, a space, then its
        // message.
        assertNotNull("the follow notice does not read as one", chatRow(room, "u40777 关注了主播"));
    }

    @Test
    public void lineTypedInTheRoomShowsReachesTheGroupAndTheTaskStage() throws Exception {
        signInToHome("chatter1");
        String me = V2TIMManager.getInstance().getLoginUser();
        PSimHotLive live = live("801", "61");
        // User 40666 is on the room's black list, so only that sender's line should be dropped.
        live.setBlack_list(new ArrayList<>(Arrays.asList("40666")));
        PSimPlayerActivity room = openRoom(live);

        otherMemberSays("40555", "LIVEROOM_61", roomLine("40555", "hi from Bob"));
        otherMemberSays("40666", "LIVEROOM_61", roomLine("40666", "spam from the blocked"));
        // The room user logs back in before the list is read, because the two posts above left the
        // SDK logged in as 40666.
        V2TIMManager.getInstance().login(me, "sig-" + me, null);
        RecyclerView list = room.findViewById(R.id.chat_list_view);
        // The failure message carries the adapter's row count, to tell an empty list from a list
        // missing only this row.
        assertNotNull("another member's line is not shown (" + list.getAdapter().getItemCount() + " rows)", AccountJobTest.await(() -> chatRow(room, "hi from Bob")));
        assertNull("a black-listed user's line is shown", chatRow(room, "spam from the blocked"));

        // Keeps 900 ms between this tap and earlier activity before opening the input.
        Thread.sleep(900);
        room.findViewById(R.id.chat_et).performClick();
        PSimChatDialog input = shown(room.getSupportFragmentManager(), PSimChatDialog.class);
        assertNotNull("the chat input did not open", input);
        EditText line = input.getDialog().findViewById(R.id.et_chat);
        // A line of spaces only counts as empty, so sending it must leave the dialog added.
        line.setText("   ");
        input.getDialog().findViewById(R.id.tv_send).performClick();
        assertTrue("an empty line closed the input", input.isAdded());

        line.setText("hello room");
        input.getDialog().findViewById(R.id.tv_send).performClick();
        assertNotNull("the sent line is not in the chat list", AccountJobTest.await(() -> chatRow(room, "hello room")));
        // backend.requested records request paths, and the comment stage call must show up there
        // after a line is sent.
        assertNotNull("the comment did not reach the task stage", AccountJobTest.await(() -> backend.requested.contains("/api/task/addSendCommentStage")));

        Thread.sleep(900);
        // The expression switch opens the same dialog class, this time with the sticker panel
        // visible.
        room.findViewById(R.id.iv_expression_switch).performClick();
        PSimChatDialog panel = shown(room.getSupportFragmentManager(), PSimChatDialog.class);
        RecyclerView stickers = panel.getDialog().findViewById(R.id.rv_sticker);
        assertEquals("the sticker panel is not open", View.VISIBLE, stickers.getVisibility());
        // The sticker grid gets an 800-pixel-high layout so its first tile exists for the tap
        // below.
        stickers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        stickers.layout(0, 0, 1080, 800);
        stickers.getChildAt(0).performClick();
        // A sticker row is recognized by a visible v_img_item picture in any row, rather than by
        // text.
        assertNotNull("the sticker is not in the chat list", AccountJobTest.await(() -> {
            chatRow(room, "");
            for (int i = 0; i < list.getChildCount(); i++) {
                View picture = list.getChildAt(i).findViewById(R.id.v_img_item);
                if (picture != null && picture.getVisibility() == View.VISIBLE) return picture;
            }
            return null;
        }));

        // The group history is read as member 40555 to confirm what other members receive.
        V2TIMManager.getInstance().login("40555", "sig-40555", null);
        List<V2TIMMessage> got = new ArrayList<>();
        V2TIMManager.getMessageManager().getGroupHistoryMessageList("LIVEROOM_61", 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                got.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertNotNull(AccountJobTest.await(() -> !got.isEmpty()));
        // If no message holds the typed line, sent is "", which also becomes the empty failure
        // message of the next assertion.
        String sent = got.stream().map(m -> new String(m.getCustomElem().getData())).filter(d -> d.contains("\"message\":\"hello room\"")).findFirst().orElse("");
        assertTrue(sent, sent.contains("\"id\":\"" + me + "\""));
        // The tapped first tile is expected to be sent with sticker_id "s1".
        assertTrue("the sticker did not reach the group", got.stream().anyMatch(m -> new String(m.getCustomElem().getData()).contains("\"sticker_id\":\"s1\"")));
        // The spaces-only line must not appear in the group as a message with empty text.
        assertFalse("the empty line was sent", got.stream().anyMatch(m -> new String(m.getCustomElem().getData()).contains("\"message\":\"\"")));
        assertEquals(me, got.get(0).getSender());
    }
}
