/*
 * Checks the sharing flows against the backend in a single signed-in test. The match page's share
 * sheet copies the match's link and sends it to WeChat, and the My tab's invite sheet hands its
 * link to the system chooser. After each step the backend's share count for the user is polled, so
 * the order matters: the count climbs to 1, then 3, then 4, and it must still be 4 after cancel.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.dialog.PSimNewsShareDialog;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.util.PsimUserInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ka.ee.srr.R;

/**
 * Share: the match page's share sheet copies the download-page link of the match and shares it to
 * WeChat (asking for the client when it is missing); the My tab's invite opens the text share sheet
 * whose "more" starts the system chooser. Each share is counted for the user's share task.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest extends JobTest {
    @Test
    public void matchPageAndInviteSharesReachTheirTargetsAndAreCounted() throws Exception {
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        AnchorFollowJobTest.login("sharer1");
        // The backend keeps its share count under this user id.
        String me = PsimUserInstance.getInstance().getUserinfo().getId();
        PSimHomeActivity home = (PSimHomeActivity) StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
        Application app = RuntimeEnvironment.getApplication();

        PSimMatchList match = new PSimMatchList();
        match.setId("3201");
        match.setSport_id(1);
        // The match page is built directly with the two extras it reads: a room id, and a match
        // whose id ends up in the copied link.
        Activity page = Robolectric.buildActivity(PSimMatchInfoActivity.class, new Intent(app, PSimMatchInfoActivity.class)
                .putExtra("matchroomID", "matchroom_3201").putExtra("MatchList", match)).setup().get();
        AccountJobTest.tap(page, R.id.iv_match_share);
        // The sheet is a plain Dialog, so ShadowDialog's latest dialog is the one this tap opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the share sheet did not open", sheet != null && sheet.isShowing());
        sheet.findViewById(R.id.ll_copylink).performClick();
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is a heading line, a line break, and then the download link carrying the
        // match id 3201.
        assertTrue(copied, copied.startsWith("精彩直播推荐\n") && copied.endsWith("\nhttps://dl.example/app?type=1&id=3201"));
        assertNotNull("the share was not counted", AccountJobTest.await(() -> backend.shares.shares(me) == 1));

        sheet.findViewById(R.id.ll_wechat).performClick();
        // With no WeChat installed, the tap only raises a toast asking for the client.
        assertEquals("请下载安装微信客户端", ShadowToast.getTextOfLatestToast());
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        // Registering an activity in the WeChat package that accepts ACTION_SEND with text/plain
        // lets the package manager resolve the share, so the next tap starts it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, send);
        sheet.findViewById(R.id.ll_wechat).performClick();
        Intent toWechat = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getPackage());
        assertEquals(copied, toWechat.getStringExtra(Intent.EXTRA_TEXT));
        // A count of 3 means both WeChat taps were counted, including the one that only raised the
        // toast.
        assertNotNull(AccountJobTest.await(() -> backend.shares.shares(me) == 3));

        home.findViewById(R.id.my_tab).performClick();
        PSimMyFragment my = AccountJobTest.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof PSimMyFragment && f.getView() != null) return (PSimMyFragment) f;
            }
            return null;
        });
        assertNotNull(my);
        AccountJobTest.tap(home, R.id.ll_invite_friends);
        // The invite sheet is a fragment dialog in the My fragment's child manager, so it is found
        // by polling those fragments for one that is showing.
        PSimNewsShareDialog invite = AccountJobTest.await(() -> {
            for (Fragment f : my.getChildFragmentManager().getFragments()) {
                if (f instanceof PSimNewsShareDialog && ((PSimNewsShareDialog) f).isShowing()) return (PSimNewsShareDialog) f;
            }
            return null;
        });
        assertNotNull("the invite did not open the share sheet", invite);
        invite.getRootdialogView().findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // More wraps a send intent in ACTION_CHOOSER, and the inner intent's text is the bare
        // download link with no match id.
        assertEquals("https://dl.example/app", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(AccountJobTest.await(() -> backend.shares.shares(me) == 4));

        invite.getRootdialogView().findViewById(R.id.tv_cancel).performClick();
        assertNotNull("cancel did not close the share sheet", AccountJobTest.await(() -> !invite.isShowing()));
        // assertNull expects the poll for a changed count to come up empty, meaning the count
        // stayed at 4 after cancel.
        assertNull("cancel was counted as a share", AccountJobTest.await(() -> backend.shares.shares(me) != 4));
    }
}
