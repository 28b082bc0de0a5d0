/*
 * Robolectric tests that drive the expert-plan screens end to end against the `backend` field.
 * Each test signs a user in and opens or reaches an activity, then polls with `await` until
 * asynchronous loads land. It then clicks views and checks adapter data, started intents, toasts
 * and the balances and free claims held by `backend`. The static helpers find fragments that have
 * a view, dialogs that are showing, the labels of adapter items and laid-out rows, and `signIn`
 * and `redFormTab` set up the session. Later assertions within a test depend on earlier steps:
 * balances are seeded before buying, and each purchase changes what the next one can pay with.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.dialog.HotMatchSelectDialog;
import com.gallalio.simple.dialog.PlanDescSelectDialog;
import com.gallalio.simple.dialog.MaterInfoDescSelectDialog;
import com.gallalio.simple.dialog.SchemeBuySelectDialog;
import com.gallalio.simple.model.entity.MasterInfo;
import com.gallalio.simple.model.entity.MyPurchasePlan;
import com.gallalio.simple.model.entity.PushOrder;
import com.gallalio.simple.model.entity.RedFormMatch;
import com.gallalio.simple.model.entity.RedFormPlans;
import com.gallalio.simple.ui.fragment.MasterListFragment;
import com.gallalio.simple.ui.fragment.MasterMatchFragment;
import com.gallalio.simple.ui.fragment.MasterPurchaseFragment;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.ui.fragment.MasterRankFragment;
import com.gallalio.simple.ui.fragment.PSimSchemeFragment;
import com.gallalio.simple.ui.fragment.RedFormHomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import ka.ee.srr.R;

/**
 * The red-form (expert) pages: the red-form home tab (ads, ranking preview, recommended masters by
 * sport, matches filtered by the hot-match dialog, plans sorted by the sort dialog), the master lists and monthly ranking with their
 * subscribe toggles, a master's page (subscribe, push orders filtered, buying with a free claim and
 * then with the balance), and the expert plans of one match, bought and then listed under my purchases.
 */
