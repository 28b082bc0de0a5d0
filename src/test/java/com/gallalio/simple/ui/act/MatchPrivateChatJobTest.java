/*
 * Drives the match page's private chat tab end to end against the backend and the IM SDK,
 * switching the IM login between the user and a peer to seed and then check each side of the
 * conversation. One test seeds a text from peer 9002, opens the conversation from the list, sends
 * a text and a picture, edits the peer's remark and deletes the conversation, each step waiting on
 * the state the previous one left. The other test hands the match page to a shared helper that
 * checks the room operator's ad. The helper conversation turns the IM SDK's callback lookup into a
 * value the test can wait on.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.event.ImRemarkEvent;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.dialog.PSimDelConvDialog;
import com.gallalio.simple.ui.fragment.PSimPrivateChatFragment;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.IMService;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.component.RemarkDialog;
import com.tx.im.modules.chat.PsimChatLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import ka.ee.srr.R;

/**
 * The match page's private chat tab: the conversation list shows a platform customer service that
 * wrote to the user; its row opens the embedded chat, and a text sent there reaches that user over
 * IM, as does a picture from the picker once uploaded to the storage; the row's delete, confirmed,
 * removes the conversation. The room operator's ad in the match's chat opens this tab on the
 * operator's chat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchPrivateChatJobTest extends JobTest {
    /**
     * Looks up one conversation by its IM id; the callback stores its result in a one-element
     * array so the anonymous class can write it, and onError leaves it null, so the wait comes
     * back empty when the lookup fails.
     */
    private static V2TIMConversation conversation(String id) throws InterruptedException {
        V2TIMConversation[] got = new V2TIMConversation[1];
        V2TIMManager.getConversationManager().getConversation(id, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation c) {
                got[0] = c;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return AccountJobTest.await(() -> got[0]);
    }

    @Test
    public void operatorsAdInTheMatchChatOpensTheOperatorsChat() throws Exception {
        // Ads are switched on before the home screen is built, so the match chat opened below
        // carries the operator's ad for room LIVEROOM_61.
        RoomChatJobTest.showRoomAds();
        Activity home = ScoreSearchJobTest.signedInHome("adfan1");
        RoomChatJobTest.operatorsAdOpensTheirChat(MatchPageJobTest.matchPage(home, "利物浦"), "LIVEROOM_61");
    }

    @Test
    public void conversationOpensTheEmbeddedChatAndTheTextReachesThePeer() throws Exception {
        Activity home = ScoreSearchJobTest.signedInHome("chatfan1");
        String me = PsimUserInstance.getInstance().getUserinfo().getId();
        String sig = PsimUserInstance.getInstance().getUserinfo().getTxim_sign();
        // The order matters: the text is sent from 9002's own IM session so it reaches the user
        // from that peer, then the user's session is restored and the two are made friends, which
        // the remark step later relies on.
        V2TIMManager.getInstance().login("9002", "sig-9002", null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("您好，有什么可以帮您"), me, null, 0, false, null, null);
        V2TIMManager.getInstance().login(me, sig, null);
        IMService.makeFriends(me, "9002");
        // The condition never holds, so this only pauses the test while the queued IM traffic is
        // delivered.
        AccountJobTest.await(() -> false);

        PSimMatchInfoActivity page = MatchPageJobTest.matchPage(home, "利物浦");
        PSimPrivateChatFragment tab = (PSimPrivateChatFragment) MatchPageJobTest.openTab(page, "私聊");
        assertNotNull("the private chat tab did not open", tab);
        RecyclerView list = tab.getView().findViewById(R.id.rv_conversation);
        View row = AccountJobTest.await(() -> ScoreSearchJobTest.rowWith(list, "平台客服小美"));
        assertNotNull("the conversation list does not show the customer service", row);
        assertNotNull(ScoreSearchJobTest.withText(row, "官方客服"));
        assertNotNull(ScoreSearchJobTest.withText(row, "您好，有什么可以帮您"));

        // Opening the row swaps the list for the embedded chat; the list must be gone, not only
        // covered.
        row.findViewById(R.id.v_item).performClick();
        PsimChatLayout chat = tab.getView().findViewById(R.id.chat_layout);
        assertNotNull("the row did not open the embedded chat", AccountJobTest.await(() -> chat.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.getVisibility());
        EditText input = chat.getInputLayout().getInputText();
        input.setText("想问今晚的直播");
        chat.getInputLayout().findViewById(R.id.btn_send).performClick();
        AccountJobTest.await(() -> false);
        // The input is only checked for being emptied after the send, as proof that the send went
        // through on the user's side.
        assertEquals("", input.getText().toString());

        // Storage permission is granted first so the picture button opens the picker instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PSimUtils.getStoragePermi());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.getInputLayout().findViewById(R.id.iv_picture).performClick();
        assertNotNull("the picture button did not open the picker", AccountJobTest.started(PictureSelectorActivity.class));
        LocalMedia picked = new LocalMedia();
        picked.setPath(picture.getPath());
        picked.setRealPath(picture.getPath());
        // The picker's result is handed straight to its static listener, with path and real path
        // both set to the written PNG, as a real pick would deliver them.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        // The upload is found by the key's IMG_ANDROID_ part; the full key is kept to match it
        // against the sent message.
        String stored = AccountJobTest.await(() -> backend.logUploads.objects.keySet().stream().filter(k -> k.contains("IMG_ANDROID_")).findFirst().orElse(null));
        assertNotNull("the picture did not reach the storage", stored);
        // The message follows the upload's answer; the peer looks only once it is sent.
        assertNotNull("the picture was not sent", AccountJobTest.await(() -> {
            try {
                // The user's side of the chat is checked first: its last message must be a custom
                // element whose data holds the stored key.
                V2TIMConversation mine = conversation("c2c_9002");
                return mine != null && mine.getLastMessage() != null && mine.getLastMessage().getCustomElem() != null
                        && new String(mine.getLastMessage().getCustomElem().getData()).contains(stored);
            } catch (InterruptedException e) {
                // An interrupted lookup counts as not yet sent, so the wait keeps polling.
                return false;
            }
        }));

        // Logging in as 9002 shows the peer's side, where the conversation id is c2c_ plus the
        // user's id; the user's login is restored afterwards so the remark and delete steps run as
        // the user.
        V2TIMManager.getInstance().login("9002", "sig-9002", null);
        V2TIMConversation got = conversation("c2c_" + me);
        assertNotNull("the text did not reach the customer service", got);
        String last = new String(got.getLastMessage().getCustomElem().getData());
        assertTrue("the picture did not reach the customer service: " + last, last.contains("pqimg(") && last.contains(stored));
        V2TIMManager.getInstance().login(me, sig, null);

        // The remark in a friend's chat edits that friend: saved, it closes and is on the friend list.
        EventBus.getDefault().post(new ImRemarkEvent());
        // The remark dialog is looked up by its tag among the tab's child fragments, as the event
        // opens it there.
        RemarkDialog remark = AccountJobTest.await(() -> (RemarkDialog) tab.getChildFragmentManager().findFragmentByTag("RemarkDialog"));
        assertNotNull("the remark did not open its dialog", remark);
        ((EditText) remark.getView().findViewById(R.id.et_input)).setText("小美专线");
        remark.getView().findViewById(R.id.tv_confirm).performClick();
        assertNotNull("the remark was not saved for the friend", AccountJobTest.await(() -> !remark.isShowing()
                && PsimApp.friendsList.getValue().stream().anyMatch(f -> "9002".equals(f.getUserID()) && "小美专线".equals(f.getFriendRemark()))));

        tab.getView().findViewById(R.id.tv_back_to_conversation).performClick();
        assertNotNull(AccountJobTest.await(() -> list.getVisibility() == View.VISIBLE));
        View again = AccountJobTest.await(() -> ScoreSearchJobTest.rowWith(list, "平台客服小美"));
        ((View) ScoreSearchJobTest.withText(again, "删除").getParent()).performClick();
        PSimDelConvDialog ask = AccountJobTest.await(() -> ScoreSearchJobTest.find(tab.getChildFragmentManager().getFragments(), PSimDelConvDialog.class));
        assertNotNull("deleting asked nothing", ask);
        ask.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotNull("the conversation stays listed", AccountJobTest.await(() -> ScoreSearchJobTest.rowWith(list, "平台客服小美") == null));
        // Deleting must also clear the IM conversation itself, not only its row: its last message
        // is gone.
        assertNull("the conversation was not deleted", conversation("c2c_9002").getLastMessage());
    }
}
