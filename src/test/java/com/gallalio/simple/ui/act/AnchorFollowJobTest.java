/*
 * Drives the anchor and favourites screens end to end through Robolectric against the backend held
 * in the inherited backend field, and checks both what the screens show and what the backend
 * recorded. The static login and roomOf helpers give a logged-in user and an open live room, and
 * other job tests call them too. A screen is reached by tapping a view, reading the Intent that
 * AccountJobTest.started reports, and building that activity from it, while AccountJobTest.await
 * polls for results that arrive asynchronously. Follow state lives in the backend, so a follow
 * made on one screen must show on a screen built later.
 */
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.ui.fragment.PSimFllowFragment;
import com.gallalio.simple.ui.fragment.PSimPreMatchFragment;
import com.gallalio.simple.ui.fragment.PSimScoreMainFragment;
import com.gallalio.simple.util.PsimUserInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;


import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ka.ee.srr.R;

/**
 * Anchors: the room's anchor header opens the anchor page (profile, matches), whose follow and
 * unfollow change the fan count and the user's followed anchors on the stand-in, and whose report
 * is kept; a visitor's follow goes to login. Favourites (score tab page 0): a followed anchor who
 * is live opens the room, an offline one (no live found by getLiveByAnchor) the anchor page, the anchor manager lists and unfollows the others, and the match manager
 * pages followed matches by finished and unfollows them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorFollowJobTest extends JobTest {
    /**
     * Points the app's API line preference at the backend, registers the account with a fixed
     * password and signs in through the real login screen, so PsimUserInstance holds the user's id
     * and token afterwards; it fails the calling test if home is not started.
     */
    static void login(String account) throws Exception {
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        backend.accounts.register(account, "pass1234");
        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText(account);
        ((EditText) login.findViewById(R.id.pwd_et)).setText("pass1234");
        AccountJobTest.tap(login, R.id.login_button);
        assertNotNull("login did not open home", AccountJobTest.started(PSimHomeActivity.class));
    }

    /**
     * Builds the room the way a tapped feed card would: a PSimHotLive with the given live and
     * anchor ids and a pull address on the backend, such as backend.url() + "/live/801.flv" for
     * live 801, passed as the "studio_info" extra; setup runs the activity through to resumed.
     */
    static Activity roomOf(String liveId, String anchorId) {
        PSimHotLive live = new PSimHotLive();
        live.setLiveid(liveId);
        live.setAnchorid(anchorId);
        live.setPull_url(backend.url() + "/live/" + liveId + ".flv");
        Intent card = new Intent(RuntimeEnvironment.getApplication(), PSimPlayerActivity.class).putExtra("studio_info", live);
        return Robolectric.buildActivity(PSimPlayerActivity.class, card).setup().get();
    }

    /**
     * The id must name a TextView, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void roomAnchorHeaderOpensAnchorPageWhoseFollowChangesFans() throws Exception {
        login("fan1");
        String me = PsimUserInstance.getInstance().getUserinfo().getId();
        Activity room = roomOf("801", "61");
        room.findViewById(R.id.iv_anchor_avatar).performClick();
        // The tap only records the start request, so the anchor page is built from the recorded
        // Intent to get the same extras.
        Intent open = AccountJobTest.started(PSimAnchorCenterFollowActivity.class);
        assertNotNull("the anchor header did not open the anchor page", open);
        Activity page = Robolectric.buildActivity(PSimAnchorCenterFollowActivity.class, open).setup().get();
        // The profile loads asynchronously, so the nickname is polled before the fans label and
        // the two-row match list are checked.
        assertNotNull(AccountJobTest.await(() -> text(page, R.id.tv_nickname).equals("阿亮说球")));
        assertEquals("粉丝 120", text(page, R.id.tv_fans));
        RecyclerView matches = page.findViewById(R.id.rv);
        assertEquals(2, matches.getAdapter().getItemCount());

        // The same button toggles; this first tap follows, moving the count from 120 to 121, and
        // the backend's follow set for the user becomes exactly this one anchor.
        AccountJobTest.tap(page, R.id.rl_attend_color);
        assertNotNull("following did not raise the fan count", AccountJobTest.await(() -> text(page, R.id.tv_fans).equals("粉丝 121")));
        assertEquals("已关注", text(page, R.id.tv_attend_title));
        assertEquals(java.util.Collections.singleton("61"), backend.anchors.followedBy(me));
        // A second room for the same anchor must read the follow and the fan count back from the
        // backend.
        Activity again = roomOf("801", "61");
        assertNotNull("the room does not show the follow", AccountJobTest.await(() -> text(again, R.id.tv_attend).equals("已关注")));
        assertNotNull("the room header's fans miss the follow", AccountJobTest.await(() -> text(again, R.id.tv_num_fans).equals("粉丝 121")));

        // The second tap on the toggle unfollows, bringing the count back to 120 and leaving the
        // user with no followed anchors.
        AccountJobTest.tap(page, R.id.rl_attend_color);
        assertNotNull("unfollowing did not lower the fan count", AccountJobTest.await(() -> text(page, R.id.tv_fans).equals("粉丝 120")));
        assertTrue(backend.anchors.followedBy(me).isEmpty());

        AccountJobTest.tap(page, R.id.rl_report);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the third reason in the list; the kept report is the list of user id, anchor id,
        // the reason's text and the report kind.
        shadowOf(reasons).clickOnItem(2);
        assertNotNull("the report was not kept", AccountJobTest.await(() -> !backend.anchors.reports.isEmpty()));
        assertEquals(java.util.Arrays.asList(me, "61", "广告骚扰", "举报主播"), backend.anchors.reports.get(0));
    }

    @Test
    public void visitorFollowOnAnchorPageGoesToLogin() throws Exception {
        // No login happens here, so there is no user and the follow tap must divert to the login
        // screen.
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        Activity page = Robolectric.buildActivity(PSimAnchorCenterFollowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PSimAnchorCenterFollowActivity.class).putExtra("data", "62").putExtra("id", "62")).setup().get();
        assertNotNull(AccountJobTest.await(() -> text(page, R.id.tv_nickname).equals("篮下小周")));
        // The backend count is read after the page has loaded, and both the label and the backend
        // must still show it after the tap.
        int fans = backend.anchors.fans("62");
        AccountJobTest.tap(page, R.id.rl_attend_color);
        assertNotNull("a visitor's follow did not go to login", AccountJobTest.started(PSimPhoneLoginActivity.class));
        assertEquals("粉丝 " + fans, text(page, R.id.tv_fans));
        assertEquals(fans, backend.anchors.fans("62"));
    }

    /** What the user's other device would send: a form post to the stand-in with the user's token. */
    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The logged-in user's token is appended to the form, so a user must be logged in
            // before this is called; any status but 200 fails the test.
            out.write((form + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken()).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Returns the first fragment of the given type, or null while none is attached, so it can be
     * polled.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Counts zero while no adapter is set, so a list can be polled before its data arrives.
     */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void favouritesOpenTheLiveAnchorsRoomAndManageFollows() throws Exception {
        // Both preferences are set before the splash runs; StartJobTest.reach then follows the
        // splash to home.
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        login("fan2");
        String me = PsimUserInstance.getInstance().getUserinfo().getId();
        // Following anchor 62 from room 802 gives a followed anchor who is live; the posts below
        // add anchor 64 and matches 3201 and 3101 from outside the app, each with type=1.
        Activity room = roomOf("802", "62");
        AccountJobTest.tap(room, R.id.tv_attend);
        assertNotNull("the room's follow did not go through", AccountJobTest.await(() -> text(room, R.id.tv_attend).equals("已关注")));
        post("/api/Anchor/attentAnchor", "anchorid=64&type=1");
        post("/api/Football/attentMatch", "matchid=3201&type=1");
        post("/api/Football/attentMatch", "matchid=3101&type=1");

        PSimHomeActivity home = (PSimHomeActivity) StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
        home.findViewById(R.id.match_tab).performClick();
        // The favourites page sits in the score fragment's child manager, so the two are looked up
        // in turn.
        PSimScoreMainFragment main = AccountJobTest.await(() -> find(home.getSupportFragmentManager().getFragments(), PSimScoreMainFragment.class));
        PSimFllowFragment favourites = AccountJobTest.await(() -> find(main.getChildFragmentManager().getFragments(), PSimFllowFragment.class));
        assertNotNull(favourites);
        RecyclerView living = favourites.getView().findViewById(R.id.rv_living);
        RecyclerView notLiving = favourites.getView().findViewById(R.id.rv_no_living);
        // Anchor 62 is expected in the live list and 64 in the offline list, and the live list
        // must have laid out its one row before it can be tapped.
        assertNotNull("the live followed anchor is not listed", AccountJobTest.await(() -> rows(living) == 1 && rows(notLiving) == 1 && living.getChildCount() == 1));
        assertEquals("篮下小周", ((TextView) living.getChildAt(0).findViewById(R.id.tv_anchor_name)).getText().toString());
        // Each tap on this screen comes after a 900 ms pause, so taps here are spaced at least
        // that far apart.
        Thread.sleep(900);
        living.getChildAt(0).performClick();
        Intent toRoom = AccountJobTest.started(PSimPlayerActivity.class);
        assertNotNull("the live anchor's row did not open the room", toRoom);
        // The room must carry the backend's live record, so its id, title and pull address are all
        // checked.
        PSimHotLive followedLive = (PSimHotLive) toRoom.getSerializableExtra("studio_info");
        assertEquals("802", followedLive.getLiveid());
        assertEquals("湖人对勇士 赛前分析", followedLive.getTitle());
        assertEquals(backend.url() + "/live/802.flv", followedLive.getPull_url());
        assertNotNull(AccountJobTest.await(() -> notLiving.getChildCount() == 1));
        Thread.sleep(900);
        notLiving.getChildAt(0).performClick();
        Intent toAnchor = AccountJobTest.started(PSimAnchorCenterFollowActivity.class);
        assertNotNull("the offline anchor's row did not open the anchor page", toAnchor);
        assertEquals("64", toAnchor.getStringExtra("id"));
        // The offline row must look up the anchor's live on the backend and then open the anchor
        // page with the anchor's id, 64.
        assertTrue("the offline anchor's live was not looked up", backend.requested.contains("/api/live/getLiveByAnchor"));

        Thread.sleep(900);
        favourites.getView().findViewById(R.id.rl_follow).performClick();
        Intent toManager = AccountJobTest.started(PSimFollowMangActivity.class);
        assertNotNull(toManager);
        Activity manager = Robolectric.buildActivity(PSimFollowMangActivity.class, toManager).setup().get();
        RecyclerView managed = manager.findViewById(R.id.rv_follow);
        // The manager must list one row, anchor 64, whose nickname is checked.
        assertNotNull("the manager does not list the offline anchor", AccountJobTest.await(() -> managed.getChildCount() == 1));
        assertEquals("夜猫看台", ((TextView) managed.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        managed.getChildAt(0).findViewById(R.id.civ_avatar).performClick();
        assertNotNull("the row did not open the anchor page", AccountJobTest.started(PSimAnchorCenterFollowActivity.class));
        // Unfollowing asks for confirmation; after the positive button the row goes and the
        // backend keeps only anchor 62.
        managed.getChildAt(0).findViewById(R.id.ll_attend).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull("the unfollowed anchor stays listed", AccountJobTest.await(() -> rows(managed) == 0));
        assertEquals(java.util.Collections.singleton("62"), backend.anchors.followedBy(me));

        Thread.sleep(900);
        favourites.getView().findViewById(R.id.tv_match_more).performClick();
        Intent toMatches = AccountJobTest.started(PSimMatchManageActivity.class);
        assertNotNull(toMatches);
        PSimMatchManageActivity matches = Robolectric.buildActivity(PSimMatchManageActivity.class, toMatches).setup().get();
        // Polls the match pages for the one whose "type" argument is 0 and whose list has rows;
        // only match 3201 should be on it.
        PSimPreMatchFragment open = AccountJobTest.await(() -> {
            for (Fragment f : matches.getSupportFragmentManager().getFragments()) {
                if (f instanceof PSimPreMatchFragment && f.getArguments().getInt("type") == 0 && rows(f.getView().findViewById(R.id.rv_fllow_match)) > 0) return (PSimPreMatchFragment) f;
            }
            return null;
        });
        assertNotNull("the unfinished followed match is not listed", open);
        RecyclerView openList = open.getView().findViewById(R.id.rv_fllow_match);
        assertEquals(1, rows(openList));
        assertEquals("3201", ((com.gallalio.simple.ui.adapter.PSimFllowMatchAdapter) openList.getAdapter()).getItems().get(0).getId());
        Thread.sleep(900);
        AccountJobTest.await(() -> openList.getChildCount() == 1);
        // Unfollowing its only match leaves the page empty, which shows as the rl_null view.
        openList.getChildAt(0).findViewById(R.id.tv_attented).performClick();
        assertNotNull("the unfollowed match stays listed", AccountJobTest.await(() -> open.getView().findViewById(R.id.rl_null).isShown()));
        // The page with "type" 1 should hold match 3101 first.
        for (Fragment f : matches.getSupportFragmentManager().getFragments()) {
            if (f instanceof PSimPreMatchFragment && f.getArguments().getInt("type") == 1) {
                assertEquals("3101", ((com.gallalio.simple.ui.adapter.PSimFllowMatchAdapter) ((RecyclerView) f.getView().findViewById(R.id.rv_fllow_match)).getAdapter()).getItems().get(0).getId());
            }
        }
    }
}
