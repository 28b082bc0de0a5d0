/*
 * Covers spending the account balance. One test buys an expert plan from its detail page, first
 * with enough balance and then with too little; the other buys VIP from the VIP centre, first with
 * enough and then short. Static helpers do the shared steps: reading a backend URL as text,
 * logging in without the UI, opening the plan page, paying from the balance, reaching the plan
 * rows on home, and ordering the first VIP package. Each check pairs what the screens show with
 * the balance the backend reports, so a purchase is proven on both sides. A second, poorer account
 * also sends the purchase request directly to confirm the backend refuses it.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.dialog.OrderConfirmDialog;
import com.gallalio.simple.dialog.SchemeBuySelectDialog;
import com.gallalio.simple.model.entity.RedFormPlans;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.ui.fragment.PSimSchemeFragment;
import com.gallalio.simple.ui.fragment.RedFormHomeFragment;
import com.gallalio.simple.util.PsimUserInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import ka.ee.srr.R;

/**
 * Buying an expert plan from its detail page with the account balance (it unlocks, and the price
 * leaves the balance; a short balance buys nothing), and ordering VIP on the VIP centre (an
 * unpaid order, the VIP level unchanged).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobTest extends JobTest {
    static final String PLAN = "5101";

    @Before
    public void pointAppAtBackend() {
        // Runs before each test, so every screen's requests reach the backend.
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
    }

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole response
     * body as one token. An empty body makes next() throw.
     */
    static String get(String pathAndQuery) throws Exception {
        return new Scanner(new URL(backend.url() + pathAndQuery).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Logs the account in on the stand-in and keeps the user as the app does after a login. */
    static PSimUserRegist logIn(String account, String pwd) throws Exception {
        // account and pwd go into the query unencoded, so they must not contain characters that
        // need URL escaping.
        JSONObject reply = JSON.parseObject(get("/api/user/login?account=" + account + "&pwd=" + pwd));
        PSimUserRegist user = reply.getObject("data", PSimUserRegist.class);
        PsimUserInstance.getInstance().setUserInfo(user);
        return user;
    }

    static PSimSchemeBuyActivity planPage() throws InterruptedException {
        Intent open = new Intent().putExtra("plan_id", PLAN);
        PSimSchemeBuyActivity page = Robolectric.buildActivity(PSimSchemeBuyActivity.class, open).setup().get();
        // The detail loads after setup, so planDetail is polled until it is non-null.
        assertNotNull("the plan detail did not load", await(() -> page.planDetail));
        return page;
    }

    /** Taps pay, then the balance row and confirm in the dialog that opens. */
    static void payWithBalance(PSimSchemeBuyActivity page) throws InterruptedException {
        AccountJobTest.tap(page, R.id.rl_pay_for);
        // Polls until the activity's payment dialog exists and is showing, returning it, or null
        // while it is not.
        SchemeBuySelectDialog dialog = await(() -> page.dialog != null && page.dialog.isShowing() ? page.dialog : null);
        assertNotNull("the payment dialog did not open", dialog);
        dialog.getDialog().findViewById(R.id.v_balance).performClick();
        // The await's condition already holds; it only lets the balance tap's work run before
        // confirm is tapped.
        await(() -> true);
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** Home, tab 2, the red form's plans sub-tab: the plan rows the stand-in lists. */
    static RecyclerView planRows(Activity home) throws Exception {
        home.findViewById(R.id.live_tab).performClick();
        // Tab 2 builds its fragment after the click, so the fragment search is polled.
        RedFormHomeFragment redForm = await(() -> find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), RedFormHomeFragment.class));
        assertNotNull("tab 2 shows no red form", redForm);
        ChatSendJobTest.findText(redForm.getView().findViewById(R.id.mi_match), "方案优选").performClick();
        PSimSchemeFragment plans = await(() -> find(redForm.getChildFragmentManager().getFragments(), PSimSchemeFragment.class));
        RecyclerView rows = plans.getView().findViewById(R.id.rv);
        assertNotNull("the plan list stays empty", await(() -> rows.getAdapter().getItemCount() > 0));
        // The list is given a 1080x1920 size so rows are laid out as children and can be clicked
        // by index.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /**
     * Recursive depth-first search for the first fragment of the given type. It checks each
     * fragment, then its child fragments, and returns null when none matches.
     */
    static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            // Only added fragments are searched inside, because a detached fragment has no usable
            // child fragment manager.
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Reads titles from the adapter's items rather than the views, so rows that are not laid
        // out count too. Every item must be a RedFormPlans, or the cast throws.
        for (Object plan : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getItems()) titles.add(((RedFormPlans) plan).getTitle());
        return titles;
    }

    @Test
    public void planIsBoughtWithTheBalanceAndNotWithTooLittle() throws Exception {
        backend.accounts.register("buyer1", "pass1234");
        // A credit of 50 against the plan's price of 18 should leave 32 after the purchase.
        backend.accounts.credit("buyer1", 50);
        RecyclerView rows = planRows(LiveRoomJobTest.homeAs("buyer1"));
        assertEquals(Arrays.asList("快船让分胜", "热刺主场看大球", "利物浦主场不败", "曼城客场不败"), titles(rows));
        Thread.sleep(900);
        // The third laid-out row is tapped; its intent must carry PLAN.
        rows.getChildAt(2).performClick();
        Intent open = AccountJobTest.started(PSimSchemeBuyActivity.class);
        assertNotNull("the plan row did not open the plan", open);
        assertEquals(PLAN, open.getStringExtra("plan_id"));
        PSimSchemeBuyActivity page = Robolectric.buildActivity(PSimSchemeBuyActivity.class, open).setup().get();
        assertNotNull("the plan detail did not load", await(() -> page.planDetail));
        assertEquals("0", page.planDetail.getIs_purchased());
        assertEquals(View.GONE, page.wv_content.getVisibility());
        // The plan is still locked and its price of 18 coins is shown.
        assertEquals("18", page.tv_coin_num.getText().toString());

        payWithBalance(page);
        assertNotNull("the plan did not unlock", await(() -> "1".equals(page.planDetail.getIs_purchased())));
        assertEquals(View.VISIBLE, page.wv_content.getVisibility());
        assertEquals(View.GONE, page.rl_view.getVisibility());
        // 50 - 18 = 32 left after the plan is bought.
        assertEquals(32, backend.accounts.balance("buyer1"));

        backend.accounts.register("buyer2", "pw2");
        backend.accounts.credit("buyer2", 10);
        PSimUserRegist poor = logIn("buyer2", "pw2");
        PSimSchemeBuyActivity second = planPage();
        payWithBalance(second);
        // Nothing is read from this await, and its condition never holds; it only gives the
        // refused payment time to finish before the checks.
        await(() -> false);
        assertEquals("0", second.planDetail.getIs_purchased());
        assertEquals(View.GONE, second.wv_content.getVisibility());
        // A balance of 10 is below the price of 18, so nothing is charged.
        assertEquals(10, backend.accounts.balance("buyer2"));
        // The stand-in refuses it too when asked past the app's own check.
        String reply = get("/api/qmredform/purchasePlan?plan_id=" + PLAN + "&price=18&payment_method=1&token=" + poor.getToken());
        // A status of 0 in the reply would mean success, so the reply must not contain it.
        assertFalse(reply, reply.contains("\"status\":0"));
        assertEquals(10, backend.accounts.balance("buyer2"));
    }

    /** Confirms the first VIP package on the VIP centre. */
    static void orderVip(Activity centre) throws InterruptedException {
        TextView price = centre.findViewById(R.id.tv_price);
        // Polls until the first package's price text contains 25, the amount the checks below
        // expect to be charged.
        assertNotNull("the VIP levels did not load", await(() -> price.getText().toString().contains("25")));
        AccountJobTest.tap(centre, R.id.tv_confirm);
        // Returns the first OrderConfirmDialog that is showing, or null so await keeps polling.
        OrderConfirmDialog confirm = await(() -> {
            for (Fragment f : ((FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderConfirmDialog && ((PSimBaseDialog) f).isShowing()) return (OrderConfirmDialog) f;
            }
            return null;
        });
        assertNotNull("the order confirmation did not open", confirm);
        confirm.getDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void vipIsPaidFromTheBalanceAndRefusedWhenShort() throws Exception {
        backend.accounts.register("vipfan", "pass1234");
        // 30 credited, so one VIP month at 25 leaves 5 and a second one cannot be paid.
        backend.accounts.credit("vipfan", 30);
        Activity home = LiveRoomJobTest.homeAs("vipfan");
        home.findViewById(R.id.my_tab).performClick();
        PSimMyFragment my = await(() -> find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), PSimMyFragment.class));
        AccountJobTest.tap(home, R.id.iv_vip);
        Intent open = AccountJobTest.started(PSimVIPCenterActivity.class);
        assertNotNull("the My tab's VIP entry did not open the VIP centre", open);
        Activity centre = Robolectric.buildActivity(PSimVIPCenterActivity.class, open).setup().get();
        orderVip(centre);
        TextView status = centre.findViewById(R.id.tv_vip_status);
        assertNotNull("VIP was not opened", await(() -> status.getText().toString().startsWith("VIP1，")));
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, backend.accounts.balance("vipfan"));
        assertEquals(1, PsimUserInstance.getInstance().getUserinfo().getVip_level());
        TextView myVip = my.getView().findViewById(R.id.tv_vip);
        assertNotNull("the My tab does not show the VIP date", await(() -> myVip.getText().toString().startsWith("VIP有效期：")));

        // Another month costs 25 more than the 5 left: refused, and nothing changes.
        String date = PsimUserInstance.getInstance().getUserinfo().getVip_date();
        // Built without an intent, since the VIP centre is reached again directly.
        Activity again = Robolectric.buildActivity(PSimVIPCenterActivity.class).setup().get();
        orderVip(again);
        // String.valueOf turns a missing toast into the text null, so the check fails rather than
        // throwing.
        assertNotNull(await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("余额不足")));
        assertEquals(5, backend.accounts.balance("vipfan"));
        String info = get("/api/User/getUserInfo?token=" + PsimUserInstance.getInstance().getUserinfo().getToken());
        // The vip_date the backend reports must equal the one saved before the refused order, so
        // the refusal extended nothing.
        assertTrue(info, info.contains("\"vip_date\":\"" + date + "\""));
    }
}
