/*
 * Signs a user in, then walks home's recommended matches, a match page, the score tab's football
 * list and the favourites page, following and unfollowing matches through their star views. The
 * helpers find a fragment by type, a view by its exact text and a list row by the team name it
 * shows; click climbs to a clickable ancestor, because the label itself need not take clicks. Each
 * RecyclerView is measured and laid out by hand so its rows exist as child views before they are
 * searched. The favourites list is checked through its adapter's items, so the order Lakers then
 * Liverpool, the order of the two follows, is part of the assertion.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.ui.adapter.PSimFllowMatchAdapter;
import com.gallalio.simple.ui.adapter.PSimHomeTopMatchAdapter;
import com.gallalio.simple.ui.fragment.PSimFllowFragment;
import com.gallalio.simple.ui.fragment.PSimHomeScoreSubFragment;
import com.gallalio.simple.ui.fragment.PSimScoreFragment;
import com.gallalio.simple.ui.fragment.PSimScoreMainFragment;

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
 * Favourites: a logged-in user follows a match from home's recommended matches (whose page shows it
 * followed) and one from the football score list, the favourites page (score tab page 0) then lists
 * both, and unfollowing one there takes it off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowMatchJobTest extends JobTest {
    /**
     * Returns the first fragment of the given type, or null, which keeps an await polling until
     * the fragment is added.
     */
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Depth-first search that matches the whole text, not a prefix; the first match in child order
     * wins, and null means no view under this one shows it.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Walks up the parents until one is clickable, so a tab's label passes the click to the tab
     * itself.
     */
    private static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Reads the adapter's items rather than the views, so rows not laid out still count and the
     * list keeps adapter order.
     */
    private static List<String> homeTeams(RecyclerView rv) {
        List<String> teams = new ArrayList<>();
        for (PSimMatchList match : ((PSimFllowMatchAdapter) rv.getAdapter()).getItems()) {
            teams.add(match.getHometeam().getName_zh());
        }
        return teams;
    }

    /**
     * Only attached children are searched, so the list must be laid out first or this returns
     * null.
     */
    private static View row(RecyclerView rv, String team) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (withText(rv.getChildAt(i), team) != null) return rv.getChildAt(i);
        }
        return null;
    }

    @Test
    public void followedMatchShowsInFavouritesUntilUnfollowed() throws Exception {
        // Both API line settings point at the backend before the login screen starts, so its
        // requests go there.
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        backend.accounts.register("follower1", "pass1234");
        Activity login = AccountJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText("follower1");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("pass1234");
        AccountJobTest.tap(login, R.id.login_button);
        assertNotNull("login did not open home", AccountJobTest.started(PSimHomeActivity.class));

        // Home is reached again through the splash screen, which starts it fresh after the login.
        Activity home = StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
        // Home's recommended match is the score data's: its star follows it and its page finds it followed.
        RecyclerView recommended = home.findViewById(R.id.rv_recommend_match);
        assertNotNull(AccountJobTest.await(() -> recommended.getAdapter().getItemCount() == 3));
        // A 1080×1920 layout creates the row views that row searches; without it the list has no
        // children.
        recommended.measure(0, 0);
        recommended.layout(0, 0, 1080, 1920);
        View lakers = AccountJobTest.await(() -> row(recommended, "湖人"));
        assertNotNull("home recommends no Lakers match", lakers);
        Thread.sleep(900);
        lakers.findViewById(R.id.tv_attend).performClick();
        // Reads the item through the row's adapter position, so the check below follows the data's
        // is_attent flag rather than the star's look.
        PSimMatchList recommendedLakers = ((PSimHomeTopMatchAdapter) recommended.getAdapter()).getItems().get(recommended.getChildAdapterPosition(lakers));
        assertNotNull("the follow from home was refused", AccountJobTest.await(() -> "1".equals(recommendedLakers.getIs_attent())));
        // Lays the list out again after the follow, because the refresh can rebind rows; the
        // Lakers row is therefore looked up anew before being tapped.
        recommended.measure(0, 0);
        recommended.layout(0, 0, 1080, 1920);
        Thread.sleep(900);
        row(recommended, "湖人").performClick();
        Intent open = AccountJobTest.started(PSimMatchInfoActivity.class);
        assertNotNull("home's match row did not open the match page", open);
        PSimMatchInfoActivity page = Robolectric.buildActivity(PSimMatchInfoActivity.class, open).setup().get();
        // The match page puts the home team on the right, marked with its "(主)" suffix.
        assertNotNull("the match page did not find home's match", AccountJobTest.await(() -> "湖人(主)".equals(((TextView) page.findViewById(R.id.rightteam_tv)).getText().toString())));
        ImageView star = page.findViewById(R.id.attent_iv);
        // The follow shows as a star drawable created from the ic_star_yellow resource.
        assertNotNull("the match page does not show the follow", AccountJobTest.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_yellow));
        page.finish();

        home.findViewById(R.id.match_tab).performClick();
        PSimScoreMainFragment main = AccountJobTest.await(() -> find(((PSimHomeActivity) home).getSupportFragmentManager().getFragments(), PSimScoreMainFragment.class));
        assertNotNull(main);
        // Taps the football tab by its label inside the score indicator.
        click(withText(main.getView().findViewById(R.id.score_indicator), "足球"));
        // Polls until the football sub-fragment has a child fragment; its first child is the list
        // of all football matches.
        PSimScoreFragment all = AccountJobTest.await(() -> {
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                if (f instanceof PSimHomeScoreSubFragment && f.getArguments().getInt("type") == PSimHomeScoreSubFragment.FOOTBALL
                        && !f.getChildFragmentManager().getFragments().isEmpty()) {
                    return (PSimScoreFragment) f.getChildFragmentManager().getFragments().get(0);
                }
            }
            return null;
        });
        assertNotNull(all);
        RecyclerView scores = all.getView().findViewById(R.id.rv_score);
        View liverpool = AccountJobTest.await(() -> row(scores, "利物浦"));
        assertNotNull("the score list has no Liverpool match", liverpool);
        Thread.sleep(900);
        liverpool.findViewById(R.id.iv_attend).performClick();

        // The favourites page is another tab of the same indicator, found by its label.
        click(withText(main.getView().findViewById(R.id.score_indicator), "收藏"));
        PSimFllowFragment favourites = AccountJobTest.await(() -> find(main.getChildFragmentManager().getFragments(), PSimFllowFragment.class));
        assertNotNull(favourites);
        RecyclerView followed = favourites.getView().findViewById(R.id.rv_fllow_match);
        View shown = AccountJobTest.await(() -> row(followed, "利物浦"));
        assertNotNull("the favourites page does not list the followed match", shown);
        // Both follows appear in the order they were made: the match followed from home first,
        // then the one from the score list.
        assertEquals(Arrays.asList("湖人", "利物浦"), homeTeams(followed));

        Thread.sleep(900);
        shown.findViewById(R.id.tv_attented).performClick();
        // Unfollowing from the favourites row removes Liverpool from the adapter, leaving only the
        // Lakers match.
        assertNotNull("the unfollowed match stays in favourites", AccountJobTest.await(() -> homeTeams(followed).equals(Arrays.asList("湖人"))));
    }
}
