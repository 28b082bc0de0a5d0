/*
 * Drives the score tab's search screen end to end against the backend. signedInHome registers and
 * logs in an account and walks a fresh splash to home, openSearch reaches the search screen from
 * the score tab, and search fills in a keyword, submits it and waits. The lookup helpers walk
 * fragment lists and view trees to find tabs, rows and labels. The single test chains these steps
 * in order: hot tags, a league keyword, following a match, a team keyword, the 更多 link, a keyword
 * with no hits, the saved history, and a history tag whose row opens the match page.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.ui.adapter.PSimMatchAdapter;
import com.gallalio.simple.ui.fragment.PSimScoreMainFragment;
import com.gallalio.simple.ui.fragment.PSimSearchAllScoreFragment;
import com.gallalio.simple.ui.fragment.PSimSearchMatchScoreFragment;
import com.gallalio.simple.ui.fragment.PSimSearchOtherScoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ka.ee.srr.R;

/**
 * Score search: from the score tab's search box, a keyword goes to every tab (all, matches, leagues,
 * teams), each listing the stand-in's hits; the follow toggle, the search history and its tags, the
 * empty state, and a row opening the match page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreSearchJobTest extends JobTest {
    /** Signs a new account in and reaches the home screen from the start. */
    static Activity signedInHome(String account) throws Exception {
        // Both the origin and the current API line are set to the backend's address before any
        // screen starts, so the login request and every later call reach it.
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        // The account has to exist on the backend before the login form is submitted, and the
        // password typed below must be the one registered here.
        backend.accounts.register(account, "pass1234");
        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText(account);
        ((EditText) login.findViewById(R.id.pwd_et)).setText("pass1234");
        AccountJobTest.tap(login, R.id.login_button);
        // started hands back the intent the login tried to launch, but that home is never built; a
        // fresh splash is built and walked to home through StartJobTest.reach, and that activity
        // is the one returned.
        assertNotNull("login did not open home", AccountJobTest.started(PSimHomeActivity.class));
        return StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
    }

    /** The score tab's search screen, opened from its search box. */
    static PSimSearchScoreActivity openSearch(Activity home) throws Exception {
        home.findViewById(R.id.match_tab).performClick();
        // The score fragment is added only after the tab tap, so await polls the home's fragment
        // list until find returns it.
        PSimScoreMainFragment main = AccountJobTest.await(() -> find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), PSimScoreMainFragment.class));
        assertNotNull(main);
        // A 900 ms pause comes before the search-box tap, the same pause used before the follow
        // tap below and before the sign-in tile tap.
        Thread.sleep(900);
        main.getView().findViewById(R.id.ll_search).performClick();
        Intent open = AccountJobTest.started(PSimSearchScoreActivity.class);
        assertNotNull("the search box did not open the search screen", open);
        // Robolectric records a started activity instead of creating it, so the search screen is
        // built here from the recorded intent, keeping whatever extras the score tab put on it.
        return Robolectric.buildActivity(PSimSearchScoreActivity.class, open).setup().get();
    }

    /**
     * Typing alone does not search. Tapping tv_cancel after filling et_search submits the keyword,
     * and the await on a condition that never holds acts only as a wait while the tabs load their
     * results.
     */
    static void search(PSimSearchScoreActivity screen, String keyword) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_search)).setText(keyword);
        screen.findViewById(R.id.tv_cancel).performClick();
        AccountJobTest.await(() -> false);
    }

    /** Searches a team from the score tab and opens its match page from the first result row. */
    static Intent matchPageOf(Activity home, String team) throws Exception {
        PSimSearchScoreActivity screen = openSearch(home);
        search(screen, team);
        // The row is taken from the All tab's rv_match list. await polls until a laid-out row
        // contains the team name, and the click has to start the match page, whose intent is
        // returned without being built.
        RecyclerView rv = all(screen).getView().findViewById(R.id.rv_match);
        View row = AccountJobTest.await(() -> rowWith(rv, team));
        assertNotNull("the search lists no match of " + team, row);
        row.performClick();
        Intent open = AccountJobTest.started(PSimMatchInfoActivity.class);
        assertNotNull("the row did not open the match page", open);
        return open;
    }

    /**
     * Returns the first fragment of the given class in list order, or null when there is none; any
     * later matches are ignored.
     */
    static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text contains the given text, so a partial
     * label also matches. Returns null when no descendant matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Only rows currently attached to the RecyclerView are checked, so a row scrolled out of view
     * is not found. The whole row is returned, not the matching label, so its own views can be
     * tapped.
     */
    static View rowWith(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (withText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        return null;
    }

    /**
     * Collects each attached row's tv_name text in on-screen order; every row must have a TextView
     * with that id.
     */
    private static List<String> texts(RecyclerView rv) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return shown;
    }

    private static PSimSearchAllScoreFragment all(PSimSearchScoreActivity screen) {
        return find(screen.getSupportFragmentManager().getFragments(), PSimSearchAllScoreFragment.class);
    }

    /**
     * The league and team tabs are both PSimSearchOtherScoreFragment and differ only by their type
     * argument: the test reads leagues from type 1 and teams from type 2.
     */
    private static PSimSearchOtherScoreFragment other(PSimSearchScoreActivity screen, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PSimSearchOtherScoreFragment && f.getArguments().getInt("type") == type) return (PSimSearchOtherScoreFragment) f;
        }
        return null;
    }

    @Test
    public void keywordSearchesEveryTabAndRowsOpenTheMatchPage() throws Exception {
        Activity home = signedInHome("searcher1");
        PSimSearchScoreActivity screen = openSearch(home);
        RecyclerView hot = all(screen).getView().findViewById(R.id.rv_hot_match);
        // Before any keyword is entered, the All tab shows hot tags; await waits until the first
        // one is laid out.
        assertNotNull("no hot tags", AccountJobTest.await(() -> hot.getChildCount() > 0));
        assertTrue(texts(hot).containsAll(Arrays.asList("英超", "NBA", "利物浦")));

        search(screen, "英超");
        View allPage = all(screen).getView();
        RecyclerView leagues = allPage.findViewById(R.id.rv_league_match);
        assertEquals(View.VISIBLE, allPage.findViewById(R.id.lin_league_match).getVisibility());
        assertEquals(Arrays.asList("英格兰超级联赛"), texts(leagues));
        // The league tab (type 1) lists the same single league as the All tab's league section.
        assertEquals(Arrays.asList("英格兰超级联赛"), texts(other(screen, 1).getView().findViewById(R.id.rv_follow)));
        PSimSearchMatchScoreFragment matchTab = find(screen.getSupportFragmentManager().getFragments(), PSimSearchMatchScoreFragment.class);
        RecyclerView found = matchTab.getView().findViewById(R.id.rv_follow);
        // Home teams are read from the adapter's items, not from the views, so rows that are not
        // laid out still count.
        List<String> homeTeams = new ArrayList<>();
        for (PSimMatchList m : ((PSimMatchAdapter) found.getAdapter()).getItems()) homeTeams.add(m.getHometeam().getName_zh());
        assertEquals("the match tab lists the league's matches not finished", Arrays.asList("利物浦", "热刺"), homeTeams);

        Thread.sleep(900);
        // The 热刺 row carries match 3301, and its iv_attend is the follow toggle. await then polls
        // the adapter until that item's attented flag reads 1.
        rowWith(found, "热刺").findViewById(R.id.iv_attend).performClick();
        assertNotNull("the followed match is not shown followed", AccountJobTest.await(() -> {
            for (PSimMatchList m : ((PSimMatchAdapter) found.getAdapter()).getItems()) {
                if ("3301".equals(m.getId())) return "1".equals(m.getAttented());
            }
            return false;
        }));

        // For a team keyword, the team tab (type 2) lists the team and the All tab's nothing-found
        // view stays hidden.
        search(screen, "纽卡斯尔");
        assertEquals(Arrays.asList("纽卡斯尔"), texts(other(screen, 2).getView().findViewById(R.id.rv_follow)));
        assertEquals(View.GONE, allPage.findViewById(R.id.rl_nothing).getVisibility());
        // 更多 over the matches opens the match tab on the same keyword.
        allPage.findViewById(R.id.tv_match_more).performClick();
        // 更多 moves the pager to page 1, the match tab. found is still that tab's list, and after
        // the wait it holds only match 3301.
        AccountJobTest.await(() -> false);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        List<String> teamMatches = new ArrayList<>();
        for (PSimMatchList m : ((PSimMatchAdapter) found.getAdapter()).getItems()) teamMatches.add(m.getId());
        assertEquals("更多 lists only the searched team's matches", Arrays.asList("3301"), teamMatches);
        search(screen, "不存在的球队");
        assertEquals("no hit shows the empty state", View.VISIBLE, allPage.findViewById(R.id.rl_nothing).getVisibility());
        assertEquals(View.GONE, allPage.findViewById(R.id.lin_match).getVisibility());
        // History is saved as a JSON array under psim_search_score_history, newest keyword first.
        assertEquals("[\"不存在的球队\",\"纽卡斯尔\",\"英超\"]", SPUtils.getInstance().getString("psim_search_score_history"));

        screen.finish();
        // A new search screen is opened from the same home to show that the history outlives the
        // screen that saved it.
        PSimSearchScoreActivity again = openSearch(home);
        RecyclerView history = all(again).getView().findViewById(R.id.rv_history);
        View tag = AccountJobTest.await(() -> rowWith(history, "纽卡斯尔"));
        assertNotNull("the history is not shown", tag);
        // Tapping a history tag fills the search box with its text and runs the search, so the All
        // tab lists 热刺's match without any tap on tv_cancel.
        tag.performClick();
        assertEquals("纽卡斯尔", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        RecyclerView matches = all(again).getView().findViewById(R.id.rv_match);
        View row = AccountJobTest.await(() -> rowWith(matches, "热刺"));
        assertNotNull("the history tag did not search again", row);
        row.performClick();
        Intent open = AccountJobTest.started(PSimMatchInfoActivity.class);
        assertNotNull("the row did not open the match page", open);
        // The match page receives a room id made of matchroom_ plus the match id, and the match
        // itself as a serializable extra.
        assertEquals("matchroom_3301", open.getStringExtra("matchroomID"));
        assertEquals("3301", ((PSimMatchList) open.getSerializableExtra("MatchList")).getId());
    }
}
