/*
 * Drives group chat CHAT_1001 and a one-to-one chat through the IM SDK and the backend, moving the
 * SDK's single login between users to act for others. writeInGroup posts a custom RoomMessage as
 * another member, rowOf finds a chat row by its abstract text, and pickFromMenu long-presses a row
 * and runs a titled menu item. The first test sends text, a sticker, a picture and a reply, then
 * revokes a message and checks a send under an all-member mute is refused. Afterwards it logs in
 * as the other member and searches the group history's raw JSON for each send. The second test
 * sets a friend's nickname, befriends the platform admin with them, and remarks them from the
 * chat's menu.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.simple.ui.fragment.PSimContactListFragment;
import com.gallalio.simple.ui.fragment.PSimConversationListFragment;
import com.gallalio.common.tools.PSimUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.IMService;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.component.RemarkDialog;
import com.tx.im.modules.chat.PsimChatLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ka.ee.srr.R;

/**
 * The group chat: from the chat tab's group row the chat opens with the room's history from the
 * backend and its pinned announcement (which opens the announcement); text, a sticker from the input's
 * panel, a picture uploaded to the storage and a reply quoting a message reach the other members, a
 * revoked message leaves the chat and its revoke reaches them; a send while the group is muted is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest extends JobTest {
    /** Another member, on their own device, writes in the group as the app does (a RoomMessage). */
    static void writeInGroup(String from, String groupID, String text) {
        // Initialises the SDK with the backend config's im_sdkappid, so this works even before any
        // app screen has started it.
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), backend.config.getAsJsonObject("config").get("im_sdkappid").getAsInt(), null);
        V2TIMManager.getInstance().login(from, "sig-" + from, null);
        // Joins the group first so the IM accepts this member's send to it.
        V2TIMManager.getInstance().joinGroup(groupID, "", null);
        // The text is spliced into the JSON without escaping, so it must not contain quotes or
        // backslashes.
        String room = "{\"Action\":\"RoomMessage\",\"Data\":{\"chat\":{\"message\":\"" + text + "\",\"sender\":{\"id\":\"" + from + "\",\"nick_name\":\"球友" + from + "\"}}}}";
        // The message goes to the group by id with no single receiver, priority 0 and not for
        // online users only.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(room.getBytes(StandardCharsets.UTF_8)), null, groupID, 0, false, null, null);
        V2TIMManager.getInstance().logout(null);
        // Logs out and lets pending work run, so the next login starts from a finished send.
        ChatSendJobTest.idle();
    }

    /** The row of the chat's list whose text is text, or -1. */
    static int rowOf(PsimMessageListAdapter rows, String text) {
        // Null rows are skipped; the first row whose abstract equals text wins.
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getItem(i) != null && text.equals(PsimMessageInfoUtil.getReplyMessageAbstract(rows.getItem(i)))) return i;
        }
        return -1;
    }

    /** Long-presses the message row at position and picks title from its menu. */
    static void pickFromMenu(RecyclerView list, int position, String title) {
        // The list is measured exactly and scrolled before layout so the target row gets a view
        // holder; findViewHolderForAdapterPosition would otherwise return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        // The long press goes to the first visible long-clickable view, depth first, which may be
        // the row itself or a view inside it.
        View pressed = longClickable(list.findViewHolderForAdapterPosition(position).itemView);
        assertNotNull("the row takes no long press", pressed);
        pressed.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (title.equals(item.getTitle().toString())) {
                // Calls the menu's listener with the matching item, as tapping that item would.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        // Fails the test when no item carries the title.
        throw new AssertionError("the menu has no " + title);
    }

    private static View longClickable(View view) {
        // Hidden views are skipped even when they accept long presses.
        if (view.isLongClickable() && view.getVisibility() == View.VISIBLE) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = longClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void groupRowOpensTheChatWithHistoryAndPinnedAnnouncementAndTextReachesTheMembers() throws Exception {
        backend.accounts.register("groupfan1", "pass1234");
        backend.accounts.register("groupfan2", "pass1234");
        String me = backend.accounts.id("groupfan1"), other = backend.accounts.id("groupfan2");
        // Both users join on the backend before the other member writes, so the message lands in
        // the room's history.
        backend.chat.members.get("CHAT_1001").add(me);
        backend.chat.members.get("CHAT_1001").add(other);
        // Written before home starts, so the message can only come from the history the chat loads
        // when it opens.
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
        // The group chat shows its own top row and hides the shared title bar.
        assertTrue("not one title row", chat.findViewById(R.id.rl_top).isShown() && !chat.findViewById(R.id.chat_title_bar).isShown());
        PsimChatLayout layout = chat.findViewById(R.id.chat_layout);
        PsimMessageListAdapter rows = (PsimMessageListAdapter) layout.getMessageLayout().getAdapter();
        // A null IM message shows the row came from the backend history, not from a live IM
        // delivery.
        assertNotNull("the room's history (getNormalRoomMessages) does not show",
                await(() -> rowOf(rows, "今晚谁首发") >= 0 && rows.getItem(rowOf(rows, "今晚谁首发")).getTimMessage() == null));
        assertNotNull("the pinned announcement does not show", await(() -> chat.findViewById(R.id.v_announce).getVisibility() == View.VISIBLE));
        TextView pinned = chat.findViewById(R.id.tv_announce_left);
        assertEquals("本周六晚八点群内一起看德比", pinned.getText().toString());
        // One pinned announcement fills the left slot only, leaving the right slot gone.
        assertEquals("only the pinned one shows", View.GONE, chat.findViewById(R.id.v_announce_right).getVisibility());
        pinned.performClick();
        Intent detail = AccountJobTest.started(PSimAnnoucDetailActivity.class);
        assertNotNull("the announcement did not open", detail);
        // The announcement travels to the detail page in the groupAnnounce extra.
        assertEquals("本周六晚八点群内一起看德比", ((GroupAnnounce) detail.getSerializableExtra("groupAnnounce")).getContent());

        layout.getInputLayout().getInputText().setText("我来了");
        layout.getInputLayout().findViewById(R.id.btn_send).performClick();
        ChatSendJobTest.idle();
        assertNotNull("the message does not show in the chat", await(() -> rowOf(rows, "我来了") >= 0));

        // The emoji button opens the sticker panel; its first sticker is sent and later checked by
        // its id s1.
        layout.getInputLayout().findViewById(R.id.iv_emoji).performClick();
        RecyclerView stickers = layout.getInputLayout().findViewById(R.id.rv_sticker);
        assertEquals("the sticker panel is not open", View.VISIBLE, stickers.getVisibility());
        stickers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        stickers.layout(0, 0, 1080, 400);
        stickers.getChildAt(0).performClick();
        ChatSendJobTest.idle();
        // A sticker row's abstract is the fixed text "[贴图表情]", not the sticker's name.
        assertNotNull("the sticker does not show in the chat", await(() -> rowOf(rows, "[贴图表情]") >= 0));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PSimUtils.getStoragePermi());
        // A small 40×30 green PNG in the cache directory is the picture the picker will return.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group.png");
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        layout.getInputLayout().findViewById(R.id.iv_picture).performClick();
        assertNotNull("the picture button did not open the picker", AccountJobTest.started(PictureSelectorActivity.class));
        LocalMedia picked = new LocalMedia();
        picked.setPath(picture.getPath());
        picked.setRealPath(picture.getPath());
        // The picker's static result listener is called directly with that file, as if the user
        // had chosen it.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        // The upload's object key contains IMG_ANDROID_, and is kept to find the picture message
        // later.
        String stored = await(() -> backend.logUploads.objects.keySet().stream().filter(k -> k.contains("IMG_ANDROID_")).findFirst().orElse(null));
        assertNotNull("the picture did not reach the storage", stored);
        ChatSendJobTest.idle();

        RecyclerView list = layout.getMessageLayout();
        pickFromMenu(list, rowOf(rows, "今晚谁首发"), "回复");
        // Choosing reply opens the quote bar above the input.
        assertEquals(View.VISIBLE, layout.getInputLayout().findViewById(R.id.v_reply).getVisibility());
        layout.getInputLayout().getInputText().setText("我也想知道");
        layout.getInputLayout().findViewById(R.id.btn_send).performClick();
        ChatSendJobTest.idle();
        assertNotNull("the reply does not show in the chat", await(() -> rowOf(rows, "我也想知道") >= 0));
        // Sending the reply closes the quote bar.
        assertEquals("the quote stays open after the reply", View.GONE, layout.getInputLayout().findViewById(R.id.v_reply).getVisibility());

        // The id is read before revoking, since the row and its id vanish afterwards.
        String revoked = rows.getItem(rowOf(rows, "我来了")).getId();
        pickFromMenu(list, rowOf(rows, "我来了"), "撤回");
        ChatSendJobTest.idle();
        assertNotNull("the revoked message still shows", await(() -> rowOf(rows, "我来了") < 0));

        // Mutes everyone as the administrator account, then logs back in as the member to try a
        // send.
        V2TIMManager.getInstance().login("administrator", "sig-administrator", null);
        V2TIMManager.getGroupManager().muteAllGroupMembers("CHAT_1001", true, null);
        V2TIMManager.getInstance().login(me, "sig-" + me, null);
        ChatSendJobTest.idle();
        layout.getInputLayout().getInputText().setText("还能说吗");
        layout.getInputLayout().findViewById(R.id.btn_send).performClick();
        ChatSendJobTest.idle();
        // The mute is lifted before the toast is asserted, so a failed assertion cannot leave the
        // group muted for later tests.
        V2TIMManager.getInstance().login("administrator", "sig-administrator", null);
        V2TIMManager.getGroupManager().muteAllGroupMembers("CHAT_1001", false, null);
        assertEquals("a send while muted is not refused", "您已被禁言", ShadowToast.getTextOfLatestToast());
        // The chat screen is destroyed before logging in as the other member, so no app screen
        // follows that session.
        screen.pause().stop().destroy();
        V2TIMManager.getInstance().login(other, "sig-" + other, null);
        ChatSendJobTest.idle();
        List<String> got = new ArrayList<>();
        // Fetches the last 20 group messages as the other member; an error leaves the list empty,
        // so the await below fails.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList("CHAT_1001", 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // Each message's custom data is decoded as UTF-8 JSON text and searched as a plain
                // string.
                for (V2TIMMessage m : messages) got.add(new String(m.getCustomElem().getData(), StandardCharsets.UTF_8));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertNotNull(await(() -> !got.isEmpty()));
        assertTrue("the message did not reach the other member", got.stream().anyMatch(d -> d.contains("\"message\":\"我来了\"")));
        assertTrue("the sticker did not reach the other member", got.stream().anyMatch(d -> d.contains("\"sticker_id\":\"s1\"")));
        // A picture arrives as a pqimg( entry holding the stored object key.
        assertTrue("the picture did not reach the other member", got.stream().anyMatch(d -> d.contains("pqimg(") && d.contains(stored)));
        assertTrue("the reply did not quote its message", got.stream().anyMatch(d -> d.contains("\"message\":\"我也想知道\"") && d.contains("今晚谁首发")));
        // The revoke arrives as its own message naming the revoked id.
        assertTrue("the revoke did not reach the other member", got.stream().anyMatch(d -> d.contains("revokeMessage") && d.contains(revoked)));
    }

    /** A platform admin's chat with a friend: the title menu's remark, saved, names the friend there and on the IM friend list. */
    @Test
    public void platformAdminRemarksAFriendFromTheChatMenu() throws Exception {
        backend.accounts.register("remarkpal", "pass1234");
        // The platform admin's account already exists on the backend, so only its id is looked up.
        String admin = backend.accounts.id("qunguan01"), pal = backend.accounts.id("remarkpal");
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), backend.config.getAsJsonObject("config").get("im_sdkappid").getAsInt(), null);
        // Logs in as the friend to set the nickname shown in lists, then logs out.
        V2TIMManager.getInstance().login(pal, "sig-" + pal, null);
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.setNickname("阿杰球友");
        V2TIMManager.getInstance().setSelfInfo(profile, null);
        V2TIMManager.getInstance().logout(null);
        IMService.makeFriends(admin, pal);
        Activity home = LiveRoomJobTest.homeAs("qunguan01");
        assertNotNull(await(() -> admin.equals(V2TIMManager.getInstance().getLoginUser())));
        Thread.sleep(900);
        home.findViewById(R.id.chat_tab).performClick();
        // Waits for the conversation fragment before switching to the friends list.
        ImJobTest.child(home, PSimConversationListFragment.class);
        home.findViewById(R.id.tv_friends).performClick();
        RecyclerView friends = ImJobTest.child(home, PSimContactListFragment.class).getView().findViewById(R.id.rv_conversation);
        assertNotNull(await(() -> ImJobTest.rowOf(friends, "阿杰球友") >= 0));
        ImJobTest.tapRow(friends, "阿杰球友");
        Intent open = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull(open);
        PSimChatActivity chat = Robolectric.buildActivity(PSimChatActivity.class, open).setup().get();
        ChatSendJobTest.idle();
        chat.findViewById(R.id.iv_more).performClick();
        TextView menu = chat.findViewById(R.id.tv_menu);
        // The title's more button opens a pop-up whose single item reads "备注".
        assertEquals(View.VISIBLE, chat.findViewById(R.id.v_menu_pop).getVisibility());
        assertEquals("备注", menu.getText().toString());
        menu.performClick();
        ChatSendJobTest.idle();
        // The remark dialog is found by its fragment tag.
        RemarkDialog ask = (RemarkDialog) chat.getSupportFragmentManager().findFragmentByTag("RemarkDialog");
        assertNotNull("the remark did not open its dialog", ask);
        ((TextView) ask.getView().findViewById(R.id.et_input)).setText("老客户阿杰");
        ask.getView().findViewById(R.id.tv_confirm).performClick();
        ChatSendJobTest.idle();
        // The chat title shows the saved remark.
        assertNotNull("the remark does not name the friend in the chat", await(() -> "老客户阿杰".equals(((TextView) chat.findViewById(R.id.tv_name)).getText().toString())));
        List<V2TIMFriendInfo> list = new ArrayList<>();
        // Read under the admin's login, the friend list carries the remark on the friend's entry.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> got) {
                list.addAll(got);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertNotNull(await(() -> !list.isEmpty()));
        assertEquals("老客户阿杰", list.stream().filter(f -> pal.equals(f.getUserID())).findFirst().get().getFriendRemark());
    }
}
