/*
 * Robolectric tests of the short-video flow, from signing in through the login screen and reaching
 * home by way of the splash screen. Each player or grid activity is built from the intent that
 * home or the grid actually started, so the extras under test ("position", "data",
 * "lastFetchDataTime") are the ones the app set. Playback is detected by polling the pager's view
 * holder at a position for a playing video view. The same intent is reused with an old fetch time
 * to check that stale play addresses are fetched again in the adapter's list, which the test reads
 * once and then polls.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.dialog.PSimShareDialog;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.ui.adapter.PSimShortVideoAdapter;
import com.gallalio.simple.ui.fragment.PSimMicroVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ka.ee.srr.R;

/**
 * Short videos: the home card opens the player on the tapped video, a swipe plays the next, a list
 * kept past the play address's life is fetched again (getVideoInfo) for the page opened and the page
 * swiped to, share opens the share sheet and back hands the list back; the home "more" opens the
 * paged two-column grid, whose tiles open the player.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoJobTest extends JobTest {
    /** Logs in on the login screen, as the user does, then lets the start flow reach home. */
    static Activity homeSignedIn(String account) throws Exception {
        // Both API line keys point at the test backend, and the first-run flag is cleared, before
        // the login screen reads them.
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        // The account's password is "pw" plus the account, matching the text typed below.
        backend.accounts.register(account, "pw" + account);
        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText(account);
        ((EditText) login.findViewById(R.id.pwd_et)).setText("pw" + account);
        AccountJobTest.tap(login, R.id.login_button);
        assertNotNull("login did not open home", AccountJobTest.started(PSimHomeActivity.class));
        // Once login has started home, a fresh splash is run through StartJobTest.reach, and the
        // home it reaches is returned.
        return StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
    }

    /**
     * A fixed 1080x1920 layout makes the RecyclerView create its children so getChildAt can find
     * them.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns the holder at the position only once its video view reports playing, and relies on
     * await to keep polling until then.
     */
    private static PSimShortVideoAdapter.VideoViewHolder playing(RecyclerView pager, int position) throws InterruptedException {
        return await(() -> {
            RecyclerView.ViewHolder holder = pager.findViewHolderForLayoutPosition(position);
            return holder != null && ((PSimShortVideoAdapter.VideoViewHolder) holder).videoView.isPlaying() ? (PSimShortVideoAdapter.VideoViewHolder) holder : null;
        });
    }

    @Test
    public void homeCardPlaysSwipesRefetchesSharesAndHandsTheListBack() throws Exception {
        Activity home = homeSignedIn("viewer1");
        RecyclerView cards = home.findViewById(R.id.rv_micro_video);
        // Waits for the home card's adapter to hold five videos, the size later expected of the
        // list handed back.
        assertNotNull("the micro-video card stayed empty", await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 5));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_micro_video_more).getVisibility());
        layOut(cards);
        Thread.sleep(900);
        cards.getChildAt(1).performClick();
        Intent open = AccountJobTest.started(PSimShortVideoActivity.class);
        assertNotNull("the card did not open the player", open);
        // The started intent must carry the tapped index, 1, as "position".
        assertEquals(1, open.getIntExtra("position", -1));

        PSimShortVideoActivity player = Robolectric.buildActivity(PSimShortVideoActivity.class, open).setup().get();
        RecyclerView pager = player.findViewById(R.id.recycler);
        PSimShortVideoAdapter.VideoViewHolder second = playing(pager, 1);
        assertNotNull("the tapped video did not play", second);
        assertEquals("雷霆末节逆转", second.tv_title.getText().toString());
        assertEquals("@篮下小周", second.tv_name.getText().toString());

        // Scrolling by exactly one pager height moves one page, from position 1 to position 2.
        pager.smoothScrollBy(0, pager.getHeight());
        PSimShortVideoAdapter.VideoViewHolder third = playing(pager, 2);
        assertNotNull("the swipe did not play the next video", third);
        assertEquals("南港门将三次扑救", third.tv_title.getText().toString());

        third.ll_zhuanfa.performClick();
        assertNotNull("share did not open the share sheet", await(() -> ShadowDialog.getLatestDialog() instanceof PSimShareDialog && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();

        player.onBackPressed();
        // Back must finish with result code 1003 and the whole list of five under "data", in its
        // original order.
        assertEquals(1003, shadowOf(player).getResultCode());
        List<?> handedBack = (List<?>) shadowOf(player).getResultIntent().getSerializableExtra("data");
        assertEquals(5, handedBack.size());
        assertEquals("雷霆末节逆转", ((PSimShortVideo) handedBack.get(1)).getTitle());

        // A list kept past its play addresses' life: the video opened is asked for again and
        // plays from its fresh address.
        open.putExtra("lastFetchDataTime", System.currentTimeMillis() - 16 * 60 * 1000);
        String oldAddress = ((PSimShortVideo) ((List<?>) open.getSerializableExtra("data")).get(1)).getPlay_url();
        PSimShortVideoActivity later = Robolectric.buildActivity(PSimShortVideoActivity.class, open).setup().get();
        RecyclerView laterPager = later.findViewById(R.id.recycler);
        // The adapter's own list is read once, and the polls below see changed play addresses only
        // because entries in that same list are updated.
        List<PSimShortVideo> list = ((PSimShortVideoAdapter) laterPager.getAdapter()).dataList;
        assertNotNull("the stale video was not fetched again", await(() -> !oldAddress.equals(list.get(1).getPlay_url())));
        // The page swiped to, as stale as the list, is asked for again and plays.
        String nextOldAddress = list.get(2).getPlay_url();
        laterPager.smoothScrollBy(0, laterPager.getHeight());
        // The next page gets fetched again only when it is swiped to, so its address is checked
        // after the scroll.
        assertNotNull("the page swiped to was not fetched again", await(() -> !nextOldAddress.equals(list.get(2).getPlay_url())));
        assertNotNull("the page swiped to did not play", playing(laterPager, 2));
        later.onBackPressed();
        // The list handed back on back carries the refreshed address, not the one in the original
        // intent.
        assertNotEquals(oldAddress, ((PSimShortVideo) ((List<?>) shadowOf(later).getResultIntent().getSerializableExtra("data")).get(1)).getPlay_url());

        // Home "more": the grid, paged; a tile opens the player on that tile.
        Thread.sleep(900);
        home.findViewById(R.id.tv_micro_video_more).performClick();
        Intent more = AccountJobTest.started(ShortVideoHomeActivity.class);
        assertNotNull("more did not open the short video list", more);
        Activity grid = Robolectric.buildActivity(ShortVideoHomeActivity.class, more).setup().get();
        RecyclerView tiles = grid.findViewById(R.id.rv_short_view);
        assertNotNull("the grid stayed empty", await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 5));
        // The grid's page fragment sits in fl_trends, and onLoadMore is called directly with the
        // refresh layout, as a pull-up would.
        PSimMicroVideoFragment page = (PSimMicroVideoFragment) ((ShortVideoHomeActivity) grid).getSupportFragmentManager().findFragmentById(R.id.fl_trends);
        page.onLoadMore(grid.findViewById(R.id.refreshLayout));
        await(() -> false);
        // After loading more, the grid still holds five tiles, so the extra page adds none.
        assertEquals(5, tiles.getAdapter().getItemCount());
        layOut(tiles);
        Thread.sleep(900);
        tiles.getChildAt(3).performClick();
        Intent fromGrid = AccountJobTest.started(PSimShortVideoActivity.class);
        assertNotNull("a tile did not open the player", fromGrid);
        // The tile's index, 3, is passed as "position", and the "data" list must hold that tile's
        // video at the same index.
        assertEquals(3, fromGrid.getIntExtra("position", -1));
        assertEquals("西山赛前训练", ((PSimShortVideo) ((List<?>) fromGrid.getSerializableExtra("data")).get(3)).getTitle());
    }
}
