/*
 * Drives the My tab of a signed-in member against the test backend under Robolectric, checking the
 * task centre, balance, recharge records, bill tabs, the exchange dialog and the invite entries.
 * Before each test, myTab registers member1 with a credit of 100, opens home as that member and
 * waits for the My fragment. Each test then taps an entry, takes the intent the tap started,
 * builds that activity from it and polls with await until views or backend state match. The
 * backend's accounts, tasks and flags carry over between the steps of a test, so the order of taps
 * and direct backend calls decides what each later check sees.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter4.BaseQuickAdapter;

import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.dialog.PSimNewsShareDialog;
import com.gallalio.simple.dialog.PSimTaskSuccessDialog;
import com.gallalio.simple.model.entity.BeanTransLogs;
import com.gallalio.simple.model.entity.MoneyProfit;
import com.gallalio.simple.model.entity.PSimProfit;
import com.gallalio.simple.ui.fragment.BalanceFragment;
import com.gallalio.simple.ui.fragment.HomeFragment;
import com.gallalio.simple.ui.fragment.MiniBeanBillListFragment;
import com.gallalio.simple.ui.fragment.PSimAccountBillFragment;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.ui.fragment.RechargeRecordFragment;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ka.ee.srr.R;

/**
 * The task centre, balance and bills jobs from the My tab: a comment sent adds its task stage, whose
 * claim pays coins once, and the invite row shares the user's invite link; the balance, its records
 * and the bills list what the user paid and got (a page that failed is asked for again), and the
 * exchange shows the advisor's account.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskAndBillsJobTest extends JobTest {
    /**
     * Home activity signed in as member1, set by myTab before every test; the tests tap its
     * entries.
     */
    Activity home;

    @Before
    public void myTab() throws Exception {
        // A top-up of 100 on the recharge page, paid.
        backend.accounts.register("member1", "pass1234");
        // This credit of 100 is what later checks expect: the "￥100" balance, the single top-up
        // row, the "+100" record detail and the exchange being offered.
        backend.accounts.credit("member1", 100);
        home = LiveRoomJobTest.homeAs("member1");
        home.findViewById(R.id.my_tab).performClick();
        // Waits until the My fragment is among home's fragments; without this wait, taps on its
        // rows could find no view.
        assertNotNull(await(() -> PurchaseJobTest.find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), PSimMyFragment.class)));
    }

    /**
     * Fetches the backend's task info for a token as raw JSON text. Checked exceptions are wrapped
     * in IllegalStateException so that callers, including the await lambda in the comment test,
     * need no throws clause.
     */
    static String taskInfo(String token) {
        try {
            return PurchaseJobTest.get("/api/task/getTaskInfo?token=" + token);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives null until a fragment of the type is found and on screen. A PSimBaseDialog counts once
     * isShowing is true; any other fragment counts once isVisible is true. Either way, the first
     * match from PurchaseJobTest.find is the one tested.
     */
    static <T extends Fragment> T shown(Activity a, Class<T> type) throws InterruptedException {
        return await(() -> {
            T f = PurchaseJobTest.find(((FragmentActivity) a).getSupportFragmentManager().getFragments(), type);
            return f instanceof PSimBaseDialog ? (((PSimBaseDialog) f).isShowing() ? f : null) : f != null && f.isVisible() ? f : null;
        });
    }

    @Test
    public void aCommentsStageIsClaimedOnceInTheTaskCentre() throws Exception {
        // The token comes from the session that homeAs set up, so backend calls below act as
        // member1.
        String token = PsimUserInstance.getInstance().getUserinfo().getToken();
        // A comment sent in a room counts for the comment task, through home.
        PsimUserInstance.getInstance().setSendComment();
        // The failure message is a fresh snapshot of the task info, so a wrong stage shows what
        // the backend actually held.
        assertNotNull(taskInfo(token), await(() -> taskInfo(token).contains("\"sendComment\":{\"stage\":1")));

        AccountJobTest.tap(home, R.id.lin_task);
        Intent open = AccountJobTest.started(PSimTaskCenterActivity.class);
        assertNotNull("the My tab's task entry did not open the task centre", open);
        Activity centre = Robolectric.buildActivity(PSimTaskCenterActivity.class, open).setup().get();
        TextView progress = centre.findViewById(R.id.tv_comment_progress);
        // The row shows stage one of five once the centre has loaded the task info.
        assertNotNull(await(() -> "(1/5)".equals(progress.getText().toString())));

        // With a stage ready, tapping the row's state icon claims it: the award dialog shows and
        // the coin line reads 10.
        AccountJobTest.tap(centre, R.id.iv_comment_state);
        PSimTaskSuccessDialog success = shown(centre, PSimTaskSuccessDialog.class);
        assertNotNull("no award shown", success);
        TextView coin = centre.findViewById(R.id.tv_coin);
        assertNotNull(await(() -> "金币：10".equals(coin.getText().toString())));
        // Asks the backend for the same award again; a reply with status 0 would mean the stage
        // paid a second time.
        String again = PurchaseJobTest.get("/api/task/getSendCommentAward?amount=1&token=" + token);
        assertFalse("a stage was paid twice: " + again, again.contains("\"status\":0"));

        // Nothing left to claim: the row's button sends the user to do the task on home.
        AccountJobTest.tap(centre, R.id.iv_comment_state);
        // After the claim, the same button finishes the centre and brings back home's
        // HomeFragment.
        assertTrue(await(centre::isFinishing));
        assertNotNull(shown(home, HomeFragment.class));
    }

    /**
     * Unchecked cast: the caller picks T, and a wrong type fails only at the caller's cast. The
     * list's adapter must be a BaseQuickAdapter, and an index past its items throws.
     */
    static <T> T rowOf(RecyclerView list, int i) {
        return (T) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItems().get(i);
    }

    @Test
    public void balanceShowsThePaidTopUpWithItsRecordAndDetail() throws Exception {
        AccountJobTest.tap(home, R.id.ll_balance);
        Intent open = AccountJobTest.started(BalanceActivity.class);
        assertNotNull("the My tab's balance entry did not open the balance", open);
        Activity balance = Robolectric.buildActivity(BalanceActivity.class, open).setup().get();
        BalanceFragment shown = shown(balance, BalanceFragment.class);
        // 100 from myTab's credit, shown with the yuan sign.
        assertEquals("￥100", ((TextView) shown.getView().findViewById(R.id.tv_balance)).getText().toString());
        RecyclerView income = shown.getView().findViewById(R.id.rv_bill);
        // The income list holds exactly the one top-up.
        assertNotNull(await(() -> income.getAdapter().getItemCount() == 1));
        assertEquals("充值", ((MoneyProfit) rowOf(income, 0)).getContent());

        AccountJobTest.tap(balance, R.id.tv_recharge);
        Intent page = AccountJobTest.started(PSimWebShopActivity.class);
        String token = PsimUserInstance.getInstance().getUserinfo().getToken();
        // The recharge page sits on the backend's host under /mobile/recharge and carries the
        // user's token; the message shows the full URL.
        assertTrue(page.getStringExtra("jump_url"), page.getStringExtra("jump_url").startsWith(backend.url() + "/mobile/recharge?") && page.getStringExtra("jump_url").contains("&token=" + token));

        // Clicked directly on the balance screen rather than through AccountJobTest.tap.
        balance.findViewById(R.id.tv_other).performClick();
        Activity records = Robolectric.buildActivity(RechargeRecordActivity.class, AccountJobTest.started(RechargeRecordActivity.class)).setup().get();
        RechargeRecordFragment recordList = shown(records, RechargeRecordFragment.class);
        RecyclerView rows = recordList.getView().findViewById(R.id.rv_bill);
        assertNotNull("the top-up is not in the records", await(() -> rows.getAdapter().getItemCount() == 1));
        // Measuring and laying out at a phone-sized 1080x1920 makes the RecyclerView bind its
        // rows; without it, getChildAt(0) has no row to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        Intent detail = AccountJobTest.started(RechargeDetailActivity.class);
        assertNotNull("a record row did not open its detail", detail);
        Activity order = Robolectric.buildActivity(RechargeDetailActivity.class, detail).setup().get();
        TextView amount = order.findViewById(R.id.tv_deposit_amount);
        // The detail screen shows the top-up as a signed amount.
        assertNotNull(await(() -> "+100".equals(amount.getText().toString())));
    }

    @Test
    public void billsListWhatWasPaidByTypeAndTheCoinsGot() throws Exception {
        String token = PsimUserInstance.getInstance().getUserinfo().getToken();
        // Three bills come from direct backend calls: a VIP order, an AI-model order with
        // payment_id 84, and a check-in.
        PurchaseJobTest.get("/api/VipLevels/createOrder?id=1&token=" + token);
        PurchaseJobTest.get("/api/Aimodel/createOrder?payment_id=84&token=" + token);
        PurchaseJobTest.get("/api/task/checkin?recheckin=0&token=" + token);
        AccountJobTest.tap(home, R.id.ll_account_bills);
        Activity bills = Robolectric.buildActivity(PSimAccountBillsActivity.class, AccountJobTest.started(PSimAccountBillsActivity.class)).setup().get();
        PSimAccountBillFragment topUps = shown(bills, PSimAccountBillFragment.class);
        assertNotNull("no bill tabs", topUps);
        RecyclerView rows = topUps.getView().findViewById(R.id.rv_bill);
        // The first tab lists only top-ups, so the one credit from myTab is its single row.
        assertNotNull(await(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals("充值", ((PSimProfit) rowOf(rows, 0)).getContent());

        ViewPager2 tabs = bills.findViewById(R.id.vp);
        // Page 2 is expected to list the VIP order.
        tabs.setCurrentItem(2);
        PSimAccountBillFragment vip = await(() -> {
            for (Fragment f : ((FragmentActivity) bills).getSupportFragmentManager().getFragments()) {
                // The fragment of the first tab stays in the manager, so the match must be resumed
                // and not topUps to be the newly selected page's list.
                if (f instanceof PSimAccountBillFragment && f.isResumed() && f != topUps) return (PSimAccountBillFragment) f;
            }
            return null;
        });
        RecyclerView vipRows = vip.getView().findViewById(R.id.rv_bill);
        assertNotNull(await(() -> vipRows.getAdapter().getItemCount() == 1));
        assertEquals("开通月度VIP", ((PSimProfit) rowOf(vipRows, 0)).getContent());
        // A spent row shows its amount with a minus sign.
        vipRows.measure(0, 0);
        // Layout binds the rows so the text shown for the amount can be read.
        vipRows.layout(0, 0, 1080, 1920);
        // A spent row shows its amount with a minus sign and the coin unit.
        assertEquals("-25金币", ((TextView) vipRows.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());

        // The AI package paid from the balance has its line under its own type.
        tabs.setCurrentItem(5);
        PSimAccountBillFragment ai = await(() -> {
            for (Fragment f : ((FragmentActivity) bills).getSupportFragmentManager().getFragments()) {
                // Excluding both earlier tab fragments leaves the one for page 5.
                if (f instanceof PSimAccountBillFragment && f.isResumed() && f != topUps && f != vip) return (PSimAccountBillFragment) f;
            }
            return null;
        });
        RecyclerView aiRows = ai.getView().findViewById(R.id.rv_bill);
        assertNotNull("the AI package is not in the bills", await(() -> aiRows.getAdapter().getItemCount() == 1));
        assertEquals("开通Margin30天", ((PSimProfit) rowOf(aiRows, 0)).getContent());
        // The member's balance on the backend after the orders and check-in above, as the backend
        // books them.
        assertEquals(37, backend.accounts.balance("member1"));

        tabs.setCurrentItem(6);
        MiniBeanBillListFragment got = await(() -> {
            MiniBeanBillListFragment f = PurchaseJobTest.find(((FragmentActivity) bills).getSupportFragmentManager().getFragments(), MiniBeanBillListFragment.class);
            // The coin tab's list is looked up in its view, so the fragment counts only once that
            // view exists.
            return f != null && f.getView() != null ? f : null;
        });
        assertNotNull("no coin tab", got);
        RecyclerView coins = got.getView().findViewById(R.id.rv_bill);
        assertNotNull(await(() -> coins.getAdapter().getItemCount() == 1));
        // The single coin log row, as the backend records its change amount.
        assertEquals("50", ((BeanTransLogs) rowOf(coins, 0)).getChange_amount());
    }

    @Test
    public void aFailedPageOfBillsIsAskedForAgainOnTheNextPull() throws Exception {
        // Twenty more top-ups of 1 make 21 in all; the first page shows 20, so the 21st can only
        // arrive with page two.
        for (int i = 0; i < 20; i++) backend.accounts.credit("member1", 1);
        AccountJobTest.tap(home, R.id.ll_account_bills);
        Activity bills = Robolectric.buildActivity(PSimAccountBillsActivity.class, AccountJobTest.started(PSimAccountBillsActivity.class)).setup().get();
        PSimAccountBillFragment topUps = shown(bills, PSimAccountBillFragment.class);
        RecyclerView rows = topUps.getView().findViewById(R.id.rv_bill);
        // A full first page of 20 rows.
        assertNotNull(await(() -> rows.getAdapter().getItemCount() == 20));

        // The second page's reply is a gateway's error page; the next pull-up asks for that page again.
        SmartRefreshLayout pull = topUps.getView().findViewById(R.id.refreshLayout);
        // Only the next reply for this path is garbled; the retry gets a normal reply.
        backend.garbleNext("/api/user/getProfitList");
        MatchPlanPagesJobTest.pullUp(pull);
        // A loading dialog shows while the page is requested; waiting for it to close means the
        // failed reply has been handled.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        assertNotNull(await(() -> !spinner.isShowing()));
        MatchPlanPagesJobTest.pullUp(pull);
        // 21 rows means the retry asked for page two again; skipping to page three would leave the
        // 21st row out.
        assertNotNull("the failed page was skipped", await(() -> rows.getAdapter().getItemCount() == 21));
    }

    @Test
    public void exchangeOffersTheAdvisorsAccountToCopy() throws Exception {
        AccountJobTest.tap(home, R.id.ll_balance);
        Activity balance = Robolectric.buildActivity(BalanceActivity.class, AccountJobTest.started(BalanceActivity.class)).setup().get();
        BalanceFragment shown = shown(balance, BalanceFragment.class);
        View exchange = shown.getView().findViewById(R.id.tv_goto_use);
        // The exchange entry shows only with a balance, here 100.
        assertEquals("no exchange with a balance of 100", View.VISIBLE, exchange.getVisibility());
        exchange.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("即将前往专属顾问兑换奖励", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        // Confirming opens the advisor dialog as a child of BalanceFragment, which is why its
        // child fragment manager is searched.
        ask.findViewById(R.id.tv_confirm).performClick();
        PSimCommonDialog advisor = await(() -> {
            PSimCommonDialog d = PurchaseJobTest.find(shown.getChildFragmentManager().getFragments(), PSimCommonDialog.class);
            return d != null && d.isShowing() ? d : null;
        });
        assertNotNull("the advisor's account was not shown", advisor);
        TextView account = advisor.getDialog().findViewById(R.id.tv_message);
        CharSequence text = account.getText();
        assertEquals("添加专属顾问，兑换余额奖励\n星河客服账号：xhgw88  复制", text.toString());
        ((Spanned) text).getSpans(text.length() - 1, text.length(), ClickableSpan.class)[0].onClick(account);
        ClipboardManager clipboard = (ClipboardManager) balance.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy puts just the account name on the clipboard.
        assertEquals("xhgw88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void taskCentreInviteSharesTheUsersInviteLink() throws Exception {
        AccountJobTest.tap(home, R.id.lin_task);
        Activity centre = Robolectric.buildActivity(PSimTaskCenterActivity.class, AccountJobTest.started(PSimTaskCenterActivity.class)).setup().get();
        TextView invited = centre.findViewById(R.id.tv_invite_progress);
        // A new member has invited nobody.
        assertNotNull(await(() -> "(已邀请0人)".equals(invited.getText().toString())));
        AccountJobTest.tap(centre, R.id.iv_invite_state);
        PSimNewsShareDialog share = shown(centre, PSimNewsShareDialog.class);
        assertNotNull("the invite did not open the share sheet", share);
        // The More button starts the system chooser, whose EXTRA_INTENT carries the share intent
        // with the link in EXTRA_TEXT.
        share.getRootdialogView().findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(centre).getNextStartedActivity();
        String token = PsimUserInstance.getInstance().getUserinfo().getToken();
        // The invite code is read from data.invite.invite_code in the backend's user info.
        String code = JSON.parseObject(PurchaseJobTest.get("/api/User/getUserInfo?token=" + token)).getJSONObject("data").getJSONObject("invite").getString("invite_code");
        // The shared link joins that code with the channel stored under psim_channel.
        assertEquals("https://dl.example/app?invite_code=" + code + "&channel=" + SPUtils.getInstance().getString("psim_channel"),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Sharing the invite must leave the backend's shared-message count for this user at 0.
        assertEquals("an invite counted as a shared message", 0, backend.shares.shares(PsimUserInstance.getInstance().getUserinfo().getId()));
    }

    @Test
    public void inviteOpensTheInvitePageWhileTheActivityRunsElseTheShareDialog() throws Exception {
        AccountJobTest.tap(home, R.id.ll_invite_friends);
        // With the backend's invite activity off, the invite row opens the share dialog.
        assertNotNull("no share dialog without an invite activity", shown(home, PSimNewsShareDialog.class));

        // The finally block turns the flag off again, so the customer entry below runs with it
        // off.
        backend.bills.inviteActivity = true;
        try {
            AccountJobTest.tap(home, R.id.ll_invite_friends);
            Intent page = AccountJobTest.started(PSimWebShopActivity.class);
            assertNotNull("the invite page did not open", page);
            String url = page.getStringExtra("jump_url");
            // The invite page is on the backend's host and carries the user's id.
            assertTrue(url, url.startsWith(backend.url() + "/mobile/invite?") && url.contains("&uid=" + PsimUserInstance.getInstance().getUserinfo().getId()));
        } finally {
            backend.bills.inviteActivity = false;
        }
        AccountJobTest.tap(home, R.id.ll_offline_customer);
        Intent feedback = AccountJobTest.started(PSimWebShopActivity.class);
        // The customer entry opens the feedback page on the backend's host.
        assertTrue(feedback.getStringExtra("jump_url").startsWith(backend.url() + "/mobile/c2c-feedback/suggest?"));
    }
}
