/*
 * Drives a news push end to end under Robolectric. A registered account logs in through the login
 * screen, and home is rebuilt with a push extra that names a news action. The news detail that
 * home starts is then built from the captured intent. The test waits for the related list, finds
 * the comment dialog among the detail's fragments, types a comment and sends it. Each step reads
 * the intent or views the step before it left behind, so the calls only work in this order.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.dialog.PSimNewsCommentDialog;
import com.gallalio.simple.model.entity.PSimNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ka.ee.srr.R;

/**
 * A news push: home fetches the article (NewsInfo) and opens the news detail with it, the detail
 * fetches it again with its related news, and a logged-in user writes a comment in the comment
 * dialog and sends it. The app has no comment endpoint: sending only clears and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentJobTest extends JobTest {
    @Test
    public void pushedArticleOpensAndTheCommentDialogSends() throws Exception {
        // Points the app's API base at the backend before any screen makes a request, so login and
        // the article loads reach it.
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        backend.accounts.register("reader1", "pass1234");
        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText("reader1");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("pass1234");
        AccountJobTest.tap(login, R.id.login_button);
        assertNotNull("login did not open home", AccountJobTest.started(PSimHomeActivity.class));

        // The push payload travels as a JSON string in the psim_JMessageExtra extra. Home reads it
        // during setup and starts the detail for news_id 7001.
        Intent push = new Intent().putExtra("psim_JMessageExtra", "{\"action\":\"news\",\"data\":{\"news_id\":\"7001\",\"fr\":\"1\"}}");
        Robolectric.buildActivity(PSimHomeActivity.class, push).setup();
        Intent open = AccountJobTest.started(PSimNewsDetailActivity.class);
        assertNotNull("the news push did not open the news detail", open);
        // The detail intent carries the fetched article as a serializable PSimNews, so its id must
        // equal the pushed news_id.
        assertEquals("7001", ((PSimNews) open.getSerializableExtra("news")).getId());

        Activity detail = Robolectric.buildActivity(PSimNewsDetailActivity.class, open).setup().get();
        assertEquals("北城联主场逆转南港竞技", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView related = detail.findViewById(R.id.rv_related);
        // The related list fills after setup, so its item count is polled rather than read once.
        assertNotNull("the related news were not shown", AccountJobTest.await(() -> related.getAdapter().getItemCount() == 1));

        AccountJobTest.tap(detail, R.id.tv_comment);
        // Runs 400 ms of posted main-looper work so the dialog opened by the tap is attached
        // before the fragments are scanned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        PSimNewsCommentDialog dialog = null;
        // The dialog is found by type among the activity's fragments. If several match, the last
        // one in the list is kept.
        for (Fragment f : ((PSimNewsDetailActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof PSimNewsCommentDialog) dialog = (PSimNewsCommentDialog) f;
        }
        assertNotNull("no comment dialog", dialog);
        assertTrue(dialog.isShowing());
        EditText input = dialog.getRootdialogView().findViewById(R.id.et_input);
        input.setText("补时两球，太精彩了");
        TextView send = dialog.getRootdialogView().findViewById(R.id.tv_send);
        // This check comes after setText, so it reads send's enabled state while the input already
        // holds text.
        assertTrue("send stays off with text in the input", send.isEnabled());
        send.performClick();
        // Runs the work the click posted before the cleared input and the dialog's state are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", input.getText().toString());
        assertTrue("the comment dialog stays open after sending", !dialog.isShowing());
    }
}
