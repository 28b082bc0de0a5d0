/*
 * Checks the home screen's feed against data seeded on the backend under Robolectric. Before the
 * splash is built, the app is pointed at the backend through the API_LINE_ORIGIN preference and
 * psim_isFirst is set to false. waitFor is the shared wait: it advances the main looper's clock in
 * 100 ms steps until a condition holds or 15 seconds of wall time pass. titles reads live titles
 * straight from a list's adapter. The first test checks the recommended matches, the hot lives and
 * the sport filters; the second opens the live list and inspects the fragment of its all-sports
 * tab.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.ui.fragment.PsimHomeRecommendFragment1;
import com.gallalio.simple.model.entity.PSimMatchList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import ka.ee.srr.R;

/**
 * The home feed job: after the start flow the home tab shows the recommended matches (the score
 * data's) and hot lives the backend stand-in serves, and the sport buttons ask it for that sport's lives
 * only. The live list (home's "more"): its 全部 tab lists every live under the recommended anchors.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedJobTest extends JobTest {
    /** Runs the main looper, moving the clock on, until the condition holds. */
    static boolean waitFor(Supplier<Boolean> condition) throws InterruptedException {
        // The deadline is 15000 ms of wall time, and the condition is checked before each step, so
        // one that already holds costs no idling.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !condition.get(); ) {
            // idleFor moves the looper's clock 100 ms and runs whatever falls due, so delayed
            // posts fire; the short sleep lets work on other threads progress in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a result that lands on the last
        // pass still counts; callers assert the returned flag.
        return condition.get();
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's items rather than the views, so rows never laid out are included;
        // every item is cast to PSimHotLive, so the list must hold only lives.
        for (Object live : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItems()) {
            titles.add(((PSimHotLive) live).getTitle());
        }
        return titles;
    }

    @Test
    public void homeTabShowsTheSeededFeedAndFiltersLivesBySport() throws Exception {
        // Both preferences are set before the splash is built: the origin routes requests to the
        // backend, and psim_isFirst false keeps the splash from treating this as a first start.
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        Activity splash = Robolectric.buildActivity(PSimSplashActivity.class).setup().get();
        Intent start = StartJobTest.waitForStart(splash, PSimHomeActivity.class);
        assertNotNull("the splash never opened the home screen", start);
        Activity home = Robolectric.buildActivity(PSimHomeActivity.class, start).setup().get();

        RecyclerView matches = home.findViewById(R.id.rv_recommend_match);
        RecyclerView lives = home.findViewById(R.id.rv_live_hot);
        // Three matches and three lives are the seeded counts; waiting on both lists avoids
        // reading one while the other is still loading.
        assertEquals(true, waitFor(() -> matches.getAdapter().getItemCount() == 3 && lives.getAdapter().getItemCount() == 3));
        List<String> homeTeams = new ArrayList<>();
        for (Object match : ((BaseQuickAdapter<?, ?>) matches.getAdapter()).getItems()) {
            // Each match is identified by its home team's short name, in the adapter's order.
            homeTeams.add(((PSimMatchList) match).getHometeam().getShort_name_zh());
        }
        assertEquals(Arrays.asList("利物浦", "马德里竞技", "湖人"), homeTeams);
        assertEquals(Arrays.asList("利物浦对曼城 现场解说", "湖人对勇士 赛前分析", "马德里竞技对塞维利亚 首发前瞻"), titles(lives));
        // The list is measured and laid out by hand at 1080 by 1920 so that row views exist; only
        // then can the first row's name view be read.
        lives.measure(0, 0);
        lives.layout(0, 0, 1080, 1920);
        assertEquals("利物浦对曼城 现场解说", ((TextView) lives.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The esports button's visibility is taken as a sign that the sport filter row is shown.
        assertEquals("the esports filter is hidden", View.VISIBLE, home.findViewById(R.id.btn_dj).getVisibility());
        home.findViewById(R.id.btn_basket).performClick();
        // Basketball leaves one live and football two; each wait is on the new count, so titles
        // are read only after the filtered reply has replaced the list.
        assertEquals(true, waitFor(() -> lives.getAdapter().getItemCount() == 1));
        assertEquals(Arrays.asList("湖人对勇士 赛前分析"), titles(lives));

        home.findViewById(R.id.btn_football).performClick();
        assertEquals(true, waitFor(() -> lives.getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("利物浦对曼城 现场解说", "马德里竞技对塞维利亚 首发前瞻"), titles(lives));
    }

    @Test
    public void liveListAllTabListsEveryLiveUnderTheRecommendedAnchors() throws Exception {
        SPUtils.getInstance().put("API_LINE_ORIGIN", backend.url());
        SPUtils.getInstance().put("psim_isFirst", false);
        // StartJobTest.reach carries the splash through to home; the more link then starts the
        // live list, which is built from its recorded intent.
        Activity home = StartJobTest.reach(Robolectric.buildActivity(PSimSplashActivity.class).setup().get());
        home.findViewById(R.id.tv_live_more).performClick();
        Intent more = AccountJobTest.started(LiveVideoListActivity.class);
        assertNotNull("the live list did not open", more);
        FragmentActivity list = (FragmentActivity) Robolectric.buildActivity(LiveVideoListActivity.class, more).setup().get();
        // The all tab is the PsimHomeRecommendFragment1 whose sportId argument is "0" and whose
        // view exists; the other tabs can be the same class with other ids.
        PsimHomeRecommendFragment1 all = AccountJobTest.await(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof PsimHomeRecommendFragment1 && "0".equals(f.getArguments().getString("sportId")) && f.getView() != null) return (PsimHomeRecommendFragment1) f;
            }
            return null;
        });
        assertNotNull(all);
        RecyclerView lives = all.getView().findViewById(R.id.rv_live_hot);
        RecyclerView anchors = all.getView().findViewById(R.id.rv_recommend_anchor);
        // The anchors need only be non-empty before reading; the exact seven names and their order
        // are asserted afterwards.
        assertEquals(true, waitFor(() -> lives.getAdapter().getItemCount() == 3 && anchors.getAdapter().getItemCount() > 0));
        assertEquals(Arrays.asList("利物浦对曼城 现场解说", "湖人对勇士 赛前分析", "马德里竞技对塞维利亚 首发前瞻"), titles(lives));
        List<String> names = new ArrayList<>();
        for (Object anchor : ((BaseQuickAdapter<?, ?>) anchors.getAdapter()).getItems()) names.add(((PSimUserRegist) anchor).getNick_name());
        assertEquals(Arrays.asList("阿亮说球", "篮下小周", "球场老陈", "夜猫看台", "球评老王", "篮下小李", "电竞阿杰"), names);
        // The anchor block must also be visible, not only filled.
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.lin_recommend_anchar).getVisibility());
    }
}
