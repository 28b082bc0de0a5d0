package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.util.PsimUserInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import ka.ee.srr.R;

/**
 * Anchors: the room's anchor header opens the anchor page (profile, matches), whose follow and
 * unfollow change the fan count and the user's followed anchors on the stand-in, and whose report
 * is kept; a visitor's follow goes to login.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorFollowJobTest extends JobTest {
    static void login(String account) throws Exception {
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        backend.accounts.register(account, "pass1234");
        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText(account);
        ((EditText) login.findViewById(R.id.pwd_et)).setText("pass1234");
        AccountJobTest.tap(login, R.id.login_button);
        assertNotNull("login did not open home", AccountJobTest.started(PSimHomeActivity.class));
    }

    static Activity roomOf(String liveId, String anchorId) {
        PSimHotLive live = new PSimHotLive();
        live.setLiveid(liveId);
        live.setAnchorid(anchorId);
        live.setPull_url(backend.url() + "/live/" + liveId + ".flv");
        Intent card = new Intent(RuntimeEnvironment.getApplication(), PSimPlayerActivity.class).putExtra("studio_info", live);
        return Robolectric.buildActivity(PSimPlayerActivity.class, card).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void roomAnchorHeaderOpensAnchorPageWhoseFollowChangesFans() throws Exception {
        login("fan1");
        String me = PsimUserInstance.getInstance().getUserinfo().getId();
        Activity room = roomOf("801", "61");
        room.findViewById(R.id.iv_anchor_avatar).performClick();
        Intent open = AccountJobTest.started(PSimAnchorCenterFollowActivity.class);
        assertNotNull("the anchor header did not open the anchor page", open);
        Activity page = Robolectric.buildActivity(PSimAnchorCenterFollowActivity.class, open).setup().get();
        assertNotNull(AccountJobTest.await(() -> text(page, R.id.tv_nickname).equals("阿亮说球")));
        assertEquals("粉丝 120", text(page, R.id.tv_fans));
        RecyclerView matches = page.findViewById(R.id.rv);
        assertEquals(2, matches.getAdapter().getItemCount());

        AccountJobTest.tap(page, R.id.rl_attend_color);
        assertNotNull("following did not raise the fan count", AccountJobTest.await(() -> text(page, R.id.tv_fans).equals("粉丝 121")));
        assertEquals("已关注", text(page, R.id.tv_attend_title));
        assertEquals(java.util.Collections.singleton("61"), backend.anchors.followedBy(me));

        AccountJobTest.tap(page, R.id.rl_attend_color);
        assertNotNull("unfollowing did not lower the fan count", AccountJobTest.await(() -> text(page, R.id.tv_fans).equals("粉丝 120")));
        assertTrue(backend.anchors.followedBy(me).isEmpty());

        AccountJobTest.tap(page, R.id.rl_report);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(reasons).clickOnItem(2);
        assertNotNull("the report was not kept", AccountJobTest.await(() -> !backend.anchors.reports.isEmpty()));
        assertEquals(java.util.Arrays.asList(me, "61", "广告骚扰", "举报主播"), backend.anchors.reports.get(0));
    }

    @Test
    public void visitorFollowOnAnchorPageGoesToLogin() throws Exception {
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        Activity page = Robolectric.buildActivity(PSimAnchorCenterFollowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PSimAnchorCenterFollowActivity.class).putExtra("data", "62").putExtra("id", "62")).setup().get();
        assertNotNull(AccountJobTest.await(() -> text(page, R.id.tv_nickname).equals("篮下小周")));
        AccountJobTest.tap(page, R.id.rl_attend_color);
        assertNotNull("a visitor's follow did not go to login", AccountJobTest.started(PSimPhoneLoginActivity.class));
        assertEquals("粉丝 64", text(page, R.id.tv_fans));
    }
}