@RunWith(RobolectricTestRunner.class)
public class RedFormJobTest extends JobTest {
    /**
     * Searches depth first, visiting each fragment and then its child manager, and returns the
     * first instance of `type` that has a view, or null. A fragment without a view is neither
     * matched nor searched into, so a tab that is not yet created yields null; callers wrap the
     * call in `await` so it is retried until the tab exists.
     */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T inner = f.getView() == null ? null : fragment(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Polls through `await` until a fragment of `type` in this manager reports `isShowing`. The
     * cast to `PSimBaseDialog` holds because `D` extends it. Only the given manager is searched,
     * not its children, so callers pass the manager the dialog was shown on: the home fragment's
     * child manager for the hot-match and sort dialogs, the activity's manager on the master and
     * match pages.
     */
    static <D extends PSimBaseDialog> D dialog(FragmentManager fm, Class<D> type) throws InterruptedException {
        return await(() -> {
            for (Fragment f : fm.getFragments()) {
                if (type.isInstance(f) && ((PSimBaseDialog) f).isShowing()) return type.cast(f);
            }
            return null;
        });
    }

    /**
     * Reads the adapter's item list rather than its views, so items count even if they are not
     * laid out, and it keeps adapter order. The adapter must be a `BaseQuickAdapter`, and the
     * unchecked cast to `T` only fails inside `what.apply` if the item type is wrong.
     */
    static <T> List<String> shown(RecyclerView list, Function<T, String> what) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItems()) names.add(what.apply((T) item));
        return names;
    }

    /**
     * Lays the list out, pauses 900 ms, then returns the laid-out child at `index`. That is null
     * when fewer than `index + 1` children were laid out, and it matches the adapter position only
     * while the list is unscrolled.
     */
    static View row(RecyclerView list, int index) throws InterruptedException {
        ShortVideoJobTest.layOut(list);
        Thread.sleep(900);
        return list.getChildAt(index);
    }

    /**
     * The home screen's `live_tab` leads to the red-form tab: after the click, the tests await
     * `RedFormHomeFragment` in home's fragments.
     */
    static Activity redFormTab(String account) throws Exception {
        Activity home = ShortVideoJobTest.homeSignedIn(account);
        home.findViewById(R.id.live_tab).performClick();
        return home;
    }

    /**
     * The API line preference is pointed at `backend` first so that the login and every later
     * request go there. The credit is made before logging in because, as the match-plans test
     * notes, a balance credited after a login only reaches the app with a new login.
     */
    private static void signIn(String account, int money) throws Exception {
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        backend.accounts.register(account, "pw");
        backend.accounts.credit(account, money);
        PurchaseJobTest.logIn(account, "pw");
    }

    /** Taps the buy button of a plan row, picks how to pay in the dialog and confirms. */
    private static SchemeBuySelectDialog buy(FragmentActivity page, View row, int payWith) throws InterruptedException {
        row.findViewById(R.id.v_unlock_rice).performClick();
        SchemeBuySelectDialog pay = dialog(page.getSupportFragmentManager(), SchemeBuySelectDialog.class);
        assertNotNull("the payment dialog did not open", pay);
        // `payWith` is a view id inside the dialog, `R.id.v_free` or `R.id.v_balance`; confirming
        // is left to the caller so it can check the free-count label or a refusal toast first.
        pay.getDialog().findViewById(payWith).performClick();
        await(() -> true);
        return pay;
    }

    @Test
    public void redFormHomeShowsAdsRankingMastersAndHotOrAllMatches() throws Exception {
        // `fan1` is given no balance; this test only browses and buys nothing.
        Activity home = redFormTab("fan1");
        RedFormHomeFragment red = await(() -> fragment(((FragmentActivity) home).getSupportFragmentManager(), RedFormHomeFragment.class));
        assertNotNull("the red-form tab did not open", red);
        View root = red.getView();

        // The banner's first child is taken to be its list, and the await holds until exactly two
        // ads are loaded.
        RecyclerView ads = (RecyclerView) ((ViewGroup) root.findViewById(R.id.banner_layout)).getChildAt(0);
        assertNotNull("the banner stayed empty", await(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, root.findViewById(R.id.banner_layout).getVisibility());
        // Tapping the first ad must start `PSimWebShopActivity` with a `jump_url` pointing at the
        // rules page.
        row(ads, 0).performClick();
        Intent h5 = AccountJobTest.started(PSimWebShopActivity.class);
        assertNotNull("the ad did not open its H5 page", h5);
        assertTrue(h5.getStringExtra("jump_url"), h5.getStringExtra("jump_url").contains("/h5/redform/rules"));

        // The third avatar becoming visible means the ranking preview has filled all three of its
        // slots.
        assertNotNull("the ranking preview stayed empty", await(() -> root.findViewById(R.id.iv_redfor_avatar3).getVisibility() == View.VISIBLE));
        root.findViewById(R.id.v_rank_hot).performClick();
        // Index 2 here is the same index the ranking test passes to `MasterRankActivity` to reach
        // the popularity ranking, whose fragment has type 2.
        Intent rank = AccountJobTest.started(MasterRankActivity.class);
        assertNotNull(rank);
        assertEquals(2, rank.getIntExtra("index", -1));

        ViewPager masters = root.findViewById(R.id.vp_master_foot);
        // Returns null, so that `await` keeps polling, until the pager's first page lists exactly
        // `n` masters. The switch from football (2 masters) to basketball (1 master) is detected
        // this way rather than by the adapter merely existing.
        Function<Integer, List<String>> recommended = n -> {
            if (masters.getChildCount() == 0) return null;
            List<String> names = shown(masters.getChildAt(0).findViewById(R.id.rv_index), (MasterInfo m) -> m.getNickname());
            return names.size() == n ? names : null;
        };
        assertEquals(Arrays.asList("老周看球", "边路先生"), await(() -> recommended.apply(2)));
        ((android.widget.RadioButton) root.findViewById(R.id.btn_master_basket)).setChecked(true);
        assertEquals(Arrays.asList("篮下观察"), await(() -> recommended.apply(1)));
        // A pull to refresh, as the refresh layout reports it, reloads the masters of the checked sport.
        SmartRefreshLayout pull = root.findViewById(R.id.refreshLayout);
        // The private `mRefreshListener` of `SmartRefreshLayout` is read by reflection so
        // `onRefresh` can be called directly. `getDeclaredField` throws `NoSuchFieldException` if
        // the library class has no field by that name.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        // The adapter's identity is kept so the wait below passes only once a new adapter has been
        // set by the reload.
        Object shownBefore = masters.getAdapter();
        ((OnRefreshListener) listener.get(pull)).onRefresh(pull);
        assertNotNull("the refresh did not reload the masters", await(() -> masters.getAdapter() != shownBefore && masters.getChildCount() > 0));
        // Still one basketball master after the refresh: the reload uses the sport whose radio
        // button is checked.
        assertEquals("the refresh brought back football masters", Arrays.asList("篮下观察"), await(() -> recommended.apply(1)));
        RecyclerView grid = masters.getChildAt(0).findViewById(R.id.rv_index);
        // Row 0 of the basketball grid is the only recommended basketball master, whose page opens
        // with `user_id` 8802.
        row(grid, 0).performClick();
        Intent master = AccountJobTest.started(MasterInfoActivity.class);
        assertNotNull("a recommended master did not open the master page", master);
        assertEquals("8802", master.getStringExtra("user_id"));
        root.findViewById(R.id.tv_master_more).performClick();
        // "More masters" opens the master lists at index 2.
        assertEquals(2, AccountJobTest.started(MasterListActivity.class).getIntExtra("index", -1));

        MasterMatchFragment matchTab = fragment(red.getChildFragmentManager(), MasterMatchFragment.class);
        RecyclerView matches = matchTab.getView().findViewById(R.id.rv);
        // Each match is labelled as home team name followed by its push-order count, so "利物浦2" is
        // a match with two push orders.
        Function<RecyclerView, List<String>> teams = list -> shown(list, (RedFormMatch m) -> m.getHome_team_name() + m.getPush_orders_num());
        // By default the tab lists two matches; the full list below has three.
        assertEquals(Arrays.asList("利物浦2", "快船1"), await(() -> teams.apply(matches).size() == 2 ? teams.apply(matches) : null));
        root.findViewById(R.id.tv_hot_match).performClick();
        HotMatchSelectDialog hot = dialog(red.getChildFragmentManager(), HotMatchSelectDialog.class);
        assertNotNull("the hot-match dialog did not open", hot);
        // Picking "all" in the hot-match dialog widens the list to three matches and relabels the
        // filter button.
        hot.getDialog().findViewById(R.id.tv_all).performClick();
        assertEquals(Arrays.asList("利物浦2", "热刺1", "快船1"), await(() -> teams.apply(matches).size() == 3 ? teams.apply(matches) : null));
        assertEquals("全部赛事", ((TextView) root.findViewById(R.id.tv_hot_match)).getText().toString());
        ((android.widget.RadioButton) root.findViewById(R.id.btn_match_basket)).setChecked(true);
        // Checking basketball narrows the matches to the one basketball match.
        assertEquals(Arrays.asList("快船1"), await(() -> teams.apply(matches).size() == 1 ? teams.apply(matches) : null));

        // Switches the inner tab by finding the view labelled with the plan tab's text under
        // `mi_match`.
        ChatSendJobTest.findText(root.findViewById(R.id.mi_match), "方案优选").performClick();
        PSimSchemeFragment planTab = await(() -> fragment(red.getChildFragmentManager(), PSimSchemeFragment.class));
        RecyclerView plans = planTab.getView().findViewById(R.id.rv);
        Function<RecyclerView, List<String>> ids = list -> shown(list, (RedFormPlans p) -> p.getPlan_id());
        // The default order lists plan ids by newest first.
        assertEquals("newest first", Arrays.asList("5103", "5102", "5101", "5104"), await(() -> ids.apply(plans).size() == 4 ? ids.apply(plans) : null));
        root.findViewById(R.id.tv_desc_time).performClick();
        PlanDescSelectDialog sort = dialog(red.getChildFragmentManager(), PlanDescSelectDialog.class);
        assertNotNull("the sort dialog did not open", sort);
        sort.getDialog().findViewById(R.id.tv_order_hot).performClick();
        // The list stays at four plans across the sort change, so the count alone cannot show the
        // re-sort arrived; the condition also requires "5101", the best seller, at the top.
        assertEquals("most sold first", Arrays.asList("5101", "5104", "5103", "5102"), await(() -> ids.apply(plans).size() == 4 && "5101".equals(ids.apply(plans).get(0)) ? ids.apply(plans) : null));
        assertEquals("热门排序", ((TextView) root.findViewById(R.id.tv_desc_time)).getText().toString());
    }

    @Test
    public void masterListsAndRankingSubscribeAndUnsubscribe() throws Exception {
        // No balance is needed because subscribing costs nothing here.
        signIn("fan2", 0);
        FragmentActivity list = Robolectric.buildActivity(MasterListActivity.class, new Intent().putExtra("index", 1)).setup().get();
        // Finds the `MasterListFragment` whose `type` argument equals the requested one and that
        // has a view; type 1 holds the football masters.
        Function<Integer, RecyclerView> page = type -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof MasterListFragment && f.getArguments().getInt("type") == type && f.getView() != null) return f.getView().findViewById(R.id.rv_rank);
            }
            return null;
        };
        RecyclerView football = await(() -> page.apply(1) != null && page.apply(1).getAdapter().getItemCount() == 2 ? page.apply(1) : null);
        assertNotNull("the football masters did not load", football);
        assertEquals(Arrays.asList("老周看球", "边路先生"), shown(football, (MasterInfo m) -> m.getNickname()));
        // Row 1 is the second football master; its subscribe button is tapped.
        row(football, 1).findViewById(R.id.tv_subscribe).performClick();
        // The check reads the item's `is_subscribed` field in the adapter data, which the page
        // sets to "1" after the server accepts.
        assertNotNull("subscribing was not shown", await(() -> "1".equals(((MasterInfo) ((BaseQuickAdapter<?, ?>) football.getAdapter()).getItems().get(1)).getIs_subscribed())));
        assertEquals("订阅成功.", ShadowToast.getTextOfLatestToast());

        // Type 0 at index 0 is the subscribed-masters page, which must now list only the master
        // just subscribed.
        FragmentActivity again = Robolectric.buildActivity(MasterListActivity.class, new Intent().putExtra("index", 0)).setup().get();
        RecyclerView mine = await(() -> {
            for (Fragment f : again.getSupportFragmentManager().getFragments()) {
                if (f instanceof MasterListFragment && f.getArguments().getInt("type") == 0 && f.getView() != null) {
                    RecyclerView rv = f.getView().findViewById(R.id.rv_rank);
                    return rv.getAdapter().getItemCount() == 1 ? rv : null;
                }
            }
            return null;
        });
        assertNotNull("the subscribed page did not list the master", mine);
        assertEquals(Arrays.asList("边路先生"), shown(mine, (MasterInfo m) -> m.getNickname()));

        // The ranking by popularity, and its subscribe button toggling back off.
        FragmentActivity ranking = Robolectric.buildActivity(MasterRankActivity.class, new Intent().putExtra("index", 2)).setup().get();
        // Waits until the type-2 ranking fragment has filled its first nickname, which shows its
        // data arrived.
        View popular = await(() -> {
            for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
                if (f instanceof MasterRankFragment && f.getArguments().getInt("type") == 2 && f.getView() != null) {
                    return ((TextView) f.getView().findViewById(R.id.tv_nickname1)).getText().length() > 0 ? f.getView() : null;
                }
            }
            return null;
        });
        assertNotNull("the popularity ranking did not load", popular);
        assertEquals("边路先生", ((TextView) popular.findViewById(R.id.tv_nickname1)).getText().toString());
        assertEquals("老周看球", ((TextView) popular.findViewById(R.id.tv_nickname2)).getText().toString());
        TextView rankPage = popular.findViewById(R.id.tv_first_subscribe);
        // The first-ranked master is the one subscribed above, so its button starts in the
        // subscribed state.
        assertEquals("已订阅", rankPage.getText().toString());
        Thread.sleep(900);
        rankPage.performClick();
        assertNotNull("unsubscribing was not shown", await(() -> "+订阅".equals(rankPage.getText().toString())));
        // Confirms on the server, with the user's token, that unsubscribing left no subscribed
        // masters, not just that the button's label changed.
        String subscribed = PurchaseJobTest.get("/api/qmredform/getMySubscribedMasters?page=1&size=20&token=" + com.gallalio.simple.util.PsimUserInstance.getInstance().getUserinfo().getToken());
        assertTrue(subscribed, subscribed.contains("\"total\":\"0\""));
        // Without a login the stand-in refuses to subscribe.
        String refused = PurchaseJobTest.get("/api/qmredform/subscribeMaster?master_user_id=8801");
        assertFalse(refused, refused.contains("\"status\":0"));
    }

    @Test
    public void masterPageSubscribesFiltersAndBuysWithAFreeClaimThenTheBalance() throws Exception {
        // Balance 20 and one free claim, so the first purchase uses the claim and the second uses
        // the balance.
        signIn("fan3", 20);
        backend.plans.freeClaims.put("fan3", 1);
        FragmentActivity page = Robolectric.buildActivity(MasterInfoActivity.class, new Intent().putExtra("user_id", "8801")).setup().get();
        TextView name = page.findViewById(R.id.tv_name);
        assertNotNull("the master profile did not load", await(() -> "老周看球".equals(name.getText().toString())));
        // The count starts at zero; the reopened page at the end must show 1 after the subscribe
        // tap below.
        assertEquals("订阅数 0", ((TextView) page.findViewById(R.id.tv_sub_count)).getText().toString());
        RecyclerView orders = page.findViewById(R.id.rv_plan);
        assertNotNull(await(() -> orders.getAdapter().getItemCount() == 2));
        // Master 8801's two push orders, newest plan id first.
        assertEquals(Arrays.asList("5102", "5101"), shown(orders, (PushOrder o) -> o.getPlan_id()));
        assertEquals("方案  2", ((TextView) page.findViewById(R.id.tv_scheme_count)).getText().toString());

        page.findViewById(R.id.rl_attend_color).performClick();
        assertNotNull(await(() -> "退订".equals(((TextView) page.findViewById(R.id.tv_attend_title)).getText().toString())));

        // Pauses before opening the filter dialog after the subscribe tap.
        Thread.sleep(900);
        page.findViewById(R.id.tv_desc_type).performClick();
        MaterInfoDescSelectDialog filter = dialog(page.getSupportFragmentManager(), MaterInfoDescSelectDialog.class);
        assertNotNull("the filter dialog did not open", filter);
        filter.getDialog().findViewById(R.id.tv_type_basketball).performClick();
        filter.getDialog().findViewById(R.id.tv_confirm).performClick();
        // Both of this master's plans are football, so the basketball filter must empty the list.
        assertNotNull("the basketball filter left football plans", await(() -> orders.getAdapter().getItemCount() == 0));
        assertEquals("篮球类型", ((TextView) page.findViewById(R.id.tv_desc_type)).getText().toString());
        Thread.sleep(900);
        page.findViewById(R.id.tv_desc_type).performClick();
        filter = dialog(page.getSupportFragmentManager(), MaterInfoDescSelectDialog.class);
        filter.getDialog().findViewById(R.id.tv_type_football).performClick();
        filter.getDialog().findViewById(R.id.tv_confirm).performClick();
        // Switching back to football restores both plans before buying.
        assertNotNull(await(() -> orders.getAdapter().getItemCount() == 2));

        // The free claim pays for the first plan; the second finds none left and takes the balance.
        SchemeBuySelectDialog pay = buy(page, row(orders, 0), R.id.v_free);
        assertEquals("（免费购买次数：1）", ((TextView) pay.getDialog().findViewById(R.id.tv_free_count)).getText().toString());
        pay.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotNull("the free claim did not buy the plan", await(() -> "1".equals(((PushOrder) ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getItems().get(0)).getIs_purchased())));
        // The claim is used up (1 to 0) and the balance is untouched at 20.
        assertEquals(0, (int) backend.plans.freeClaims.get("fan3"));
        assertEquals(20, backend.accounts.balance("fan3"));

        pay = buy(page, row(orders, 1), R.id.v_free);
        // With no claims left, choosing free buying is refused with a toast, and the dialog stays
        // open so the balance can be chosen instead.
        assertEquals("您的免费次数不足", ShadowToast.getTextOfLatestToast());
        pay.getDialog().findViewById(R.id.v_balance).performClick();
        await(() -> true);
        pay.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotNull("the balance did not buy the plan", await(() -> "1".equals(((PushOrder) ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getItems().get(1)).getIs_purchased())));
        // 20 minus the price of plan 5101 leaves 2, so that plan costs 18.
        assertEquals(2, backend.accounts.balance("fan3"));

        row(orders, 0).performClick();
        Intent detail = AccountJobTest.started(PSimSchemeBuyActivity.class);
        assertNotNull("a push order did not open its plan page", detail);
        // Tapping the row, outside its buy button, opens the plan page for plan 5102, the first
        // row.
        assertEquals("5102", detail.getStringExtra("plan_id"));

        // A fresh activity reloads the profile from the server, so the count of 1 and the
        // unsubscribe label show that the subscription was stored there.
        FragmentActivity reopened = Robolectric.buildActivity(MasterInfoActivity.class, new Intent().putExtra("user_id", "8801")).setup().get();
        assertNotNull("the subscription was not kept", await(() -> "订阅数 1".equals(((TextView) reopened.findViewById(R.id.tv_sub_count)).getText().toString())));
        assertEquals("退订", ((TextView) reopened.findViewById(R.id.tv_attend_title)).getText().toString());
    }

    @Test
    public void matchPlansOpenFromTheMatchListAndAreBoughtWithTheBalance() throws Exception {
        Activity home = redFormTab("fan4");
        // The credit comes after `redFormTab` has already logged `fan4` in, so the app still holds
        // the old balance until the login below.
        backend.accounts.credit("fan4", 10);
        RedFormHomeFragment red = await(() -> fragment(((FragmentActivity) home).getSupportFragmentManager(), RedFormHomeFragment.class));
        MasterMatchFragment matchTab = await(() -> fragment(red.getChildFragmentManager(), MasterMatchFragment.class));
        RecyclerView matches = matchTab.getView().findViewById(R.id.rv);
        assertNotNull(await(() -> matches.getAdapter().getItemCount() == 2));
        row(matches, 0).performClick();
        Intent open = AccountJobTest.started(MasterMatchInfoActivity.class);
        assertNotNull("the match did not open its plans", open);
        // Row 0 is the hot match with id 3201.
        assertEquals("3201", open.getStringExtra("match_id"));

        // Credited after the login, as a paid recharge would be: a new login brings the balance to the app.
        PurchaseJobTest.logIn("fan4", "pwfan4");
        // The activity is built from the captured intent, so it receives the same `match_id`
        // extra.
        FragmentActivity match = Robolectric.buildActivity(MasterMatchInfoActivity.class, open).setup().get();
        RecyclerView plans = match.findViewById(R.id.rv);
        assertNotNull("the match's plans did not load", await(() -> plans.getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("5101", "5104"), shown(plans, (RedFormPlans p) -> p.getPlan_id()));
        assertEquals("利物浦(主)", ((TextView) match.findViewById(R.id.leftteam_tv)).getText().toString());
        assertEquals("曼城(客)", ((TextView) match.findViewById(R.id.rightteam_tv)).getText().toString());
        assertEquals("英超", ((TextView) match.findViewById(R.id.matcg_name_tv)).getText().toString());

        // Row 1 is plan 5104.
        SchemeBuySelectDialog pay = buy(match, row(plans, 1), R.id.v_balance);
        pay.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotNull("the balance did not buy the plan", await(() -> "1".equals(((RedFormPlans) ((BaseQuickAdapter<?, ?>) plans.getAdapter()).getItems().get(1)).getIs_purchased())));
        // 10 minus the price of 5104 leaves 4, so that plan costs 6.
        assertEquals(4, backend.accounts.balance("fan4"));
        // Too little left for the other plan (the page reloaded the user): the payment dialog refuses the balance.
        pay = buy(match, row(plans, 0), R.id.v_balance);
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(4, backend.accounts.balance("fan4"));

        // The red-form home's "my purchases" tab lists the bought plans of the sport picked.
        backend.accounts.credit("fan4", 12);
        PurchaseJobTest.get("/api/qmredform/purchasePlan?plan_id=5103&payment_method=1&token=" + PsimUserInstance.getInstance().getUserinfo().getToken());
        MasterPurchaseFragment bought = fragment(red.getChildFragmentManager(), MasterPurchaseFragment.class);
        ((android.widget.RadioButton) red.getView().findViewById(R.id.btn_buy_foot)).setChecked(true);
        RecyclerView mine = bought.getView().findViewById(R.id.rv);
        assertNotNull("my purchases did not list the plan", await(() -> mine.getAdapter().getItemCount() == 1));
        assertEquals(Arrays.asList("5104"), shown(mine, (MyPurchasePlan p) -> p.getPlan_id()));
        ((android.widget.RadioButton) red.getView().findViewById(R.id.btn_buy_basket)).setChecked(true);
        // The list stays at one item across the sport switch, so the wait compares the ids
        // themselves rather than the count.
        assertNotNull("the basketball filter did not list the basketball plan",
                await(() -> Arrays.asList("5103").equals(shown(mine, (MyPurchasePlan p) -> p.getPlan_id()))));
    }
}
