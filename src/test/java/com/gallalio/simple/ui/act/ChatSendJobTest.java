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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.PsimUIKit;
import com.tx.im.config.PsimUIKitConfigs;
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
 * The chat send job: a logged-in user opens a one-to-one chat the way the contact list does,
 * types a text and presses send; the message shows in the chat's list and reaches the peer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendJobTest extends JobTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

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
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        PsimUserInstance.getInstance().setUserConfig(JSON.parseObject(backend.config.toString(), PSimUserConfig.class));
        PSimUserRegist me = new PSimUserRegist();
        me.setId("20001");
        me.setNick_name("Alice");
        me.setToken("token-20001");
        me.setTxim_sign("sig-20001");
        PsimUserInstance.getInstance().setUserInfo(me);
        int appId = PsimUserInstance.getInstance().getUserConfig().getConfig().getIm_sdkappid();
        PsimUIKit.init(appId, PsimUIKitConfigs.getConfigs(), RuntimeEnvironment.getApplication());
        V2TIMManager.getInstance().login(me.getId(), me.getTxim_sign(), null);
        idle();
        assertEquals("20001", V2TIMManager.getInstance().getLoginUser());

        PsimUserInstance.getInstance().startChatActivity(RuntimeEnvironment.getApplication(), true, "20002", "Bob", false, PSimChatActivity.class);
        idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the chat screen was not started", open);
        Activity chat = Robolectric.buildActivity(PSimChatActivity.class, open).setup().get();
        idle();

        PsimChatLayout layout = chat.findViewById(R.id.chat_layout);
        EditText input = layout.getInputLayout().getInputText();
        input.setText("hello Bob");
        layout.getInputLayout().findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals("", input.getText().toString());
        RecyclerView list = layout.getMessageLayout();
        PsimMessageListAdapter adapter = (PsimMessageListAdapter) list.getAdapter();
        assertEquals("a header row and the message", 2, adapter.getItemCount());
        assertEquals("hello Bob", PsimMessageInfoUtil.getReplyMessageAbstract(adapter.getItem(1)));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertNotNull("the sent text is not in a row", findText(list, "hello Bob"));

        V2TIMManager.getInstance().login("20002", "sig-20002", null);
        idle();
        V2TIMConversation[] got = new V2TIMConversation[1];
        V2TIMManager.getConversationManager().getConversation("c2c_20001", new V2TIMValueCallback<V2TIMConversation>() {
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
        assertEquals(1, got[0].getUnreadCount());
        assertTrue(new String(got[0].getLastMessage().getCustomElem().getData()).contains("\"message\":\"hello Bob\""));
    }
}
