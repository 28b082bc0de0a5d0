package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.ui.fragment.PSimConversationMainFragment;
import com.gallalio.simple.ui.fragment.PSimSearchContactFragment;
import com.tx.im.modules.chat.base.PsimChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

/**
 * The IM jobs from the chat tab: searching users (recommended experts before typing, then the experts
 * and accounts whose nickname holds the keyword) opens a chat with the one picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobTest extends JobTest {
    static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_nickname)).getText().toString());
        }
        return names;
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
        assertNotNull("no recommended experts", await(() -> results.getAdapter().getItemCount() == 3));
        assertEquals("推荐专家", ((android.widget.TextView) page.getView().findViewById(R.id.tv_recommend)).getText().toString());

        EditText box = page.getView().findViewById(R.id.et_search);
        box.setText("周");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(await(() -> results.getAdapter().getItemCount() == 2));
        assertEquals("搜索结果", ((android.widget.TextView) page.getView().findViewById(R.id.tv_recommend)).getText().toString());
        List<String> found = names(results);
        assertEquals("老周看球", found.get(0));
        assertEquals("周末足球课", found.get(1));
        Thread.sleep(900);
        results.getChildAt(1).findViewById(R.id.v_item).performClick();
        Intent chat = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull("a result did not open its chat", chat);
        assertEquals("8803", ((PsimChatInfo) chat.getSerializableExtra("chatInfo")).getId());

        box.setText("无此人");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull("no empty state for a keyword without hits", await(() -> page.getView().findViewById(R.id.rl_nothing).getVisibility() == View.VISIBLE));
    }
}
