/*
 * Checks what the match page shows and does for football, basketball and esports matches.
 * matchPage opens a page from a score search and waits until its ViewPager has an adapter; tabs
 * reads the titles from that adapter, and openTab selects a title and waits for the tab fragment's
 * view, and other tests in the package reuse all three. The football test runs follow, a
 * single-vote rule, the source strip with a VIP-only source gated on a bound phone, and the page's
 * IM group; the second test checks the swapped team sides in basketball and an esports page opened
 * from a chat card event.
 */
package com.gallalio.simple.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.dialog.OpenVipDialog;
import com.gallalio.common.event.ChatMatchInfoEvent;
import com.gallalio.simple.ui.adapter.PSimTabFragmentAdapter;
import com.gallalio.simple.ui.fragment.PSimWebFragment;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.IMService;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ka.ee.srr.R;

/**
 * The match page, opened from a search result row: header, follow, the team vote (one a user), the
 * source strip (a room, and a VIP-only source for a non-VIP user: bind a phone first, then the VIP centre), the IM room it joins and its tabs;
 * then the basketball page (away team left) with a vote for its right-hand team, and the esports page
 * from a chat's match card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchPageJobTest extends JobTest {
    /** The match page of a team's match, searched from the score tab, once its tabs are built. */
    static PSimMatchInfoActivity matchPage(Activity home, String team) throws Exception {
        // The Intent comes from the score search and the page is built from it here; the tabs
        // exist only once the adapter has been set, hence the await.
        Intent open = ScoreSearchJobTest.matchPageOf(home, team);
        PSimMatchInfoActivity page = Robolectric.buildActivity(PSimMatchInfoActivity.class, open).setup().get();
        ViewPager pager = page.findViewById(R.id.viewPager);
        assertNotNull("the match page built no tabs", AccountJobTest.await(() -> pager.getAdapter() != null));
        return page;
    }

    static List<String> tabs(PSimMatchInfoActivity page) {
        ViewPager pager = page.findViewById(R.id.viewPager);
        List<String> titles = new ArrayList<>();
        // Titles are taken in adapter order, so a title's index in this list is the ViewPager
        // position openTab selects.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        return titles;
    }

    /** Shows the tab with this title and returns its fragment once its view is made. */
    static Fragment openTab(PSimMatchInfoActivity page, String title) throws InterruptedException {
        ViewPager pager = page.findViewById(R.id.viewPager);
        // The index comes from tabs(), so the title must match a page title exactly.
        int index = tabs(page).indexOf(title);
        pager.setCurrentItem(index);
        // The fragment getItem gives for that position is awaited until its view exists; the
        // result is null if the view never appears in time.
        Fragment tab = ((PSimTabFragmentAdapter) pager.getAdapter()).getItem(index);
        return AccountJobTest.await(() -> tab.getView() != null ? tab : null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits 900 ms of real time before the click, then idles the main looper 300 ms so work posted
     * by the click runs before the next check.
     */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(900);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void footballPageFollowsVotesOnceAndOpensItsSourcesAndTabs() throws Exception {
        Activity home = ScoreSearchJobTest.signedInHome("matchfan1");
        PSimMatchInfoActivity page = matchPage(home, "利物浦");
        assertEquals("英超 第17轮", text(page, R.id.matcg_name_tv));
        assertEquals("利物浦(主)", text(page, R.id.leftteam_tv));
        assertEquals("曼城(客)", text(page, R.id.rightteam_tv));
        assertEquals("VS", text(page, R.id.score_tv));
        // A football page has eight tabs including the 猜球 quiz tab; the basketball page below has
        // seven, with 榜单 and no 猜球.
        assertEquals(Arrays.asList("聊天", "主播", "私聊", "猜球", "赛况", "阵容", "分析", "指数"), tabs(page));
        // The page must join IM group LIVEROOM_61 as the current IM login user.
        assertNotNull("the page did not join the room's IM group", AccountJobTest.await(() -> IMService.isMember("LIVEROOM_61", V2TIMManager.getInstance().getLoginUser())));
        // Every tab is opened in turn, so each tab's fragment must build its view.
        for (String title : tabs(page)) assertNotNull("tab " + title + " did not open", openTab(page, title));

        ImageView star = page.findViewById(R.id.attent_iv);
        tap(star);
        // Follow shows as the star's drawable switching to ic_star_yellow, read from the shadow
        // drawable's source resource.
        assertNotNull("follow did not show", AccountJobTest.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_yellow));

        tap(page.findViewById(R.id.v_like_left));
        // With one vote on the left and none on the right the split is 100% to 0%; a second vote,
        // on the right, is refused with a toast and the left share stays 100%.
        assertNotNull("the vote did not count", AccountJobTest.await(() -> "100%".equals(text(page, R.id.tv_left_result))));
        assertEquals("0%", text(page, R.id.tv_right_result));
        tap(page.findViewById(R.id.v_like_right));
        assertNotNull(AccountJobTest.await(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("100%", text(page, R.id.tv_left_result));

        RecyclerView sources = page.findViewById(R.id.rv_anchor);
        // Two sources: child 0 opens the room of live 801 with its title and a pull URL of
        // backend.url() plus /live/801.flv, and child 1 is VIP-only.
        assertNotNull(AccountJobTest.await(() -> sources.getChildCount() == 2));
        tap(sources.getChildAt(0));
        Intent room = AccountJobTest.started(PSimPlayerActivity.class);
        assertNotNull("the anchor source did not open the room", room);
        PSimHotLive live = (PSimHotLive) room.getSerializableExtra("studio_info");
        assertEquals("801", live.getLiveid());
        assertEquals("利物浦对曼城 现场解说", live.getTitle());
        assertEquals(backend.url() + "/live/801.flv", live.getPull_url());

        tap(sources.getChildAt(1));
        // The VIP dialog is looked up among the page's fragments; by now the backend counts 1
        // visitor for match 3201.
        OpenVipDialog vip = AccountJobTest.await(() -> ScoreSearchJobTest.find(page.getSupportFragmentManager().getFragments(), OpenVipDialog.class));
        assertNotNull("a VIP-only source opened for a non-VIP user", vip);
        assertEquals(1, backend.matches.visitors("3201"));
        // matchfan1 has no bound phone yet, so confirming leads to the bind-phone screen and a
        // toast instead of the VIP centre.
        vip.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotNull("without a bound phone, opening VIP did not ask to bind one", AccountJobTest.started(PSimBindPhoneActivity.class));
        assertEquals("开通VIP前请先绑定手机号", ShadowToast.getTextOfLatestToast());

        // The phone is bound on the backend only; the page is finished and rebuilt from its own
        // Intent, and the await holds until PsimUserInstance reports a phone.
        backend.accounts.bindMobile("matchfan1", "13600000031");
        page.finish();
        PSimMatchInfoActivity again = Robolectric.buildActivity(PSimMatchInfoActivity.class, page.getIntent()).setup().get();
        assertNotNull("the page did not read the bound phone", AccountJobTest.await(() -> PsimUserInstance.getInstance().isHasMobile()));
        RecyclerView sourcesAgain = again.findViewById(R.id.rv_anchor);
        assertNotNull(AccountJobTest.await(() -> sourcesAgain.getChildCount() == 2));
        // The same VIP-only source and dialog as before; with a phone bound, confirming now opens
        // the VIP centre.
        tap(sourcesAgain.getChildAt(1));
        OpenVipDialog vipAgain = AccountJobTest.await(() -> ScoreSearchJobTest.find(again.getSupportFragmentManager().getFragments(), OpenVipDialog.class));
        vipAgain.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotNull("with a bound phone, opening VIP did not open the VIP centre", AccountJobTest.started(PSimVIPCenterActivity.class));
    }

    @Test
    public void basketballAndEsportsPagesShowTheirOwnHeaderAndTabs() throws Exception {
        Activity home = ScoreSearchJobTest.signedInHome("matchfan2");
        PSimMatchInfoActivity basketball = matchPage(home, "湖人");
        // Basketball puts away team 勇士 on the left and home team 湖人 on the right, the reverse of
        // the football header.
        assertEquals("湖人(主)", text(basketball, R.id.rightteam_tv));
        assertEquals("勇士(客)", text(basketball, R.id.leftteam_tv));
        assertEquals(Arrays.asList("聊天", "主播", "私聊", "赛况", "分析", "指数", "榜单"), tabs(basketball));
        assertNotNull(AccountJobTest.await(() -> IMService.isMember("LIVEROOM_62", V2TIMManager.getInstance().getLoginUser())));
        RecyclerView anchor = basketball.findViewById(R.id.rv_anchor);
        // This match has one anchor source, whose row shows 篮下小周.
        assertNotNull(AccountJobTest.await(() -> anchor.getChildCount() == 1));
        assertEquals("篮下小周", ((TextView) anchor.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // A vote on the right counts for 湖人, giving 100% right and 0% left.
        tap(basketball.findViewById(R.id.v_like_right));
        assertNotNull("a vote for the right-hand 湖人 did not count on its side", AccountJobTest.await(() -> "100%".equals(text(basketball, R.id.tv_right_result))));
        assertEquals("0%", text(basketball, R.id.tv_left_result));
        basketball.finish();

        // Esports: from a match card in a chat, as its holder posts it.
        PsimUserInstance.getInstance().startChatActivity(home, true, "10002", "平台小助手", false, PSimChatActivity.class);
        // The chat with user 10002 is built from its Intent and set up, so the chat screen is
        // running when the card event is posted.
        Intent chat = AccountJobTest.started(PSimChatActivity.class);
        assertNotNull(chat);
        Robolectric.buildActivity(PSimChatActivity.class, chat).setup();
        // The card carries match 6201, sport 3 and sub-sport 101; posting it on the default
        // EventBus must start the match page.
        ChatMatchInfoEvent card = new ChatMatchInfoEvent();
        card.setMatch_id(6201);
        card.setSport_id(3);
        card.setSub_sport_id(101);
        EventBus.getDefault().post(card);
        Intent open = AccountJobTest.started(PSimMatchInfoActivity.class);
        assertNotNull("the match card did not open the match page", open);
        PSimMatchInfoActivity esports = Robolectric.buildActivity(PSimMatchInfoActivity.class, open).setup().get();
        assertNotNull(AccountJobTest.await(() -> ((ViewPager) esports.findViewById(R.id.viewPager)).getAdapter() != null));
        assertEquals("银河战队(主)", text(esports, R.id.leftteam_tv));
        // The esports page hides the vote strip and has three tabs; its 数据 tab loads an address
        // ending in sub-sport 101 then match 6201.
        assertEquals(View.GONE, esports.findViewById(R.id.v_like).getVisibility());
        assertEquals(Arrays.asList("主播", "私聊", "数据"), tabs(esports));
        PSimWebFragment data = (PSimWebFragment) openTab(esports, "数据");
        String url = shadowOf((android.webkit.WebView) data.getView().findViewById(R.id.v_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/mobile/egame-data/egame/101/6201"));
    }
}
