/*
 * Drives the group settings screen end to end under Robolectric against the backend server.
 * settingsAs opens the group chat for an account and taps its settings icon. It then builds the
 * started settings activity and returns it only once the group name has loaded, so each test
 * starts from a loaded screen. The admin test walks the manager count, rate dialog, mute, pin and
 * notification switches, history clearing, the report link and the introduction editor. Each
 * action is checked by its toast, and the rate and introduction are also read back from the
 * backend through groupOnBackend. The member test checks that the admin rows are hidden and inert,
 * then quits and checks both the backend's member set and the IM service.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static com.gallalio.simple.ui.act.GroupMemberJobTest.GROUP;
import static com.gallalio.simple.ui.act.GroupMemberJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.gallalio.simple.dialog.GroupRateSettingDialog;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.ui.fragment.PSimGroupUserFragment;
import com.tencent.imsdk.v2.IMService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ka.ee.srr.R;

/**
 * Group settings, from the group chat's settings icon: the seeded admin sees the managers
 * (and their list screen), sets the message rate limit, mutes all, pins the group, mutes its
 * notifications, clears the history, reads and edits the introduction and opens the report page;
 * a plain member gets no admin rows and quits the group, which leaves their lists on both
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsJobTest extends JobTest {
    static Activity settingsAs(String account) throws Exception {
        Activity chat = GroupMemberJobTest.groupChatAs(account);
        // Gives the chat screen 900 ms of wall time before the tap; no condition is polled here,
        // so this delay alone decides how long the chat has to settle.
        Thread.sleep(900);
        chat.findViewById(R.id.iv_more).performClick();
        // Robolectric records started activities without launching them, so the settings activity
        // is built by hand from the recorded intent.
        Intent open = AccountJobTest.started(PSimGroupSettingActivity.class);
        assertNotNull("the settings icon opened no group settings", open);
        Activity settings = Robolectric.buildActivity(PSimGroupSettingActivity.class, open).setup().get();
        // Waiting on the group name text means the later steps see the loaded group info, not the
        // layout's defaults.
        assertNotNull("the group info did not load", await(() -> "城市足球交流群".equals(text(settings, R.id.tv_group_name))));
        return settings;
    }

    /**
     * Taps a view and waits until the latest toast equals the expected text; the failure message
     * names the id as an int, since only the id is at hand.
     */
    static void toastAfter(Activity a, int id, String toast) throws InterruptedException {
        // Runs queued main-thread work first, so toasts still pending from earlier steps are
        // posted before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        AccountJobTest.tap(a, id);
        assertNotNull(id + " did not tell " + toast, await(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Fetches the group's info over the backend's HTTP API and returns one field of its data
     * object as a string; for example, message_freq_limit reads "30" after the thirty-second rate
     * is chosen.
     */
    static String groupOnBackend(String key) throws Exception {
        return JSON.parseObject(PurchaseJobTest.get("/api/chatgroup/getGroupInfo?group_id=" + GROUP)).getJSONObject("data").getString(key);
    }

    @Test
    public void adminManagesTheGroupFromItsSettings() throws Exception {
        Activity settings = settingsAs("qunguan01");
        // The seeded admin sees exactly one manager in the count row, and both the ban and rate
        // rows must be visible for this account.
        assertNotNull(await(() -> "共1人>".equals(text(settings, R.id.tv_manager_count))));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_ban_opt).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_rate_set).getVisibility());

        AccountJobTest.tap(settings, R.id.tv_manager_count);
        Intent managers = AccountJobTest.started(PSimManagerUserListActivity.class);
        assertNotNull("no manager list", managers);
        Activity list = Robolectric.buildActivity(PSimManagerUserListActivity.class, managers).setup().get();
        // The user list lives in a fragment, so the test waits for it among the activity's
        // fragments before reading its RecyclerView.
        PSimGroupUserFragment users = await(() -> PurchaseJobTest.find(((FragmentActivity) list).getSupportFragmentManager().getFragments(), PSimGroupUserFragment.class));
        RecyclerView rows = users.getView().findViewById(R.id.rv_result);
        assertNotNull("the manager is not listed", await(() -> ImJobTest.rowOf(rows, "群管小林") >= 0));

        AccountJobTest.tap(settings, R.id.rl_rate_set);
        GroupRateSettingDialog rate = await(() -> PurchaseJobTest.find(((FragmentActivity) settings).getSupportFragmentManager().getFragments(), GroupRateSettingDialog.class));
        // The thirty-second choice is checked twice: by the success toast and by the backend now
        // storing 30 as the limit.
        rate.getDialog().findViewById(R.id.tv_thirty_second).performClick();
        assertNotNull(await(() -> "设置发言频率成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("30", groupOnBackend("message_freq_limit"));

        // The mute switch is tapped twice, so the group ends unmuted; each tap has its own toast
        // text.
        toastAfter(settings, R.id.switch_ban_opt, "该群已设置成禁言状态");
        toastAfter(settings, R.id.switch_ban_opt, "该群已取消禁言状态");
        toastAfter(settings, R.id.switch_top_opt, "设置成功");
        // The pin and notification switches share one success toast, and toastAfter waits for the
        // latest toast text, so without this reset the second wait would pass at once on the first
        // switch's toast.
        ShadowToast.reset();
        toastAfter(settings, R.id.switch_opt, "设置成功");
        AccountJobTest.tap(settings, R.id.rl_clear_chat_record);
        // Clearing asks for confirmation first; the confirm button is clicked on the latest dialog
        // shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotNull(await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast())));

        AccountJobTest.tap(settings, R.id.rl_report);
        Intent report = AccountJobTest.started(PSimWebShopActivity.class);
        assertNotNull("no report page", report);
        // The report page opens with a jump_url extra, and the test requires only that it carry
        // this group's id.
        assertTrue(report.getStringExtra("jump_url"), report.getStringExtra("jump_url").contains("group_id=" + GROUP));

        AccountJobTest.tap(settings, R.id.rl_group_desc);
        Intent intro = AccountJobTest.started(GroupIntroducActivity.class);
        assertNotNull("no introduction screen", intro);
        Activity introduction = Robolectric.buildActivity(GroupIntroducActivity.class, intro).setup().get();
        EditText input = introduction.findViewById(R.id.et_input);
        // The introduction screen starts with the group's current text; after saving, the
        // backend's introduction field must hold the new text.
        assertEquals("赛前赛后一起聊", input.getText().toString());
        input.setText("只聊足球，不发广告");
        introduction.findViewById(R.id.tv_right_menu).performClick();
        assertNotNull(await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("只聊足球，不发广告", groupOnBackend("introduction"));
    }

    @Test
    public void aPlainMemberHasNoAdminRowsAndQuitsTheGroup() throws Exception {
        // The member is prepared through GroupMemberJobTest, and the returned value is the id
        // checked against the member lists after leaving.
        String fan = GroupMemberJobTest.memberWhoWrote("fan56", "我先潜水");
        Activity settings = settingsAs("fan56");
        assertEquals(View.GONE, settings.findViewById(R.id.rl_ban_opt).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_rate_set).getVisibility());
        // The hidden rate row is tapped anyway and the main looper drained; no rate dialog may
        // appear among the fragments.
        AccountJobTest.tap(settings, R.id.rl_rate_set);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PurchaseJobTest.find(((FragmentActivity) settings).getSupportFragmentManager().getFragments(), GroupRateSettingDialog.class) != null);

        AccountJobTest.tap(settings, R.id.tv_exit);
        PSimCommonDialog confirm = await(() -> PurchaseJobTest.find(((FragmentActivity) settings).getSupportFragmentManager().getFragments(), PSimCommonDialog.class));
        confirm.requireDialog().findViewById(R.id.tv_confirm).performClick();
        // Leaving must reach both sides: the backend's chat member set for the group and the IM
        // service's membership.
        assertNotNull("the member did not leave the group", await(() -> !backend.chat.members.get(GROUP).contains(fan) && !IMService.isMember(GROUP, fan)));
        // The member's followed-group list on the backend must then be an empty JSON array.
        assertEquals("[]", JSON.parseObject(PurchaseJobTest.get("/api/chatgroup/getAttentGroupList?user_id=" + fan)).getString("data"));
    }
}
