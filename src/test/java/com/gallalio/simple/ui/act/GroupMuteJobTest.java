/*
 * Drives the admin's moderation screens from a member card and checks what reaches the backend.
 * The mute test submits too early on purpose to show the validation order: duration before reason.
 * It then picks a duration from a dialog, attaches two photos through the picture selector and
 * confirms. It checks the recorded mute's fields, the uploaded images and the end time shown on
 * the card. Finally it logs in as the muted member and sends to the group, expecting an error
 * code. The block test follows the same path with a reason only. Both build every screen from the
 * intent the previous tap recorded.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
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

import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.dialog.BanTimeSelectDialog;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Map;

import ka.ee.srr.R;

/**
 * Mute and block, from the member card: the admin mutes a member for ten minutes with a
 * reason and a photo (uploaded to COS), after which the member's group sends are refused; a block
 * application with its reason is kept on the stand-in. Neither screen sends without a reason (nor
 * the mute without a duration).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMuteJobTest extends JobTest {
    /**
     * The main looper is idled first so that posted UI work, such as a chosen duration or a picked
     * photo, is applied before the tap reads the form.
     */
    static void submit(Activity screen) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        AccountJobTest.tap(screen, R.id.tv_sumbit);
    }

    @Test
    public void adminMutesAMemberWithReasonAndPhotoAndTheMembersSendsAreRefused() throws Exception {
        String fan = GroupMemberJobTest.memberWhoWrote("fan55", "裁判太黑了");
        Activity card = GroupMemberJobTest.adminOpensCardOf(fan, "裁判太黑了");
        card.findViewById(R.id.tv_ban_status).performClick();
        Intent open = AccountJobTest.started(PSimBanUserActivity.class);
        assertNotNull("the card did not open the mute screen", open);
        Activity ban = Robolectric.buildActivity(PSimBanUserActivity.class, open).setup().get();

        // The form is still empty here, and the toast asks for a duration, not a reason, so the
        // duration is checked first.
        submit(ban);
        assertEquals("请选择禁言时间", ShadowToast.getTextOfLatestToast());
        ban.findViewById(R.id.tv_ban_time).performClick();
        BanTimeSelectDialog times = await(() -> PurchaseJobTest.find(((FragmentActivity) ban).getSupportFragmentManager().getFragments(), BanTimeSelectDialog.class));
        // The cell with this id sets the label to the ten-minute text, as the next assertion
        // checks.
        times.getDialog().findViewById(R.id.tv_one_minute).performClick();
        assertNotNull(await(() -> "禁言10分钟".equals(GroupMemberJobTest.text(ban, R.id.tv_ban_time))));
        submit(ban);
        assertEquals("请填写禁言理由", ShadowToast.getTextOfLatestToast());
        // The backend logs every path it serves; no mute request may appear while the reason is
        // empty.
        assertFalse("sent without a reason", backend.requested.contains("/api/chatgroup/forbidSendMessage"));

        // Storage permission is granted up front so that tapping the add cell opens the picture
        // selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PSimUtils.getStoragePermi());
        RecyclerView photos = ban.findViewById(R.id.npl_item_report_photos);
        // After n-1 photos the add cell sits at child index n-1, so pass 1 clicks child 0 and pass
        // 2 clicks child 1, and the counter reads 1/4 and then 2/4.
        for (int n = 1; n <= 2; n++) {
            if (n > 1) Thread.sleep(900); // the add cell ignores a second tap within 800 ms
            // The list is measured and laid out by hand at 1080 by 400 so that it has children to
            // click.
            photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            photos.layout(0, 0, 1080, 400);
            photos.getChildAt(n - 1).performClick();
            ShadowActivity.IntentForResult picker = await(() -> shadowOf(ban).getNextStartedActivityForResult());
            assertNotNull("the picture selector was not opened for photo " + n, picker);
            MyTabJobTest.pickPicture(ban, picker, "proof" + n + ".png");
            assertEquals("上传图片 " + n + "/4", GroupMemberJobTest.text(ban, R.id.tv_report_pic_num));
        }
        ((EditText) ban.findViewById(R.id.et_reason)).setText("辱骂裁判");
        submit(ban);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotNull("the mute was not confirmed", await(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ban.isFinishing());
        // Takes the first recorded mute, which belongs to this test's member.
        Map<String, String> mute = backend.groupAdmin.mutes.get(0);
        assertEquals(fan, mute.get("member"));
        // The duration is stored in seconds: ten minutes is 600.
        assertEquals("600", mute.get("mute_time"));
        assertEquals("辱骂裁判", mute.get("description"));
        assertTrue("the photo was not uploaded", backend.logUploads.objects.keySet().stream().anyMatch(k -> mute.get("images").endsWith(k)));
        // The images are stored as one comma-joined string; each part must end with the key of an
        // object uploaded to COS, and the two must differ.
        String[] images = mute.get("images").split(",");
        assertEquals("the mute does not carry both photos: " + mute.get("images"), 2, images.length);
        for (String image : images) {
            assertTrue("not an uploaded photo: " + mute.get("images"), backend.logUploads.objects.keySet().stream().anyMatch(k -> !image.isEmpty() && image.endsWith(k)));
        }
        assertFalse("the same photo twice: " + mute.get("images"), images[0].equals(images[1]));
        // Once the mute is in force, the status gains a second line holding the end time, and the
        // await waits until that newline appears.
        String mutedTo = await(() -> GroupMemberJobTest.text(card, R.id.tv_ban_status).contains("\n") ? GroupMemberJobTest.text(card, R.id.tv_ban_status) : null);
        assertNotNull("the card does not show the mute", mutedTo);
        long ends = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mutedTo.split("\n")[1]).getTime();
        // The end is compared with now plus 600000 ms, with a one-minute tolerance for the time
        // the test has taken and for the seconds-precision format.
        assertTrue("the mute does not end in ten minutes: " + mutedTo, Math.abs(ends - System.currentTimeMillis() - 600_000) < 60_000);

        V2TIMManager.getInstance().login(fan, "sig-" + fan, null);
        // A one-slot array lets the callback write a result: 0 means no answer yet, -1 means the
        // send succeeded, and anything else is the error code.
        int[] refused = new int[1];
        // A null receiver with the group id makes this a group message from the muted member.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("凭什么禁我"), null, GroupMemberJobTest.GROUP, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                refused[0] = -1;
            }

            @Override
            public void onError(int code, String desc) {
                refused[0] = code;
            }
        });
        assertNotNull(await(() -> refused[0] != 0));
        // The send must fail with exactly this code; a success would leave -1.
        assertEquals("the muted member's send went through", 10017, refused[0]);
    }

    @Test
    public void aBlockApplicationNeedsAReasonAndIsKept() throws Exception {
        String fan = GroupMemberJobTest.memberWhoWrote("fan55b", "加我看直播");
        Activity card = GroupMemberJobTest.adminOpensCardOf(fan, "加我看直播");
        card.findViewById(R.id.tv_block_status).performClick();
        Intent open = AccountJobTest.started(PSimBlockUserActivity.class);
        assertNotNull("the card did not open the block screen", open);
        Activity block = Robolectric.buildActivity(PSimBlockUserActivity.class, open).setup().get();
        // With no reason the block screen only shows a toast, and nothing is stored.
        submit(block);
        assertEquals("请填写封号理由", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.groupAdmin.blockApplications.isEmpty());
        ((EditText) block.findViewById(R.id.et_reason)).setText("群内发广告");
        submit(block);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotNull("the application was not sent", await(() -> "封号申请成功".equals(ShadowToast.getTextOfLatestToast())));
        // member_list holds the single member id as a plain string, equal to the member's id.
        Map<String, String> kept = backend.groupAdmin.blockApplications.get(0);
        assertEquals(fan, kept.get("member_list"));
        assertEquals(GroupMemberJobTest.GROUP, kept.get("chat_group_id"));
        assertEquals("群内发广告", kept.get("description"));
    }
}
