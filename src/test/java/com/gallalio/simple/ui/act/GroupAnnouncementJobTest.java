/*
 * Makes a registered user a member and admin of group CHAT_1001, then goes home, chat tab, group
 * chat, settings and announcement list, building each screen by hand from the intent the one
 * before started. shown flattens the list into "title/pin;" pairs after an exact layout, and
 * announced reads the text of an announcement pop-up on a given screen. The test pins the second
 * announcement and refuses an empty one without a request. It then publishes one with two photos,
 * the second overwritten by a large bitmap, and checks the stored images through the backend's own
 * list. It finally deletes that announcement from its detail page. Home, the chat and the list
 * stay alive throughout, so their views are polled again after later screens act.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.dialog.GroupAnnounceDialog;
import com.gallalio.simple.ui.fragment.PSimConversationListFragment;
import com.tencent.imsdk.v2.V2TIMManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gallalio.common.tools.PSimUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import ka.ee.srr.R;

/**
 * Group announcements: from the group chat's settings an admin opens the list (pinned first), pins
 * one, publishes a new one with a photo uploaded to COS (an empty one is not sent) that the list then shows and that pops up for
 * the members on home and in the chat, and deletes one from its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAnnouncementJobTest extends JobTest {
    /** The announcement texts the list shows, top to bottom. */
    static String shown(RecyclerView list) {
        // Exact 1080×1920 specs give every row a bounded size so all rows become children; with
        // two rows the result reads like "A/已置顶;B/置顶;".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row contributes its title, a slash, its pin label and a semicolon, so the whole
            // list compares as one string.
            texts.append(((TextView) row.findViewById(R.id.tv_title)).getText()).append('/').append(((TextView) row.findViewById(R.id.tv_pin)).getText()).append(';');
        }
        return texts.toString();
    }

    /** The announcement pop-up shown on this screen, with its text. */
    static String announced(Activity screen) {
        // Only fragments of this screen's own support manager count, and a GroupAnnounceDialog
        // counts only once its dialog exists; null means no pop-up here yet.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupAnnounceDialog && ((GroupAnnounceDialog) f).getDialog() != null) {
                return ((TextView) ((GroupAnnounceDialog) f).requireDialog().findViewById(R.id.tv_content)).getText().toString();
            }
        }
        return null;
    }

    /** The IM session of an earlier test's app ended with that app's process. */
    @Before
    public void noImSessionLeft() {
        // Clears any IM login the singleton still holds from an earlier test.
        V2TIMManager.getInstance().logout(null);
    }

    @Test
    public void adminPinsPublishesAndDeletesAnnouncementsAndMembersGetTheNewOne() throws Exception {
        backend.accounts.register("groupadmin1", "pass1234");
        String me = backend.accounts.id("groupadmin1");
        // Membership and admin rights are set on the backend before the app starts, so the group
        // row and the admin's options load with them.
        backend.chat.members.get("CHAT_1001").add(me);
        backend.chat.admins.get("CHAT_1001").add(me);
        Activity home = LiveRoomJobTest.homeAs("groupadmin1");
        assertNotNull(await(() -> me.equals(V2TIMManager.getInstance().getLoginUser())));
        Thread.sleep(900);
        home.findViewById(R.id.chat_tab).performClick();
        RecyclerView conversations = ImJobTest.child(home, PSimConversationListFragment.class).getView().findViewById(R.id.rv_conversation);
        assertNotNull(await(() -> ImJobTest.rowOf(conversations, "城市足球交流群") >= 0));
        ImJobTest.tapRow(conversations, "城市足球交流群");
        Activity chat = Robolectric.buildActivity(PSimChatActivity.class, AccountJobTest.started(PSimChatActivity.class)).setup().get();
        AccountJobTest.tap(chat, R.id.iv_more);
        Activity settings = Robolectric.buildActivity(PSimGroupSettingActivity.class, AccountJobTest.started(PSimGroupSettingActivity.class)).setup().get();
        // The ban option is visible only to an admin, so its showing proves the settings loaded
        // the admin role.
        assertNotNull("the settings do not know the admin", await(() -> settings.findViewById(R.id.rl_ban_opt).getVisibility() == View.VISIBLE));
        AccountJobTest.tap(settings, R.id.rl_group_annou);
        Intent listOpen = AccountJobTest.started(PSimGroupAnnoucListActivity.class);
        assertNotNull("the announcements did not open", listOpen);
        PSimGroupAnnoucListActivity list = Robolectric.buildActivity(PSimGroupAnnoucListActivity.class, listOpen).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_result);
        assertNotNull(await(() -> rows.getAdapter().getItemCount() == 2));
        // The pinned announcement comes first, its label reading "已置顶", while the unpinned one
        // reads "置顶".
        assertEquals("本周六晚八点群内一起看德比/已置顶;群内请文明发言/置顶;", shown(rows));

        // Toggles the second row's pin switch; both rows then read as pinned.
        rows.getChildAt(1).findViewById(R.id.switch_top_opt).performClick();
        assertNotNull("the pin did not hold", await(() -> shown(rows).equals("本周六晚八点群内一起看德比/已置顶;群内请文明发言/已置顶;")));

        assertEquals(View.VISIBLE, list.tv_other.getVisibility());
        AccountJobTest.tap(list, R.id.tv_other);
        PSimCreateAnnouceActivity create = Robolectric.buildActivity(PSimCreateAnnouceActivity.class, AccountJobTest.started(PSimCreateAnnouceActivity.class)).setup().get();
        assertNotNull(await(() -> ((TextView) create.findViewById(R.id.tv_name)).getText().toString().startsWith("城市足球交流群")));
        // Submitting with no text must only toast: the check on the backend's request log proves
        // no create call was made.
        create.findViewById(R.id.tv_sumbit).performClick();
        assertEquals("请填写公告内容", ShadowToast.getTextOfLatestToast());
        assertFalse("an empty announcement was sent", backend.requested.contains("/api/chatgroup/createAnnouncement"));
        // Storage permission is granted up front so the photo cell opens the picker without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PSimUtils.getStoragePermi());
        RecyclerView photos = create.findViewById(R.id.npl_item_annouc_photos);
        for (int n = 1; n <= 2; n++) {
            // The add cell follows the photos already chosen, so cell n−1 is the add cell on pass
            // n.
            if (n > 1) Thread.sleep(900); // the add cell ignores a second tap within 800 ms
            photos.measure(0, 0);
            photos.layout(0, 0, 1080, 400);
            photos.getChildAt(n - 1).performClick();
            // The picker is started for a result; the test waits for that intent and answers it
            // with a picture file.
            ShadowActivity.IntentForResult forPicture = await(() -> shadowOf(create).getNextStartedActivityForResult());
            assertNotNull("the picture selector was not opened for photo " + n, forPicture);
            MyTabJobTest.pickPicture(create, forPicture, "notice" + n + ".png");
        }
        // Writes a 4000×3000 image into the create screen's cache directory under the second
        // photo's name.
        Bitmap other = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888); // the second is a camera-sized photo
        try (FileOutputStream out = new FileOutputStream(new File(create.getCacheDir(), "notice2.png"))) {
            other.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((EditText) create.findViewById(R.id.et_announce)).setText("周日训练取消");
        Thread.sleep(900);
        create.findViewById(R.id.tv_sumbit).performClick();
        // The screen finishing after submit is what marks a successful publish.
        assertNotNull("the announcement was not published", await(() -> create.isFinishing()));
        // Index 2 is the third announcement, after the two the group started with, read back from
        // the backend itself.
        JSONArray images = JSON.parseObject(PurchaseJobTest.get("/api/chatgroup/getAnnouncements?chat_group_id=CHAT_1001")).getJSONArray("data").getJSONObject(2).getJSONArray("images");
        // Two photos must be stored under two different URLs.
        assertTrue("the announcement does not carry two distinct photos: " + images, images.size() == 2 && !images.getString(0).equals(images.getString(1)));
        String image = images.getString(0);
        assertTrue("the photo is not at the storage: " + image, image.startsWith(backend.url() + "/"));
        // Downloads the stored image and decodes it, so an empty or broken upload fails here.
        assertNotNull("the stored photo is not a picture", BitmapFactory.decodeStream(new URL(image).openStream()));
        assertEquals("新增公告成功", ShadowToast.getTextOfLatestToast());
        assertNotNull("the list does not show the new one", await(() -> rows.getAdapter().getItemCount() == 3));
        // The new announcement is listed last and unpinned.
        assertTrue(shown(rows).endsWith("周日训练取消/置顶;"));
        // Home and the chat both show the new announcement's pop-up, each checked on its own
        // screen.
        assertNotNull("no pop-up on home", await(() -> "周日训练取消".equals(announced(home))));
        assertNotNull("no pop-up in the chat", await(() -> "周日训练取消".equals(announced(chat))));

        Thread.sleep(900);
        // Waits 900 ms before the tap, then opens row 2, the new announcement, on its detail page.
        rows.getChildAt(2).performClick();
        Intent detailOpen = AccountJobTest.started(PSimAnnoucDetailActivity.class);
        assertNotNull("the announcement's detail did not open", detailOpen);
        PSimAnnoucDetailActivity detail = Robolectric.buildActivity(PSimAnnoucDetailActivity.class, detailOpen).setup().get();
        assertEquals("周日训练取消", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        detail.tvRightMenu.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deleting goes through a confirm dialog opened by the detail's right menu.
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertNotNull("the admin's delete did not go through", await(() -> detail.isFinishing()));
        // The list drops back to the two announcements it started with.
        assertNotNull("the list still shows the deleted one", await(() -> rows.getAdapter().getItemCount() == 2));
        assertFalse(shown(rows).contains("周日训练取消"));
    }
}
