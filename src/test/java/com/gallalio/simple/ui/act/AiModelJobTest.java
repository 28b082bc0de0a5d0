/*
 * Signs users in through other job tests' helpers, then drives home's tab 2, the AI data screens,
 * the order centre and the benefits centre under Robolectric. Each step checks what the screens
 * show and what the backend records. Dialogs are found by polling a fragment manager for a showing
 * instance, and list rows are tapped after a forced layout. Subscription state is read straight
 * from the backend's status endpoint with the current user's token.
 */
package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static com.gallalio.simple.ui.act.AccountJobTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.dialog.EnquityTipDialog;
import com.gallalio.simple.dialog.OrderConfirmDialog;
import com.gallalio.simple.dialog.PSimAiOrderAmountDialog;
import com.gallalio.simple.dialog.PSimAiOrderDialog;
import com.gallalio.simple.dialog.ReceiveVipDialog;
import com.gallalio.simple.ui.fragment.AiDiffVPFragment;
import com.gallalio.simple.ui.fragment.AiMarginVPFragment;
import com.gallalio.simple.ui.fragment.BaoliaoFragment;
import com.gallalio.simple.ui.fragment.MyEnquityFragment;
import com.gallalio.simple.ui.fragment.PSimAiHomeFragment;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimUserInstance;
import com.tx.im.modules.chat.base.PsimChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import ka.ee.srr.R;

/**
 * The AI data models on tab 2 (index and preview pages, the four data screens locked until the
 * model is subscribed), buying a model package with the balance, and the benefits centre's
 * coupons, which subscribe a model once used.
 */
@RunWith(RobolectricTestRunner.class)
public class AiModelJobTest extends JobTest {

    /**
     * Polls until the manager holds a showing dialog of the given type, or returns null after
     * await's timeout. Each fragment of that type is cast to PSimBaseDialog to ask isShowing, so
     * the type must be one of its dialogs.
     */
    static <T> T shown(FragmentManager fm, Class<T> type) throws InterruptedException {
        return await(() -> {
            for (Fragment f : fm.getFragments()) {
                if (type.isInstance(f) && ((PSimBaseDialog) f).isShowing()) return type.cast(f);
            }
            return null;
        });
    }

    /** Lays the list out and taps its row, after the pause the double-click guard asks for. */
    static void tapRow(RecyclerView rows, int index) throws InterruptedException {
        // Rows exist as child views only after layout, so the list is measured and laid out at
        // 1080x1920 before getChildAt. The index is therefore a position among laid-out children,
        // not an adapter position.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        Thread.sleep(900);
        rows.getChildAt(index).performClick();
    }

    static String status(String type) throws Exception {
        // Returns the backend's raw status text for the given model type. It needs a logged-in
        // user, as it reads the current token.
        return PurchaseJobTest.get("/api/Aimodel/getstatus?type=" + type + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken());
    }

    /**
     * Taps a title of tab 2's strip and draws the screen's frames while the pager scrolls: the tapped
     * title is then the highlighted one, and the strip's line lies under it.
     */
    static void pickTab(BaoliaoFragment tab2, String name) throws InterruptedException {
        View strip = tab2.getView().findViewById(R.id.mi_title);
        // first is the 红单 title, used to check that the highlight has left it.
        TextView picked = ChatSendJobTest.findText(strip, name), first = ChatSendJobTest.findText(strip, "红单");
        View tap = picked;
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        tap.performClick();
        Bitmap frame = Bitmap.createBitmap(tab2.getView().getWidth(), tab2.getView().getHeight(), Bitmap.Config.ARGB_8888);
        // Twenty 50ms steps give one simulated second for the pager to scroll, and each step draws
        // a frame so the strip updates as it would on screen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            tab2.getView().draw(new Canvas(frame));
        }
        // theme_bg is both the highlight colour of the picked title and the colour of the line
        // searched for below.
        int theme = strip.getResources().getColor(R.color.theme_bg);
        assertEquals("the picked title is not highlighted", theme, picked.getCurrentTextColor());
        assertNotEquals("红单 stays highlighted", theme, first.getCurrentTextColor());
        Bitmap line = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(line));
        int left = -1, right = -1;
        for (int x = 0; x < line.getWidth(); x++) {
            // Only the strip's bottom pixel row is scanned. left and right become the first and
            // last x in that row with the theme colour, and both stay -1 if none has it.
            if (line.getPixel(x, line.getHeight() - 1) != theme) continue;
            if (left < 0) left = x;
            right = x;
        }
        int[] title = new int[2], origin = new int[2];
        picked.getLocationInWindow(title);
        strip.getLocationInWindow(origin);
        // Middle of the line in window coordinates. For example, a strip at x 0 with line pixels
        // 200 to 280 gives 240, which must fall inside the title's span.
        int centre = origin[0] + (left + right) / 2;
        assertTrue("the line is not under " + name, left >= 0 && centre >= title[0] && centre <= title[0] + picked.getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void modelTabShowsTheIndexAndItsRowsOpenDetailOrTheOrder() throws Exception {
        Activity home = LiveRoomJobTest.homeAs("aifan1");
        home.findViewById(R.id.live_tab).performClick();
        // Tab 2's fragment may attach after the click, so it is awaited, as is its child fragment
        // below.
        BaoliaoFragment tab2 = await(() -> PurchaseJobTest.find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), BaoliaoFragment.class));
        pickTab(tab2, "模型");
        PSimAiHomeFragment ai = await(() -> PurchaseJobTest.find(tab2.getChildFragmentManager().getFragments(), PSimAiHomeFragment.class));
        TextView margin = ai.getView().findViewById(R.id.tv_margin_data);
        // await returns null while the text is still empty, so the assertion fails if the index
        // never loads.
        assertNotNull("the model index did not load", await(() -> margin.getText().length() > 0));
        // Worked number: 2 hits out of 3 finished games is 66.67%.
        assertEquals("66.67%", margin.getText().toString());
        assertEquals("本期已完赛3场，命中2场，准确率66.67%", ((TextView) ai.getView().findViewById(R.id.tv_margin2_sub)).getText().toString());

        AiDiffVPFragment diff = await(() -> PurchaseJobTest.find(ai.getChildFragmentManager().getFragments(), AiDiffVPFragment.class));
        RecyclerView diffRows = diff.getView().findViewById(R.id.rv_index);
        assertEquals(3, diffRows.getAdapter().getItemCount());
        // A diff row opens its detail page for this user, while the margin row below offers the
        // order instead.
        tapRow(diffRows, 0);
        Intent detail = started(PSimWebShopActivity.class);
        assertNotNull("the diff row did not open its detail", detail);
        assertTrue(detail.getStringExtra("jump_url"), detail.getStringExtra("jump_url").contains("/mobile/model/detail/diversity/6101"));

        // Margin needs its model: a user without it is offered the order instead.
        AiMarginVPFragment marginPage = await(() -> PurchaseJobTest.find(ai.getChildFragmentManager().getFragments(), AiMarginVPFragment.class));
        // Gives the margin page time to fill its list before it is laid out.
        Thread.sleep(300);
        tapRow(marginPage.getView().findViewById(R.id.rv_index), 1);
        assertNotNull("a locked margin row did not offer the order", shown(marginPage.getChildFragmentManager(), PSimAiOrderDialog.class));

        // Covers the double-click guard again before the next click.
        Thread.sleep(900);
        ai.getView().findViewById(R.id.tv_margin2_more).performClick();
        assertNotNull("more did not open the margin screen", started(AIMarginDataActivity.class));
    }

    @Test
    public void dataScreensListTheDayAndUnlockOnlyForASubscriber() throws Exception {
        LiveRoomJobTest.homeAs("aifan2");
        AIMarginDataActivity screen = Robolectric.buildActivity(AIMarginDataActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_index);
        // Today lists 3 rows, and the lock stays shown for a user without the model.
        assertNotNull("today's rows did not load", await(() -> rows.getAdapter().getItemCount() == 3));
        assertEquals("本期共3场", ((TextView) screen.findViewById(R.id.tv_index2)).getText().toString());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_margin_league)).getAdapter().getItemCount());
        assertNotNull(await(() -> screen.findViewById(R.id.v_lock).getVisibility() == View.VISIBLE));

        // The previous day has 2 rows; 1 correct out of 2 gives 50%.
        screen.findViewById(R.id.btn_date1).performClick();
        TextView info = screen.findViewById(R.id.tv_info);
        assertNotNull("yesterday's rows did not load", await(() -> rows.getAdapter().getItemCount() == 2));
        assertEquals("本期已完赛2场，正确1场，准确率50%", info.getText().toString());
        tapRow(rows, 0);
        assertNotNull("a locked row did not offer the order", shown(screen.getSupportFragmentManager(), PSimAiOrderDialog.class));

        // A paid subscription (the test's own order, as the order centre would place it) unlocks the rows.
        backend.accounts.credit("aifan2", 100);
        // The credit of 100 comes first so that the order for payment_id 84 can be paid. The
        // screen is then built anew to load the unlocked state.
        PurchaseJobTest.get("/api/Aimodel/createOrder?payment_id=84&token=" + PsimUserInstance.getInstance().getUserinfo().getToken());
        AIMarginDataActivity again = Robolectric.buildActivity(AIMarginDataActivity.class).setup().get();
        RecyclerView unlocked = again.findViewById(R.id.rv_index);
        assertNotNull(await(() -> unlocked.getAdapter().getItemCount() == 3 && again.findViewById(R.id.v_lock).getVisibility() == View.GONE));
        tapRow(unlocked, 0);
        Intent detail = started(PSimWebShopActivity.class);
        assertNotNull("a subscriber's row did not open its detail", detail);
        assertTrue(detail.getStringExtra("jump_url").contains("/mobile/model/detail/margin/6101"));

        // The cold index lists its own model's rows and stays locked without it.
        AiColdIndexActivity cold = Robolectric.buildActivity(AiColdIndexActivity.class).setup().get();
        RecyclerView history = cold.findViewById(R.id.rv_history_index);
        assertNotNull("the cold-index history did not load", await(() -> history.getAdapter().getItemCount() == 3));
        assertEquals(2, ((RecyclerView) cold.findViewById(R.id.rv_index)).getAdapter().getItemCount());
        // The cold index has 3 history rows and 2 current ones, and stays locked for this user.
        assertEquals(View.VISIBLE, cold.findViewById(R.id.v_lock).getVisibility());

        // The diff and Poisson screens list today's picks and the finished history, locked too.
        for (Class<? extends Activity> type : java.util.Arrays.asList(AIDiffDataActivity.class, AiSbArrayDataActivity.class)) {
            // Both remaining screens must list 2 rows today and some history, with the lock shown.
            Activity other = Robolectric.buildActivity(type).setup().get();
            RecyclerView today = other.findViewById(R.id.rv_index), past = other.findViewById(R.id.rv_history_index);
            assertNotNull(type + " did not list its rows", await(() -> today.getAdapter().getItemCount() == 2 && past.getAdapter().getItemCount() > 0));
            assertEquals(View.VISIBLE, other.findViewById(R.id.v_lock).getVisibility());
        }

        // A visitor is sent to log in.
        PsimUserInstance.getInstance().setUserInfo(null);
        // With the in-memory user cleared, the rows still load, but a tap must open login.
        AIMarginDataActivity visitor = Robolectric.buildActivity(AIMarginDataActivity.class).setup().get();
        RecyclerView visitorRows = visitor.findViewById(R.id.rv_index);
        assertNotNull(await(() -> visitorRows.getAdapter().getItemCount() == 3));
        tapRow(visitorRows, 0);
        assertNotNull("a visitor's tap did not ask for a login", started(PSimPhoneLoginActivity.class));
    }

    @Test
    public void packageIsBoughtWithTheBalanceAndNotWithTooLittle() throws Exception {
        backend.accounts.register("aibuyer", "pass1234");
        // Worked number: the 38 package paid from 50 leaves 12. That balance is checked after
        // paying and again after the refused second order.
        backend.accounts.credit("aibuyer", 50);
        LiveRoomJobTest.homeAs("aibuyer");
        // The order centre points out unused coupons, so the test waits until home has published
        // them in PsimApp.enquityList.
        assertNotNull("the home did not publish the user's coupons", await(() -> PsimApp.enquityList.getValue() != null));
        AIMarginDataActivity screen = Robolectric.buildActivity(AIMarginDataActivity.class).setup().get();
        AccountJobTest.tap(screen, R.id.v_order);
        PSimAiOrderDialog offer = shown(screen.getSupportFragmentManager(), PSimAiOrderDialog.class);
        assertNotNull(offer);
        offer.getDialog().findViewById(R.id.tv_confirm).performClick();
        Intent open = started(PSimAiOrderCenterActivity.class);
        assertNotNull("the offer did not open the order centre", open);
        PSimAiOrderCenterActivity centre = Robolectric.buildActivity(PSimAiOrderCenterActivity.class, open).setup().get();
        RecyclerView packs = centre.findViewById(R.id.rv_pac);
        assertNotNull("the margin packages did not load", await(() -> packs.getAdapter().getItemCount() == 2));
        assertEquals("￥38元", ((TextView) centre.findViewById(R.id.tv_price)).getText().toString());
        TextView tip = centre.findViewById(R.id.tv_tip);
        assertEquals("暂未开通 Margin 会员，暂时无法享受会员权益", tip.getText().toString());

        TextView terms = centre.findViewById(R.id.tv_contract_tip);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertNotNull("the terms did not open", started(PSimWebWithDataActivity.class));

        // The unused margin coupon is pointed out first; going on leads to the order.
        AccountJobTest.tap(centre, R.id.tv_confirm);
        EnquityTipDialog clash = await(() -> (EnquityTipDialog) centre.getSupportFragmentManager().findFragmentByTag("enquityTipDialog"));
        assertNotNull("the unused coupon was not pointed out", clash);
        clash.getDialog().findViewById(R.id.tv_close).performClick();
        OrderConfirmDialog confirm = shown(centre.getSupportFragmentManager(), OrderConfirmDialog.class);
        assertNotNull("the order confirmation did not open", confirm);
        confirm.getDialog().findViewById(R.id.tv_confirm).performClick();
        // Payment is checked on the backend: 50 - 38 = 12.
        assertNotNull("the order was not paid", await(() -> backend.accounts.balance("aibuyer") == 12));
        // The subscription must end 30 days from today, and the same date string must appear in
        // the status reply and on the margin screen.
        String end = PsimDateUtil.geAfterTodayyyyyMMdd(30);
        assertTrue(status("4"), status("4").contains("\"is_subscribed\":true") && status("4").contains(end));
        // The margin screen opened earlier must unlock by itself, without being rebuilt.
        assertNotNull("the margin screen did not unlock", await(() -> screen.findViewById(R.id.v_lock).getVisibility() == View.GONE));
        TextView memberDate = screen.findViewById(R.id.tv_member_date);
        assertEquals("the member's end date is not shown", View.VISIBLE, memberDate.getVisibility());
        assertEquals("会员截止" + end + "到期", memberDate.getText().toString());
        // The order centre finishes itself after the payment.
        assertNotNull(await(centre::isFinishing));

        // Too little balance: the order is refused and the top-up is offered.
        PSimAiOrderCenterActivity second = Robolectric.buildActivity(PSimAiOrderCenterActivity.class, open).setup().get();
        TextView secondTip = second.findViewById(R.id.tv_tip);
        // A second centre built from the same intent now shows the renewal tip with the end date.
        assertNotNull(await(() -> secondTip.getText().toString().equals(end + "到期，续费后有效期顺延")));
        AccountJobTest.tap(second, R.id.tv_confirm);
        EnquityTipDialog toCentre = await(() -> (EnquityTipDialog) second.getSupportFragmentManager().findFragmentByTag("enquityTipDialog"));
        // Confirming the coupon tip this time opens the benefits centre instead of the order. The
        // test then waits for the tip to close before tapping confirm again.
        toCentre.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotNull("the coupon tip did not open the benefits centre", started(EnquityCenterActivity.class));
        await(() -> second.getSupportFragmentManager().findFragmentByTag("enquityTipDialog") == null);
        AccountJobTest.tap(second, R.id.tv_confirm);
        EnquityTipDialog clash2 = await(() -> (EnquityTipDialog) second.getSupportFragmentManager().findFragmentByTag("enquityTipDialog"));
        clash2.getDialog().findViewById(R.id.tv_close).performClick();
        shown(second.getSupportFragmentManager(), OrderConfirmDialog.class).getDialog().findViewById(R.id.tv_confirm).performClick();
        // With 12 left against a 38 package, the order is refused with the short-balance dialog
        // and the balance stays at 12.
        PSimAiOrderAmountDialog shortOf = shown(second.getSupportFragmentManager(), PSimAiOrderAmountDialog.class);
        assertNotNull("the short balance was not shown", shortOf);
        assertTrue(((TextView) shortOf.getDialog().findViewById(R.id.tv_title)).getText().toString().contains("余额不足"));
        assertEquals(12, backend.accounts.balance("aibuyer"));
        shortOf.getDialog().findViewById(R.id.tv_confirm).performClick();
        Intent topUp = started(PSimWebShopActivity.class);
        assertNotNull("the top-up page did not open", topUp);
        assertTrue(topUp.getStringExtra("jump_url").contains("/mobile/recharge"));
    }

    @Test
    public void couponIsUsedOnceAndSubscribesItsModel() throws Exception {
        Activity home = LiveRoomJobTest.homeAs("couponfan");
        home.findViewById(R.id.my_tab).performClick();
        PSimMyFragment my = await(() -> PurchaseJobTest.find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), PSimMyFragment.class));
        // The user starts with 2 unused coupons counted on the my tab and model 4 not subscribed.
        assertNotNull(await(() -> ((TextView) my.getView().findViewById(R.id.tv_enquity_tip)).getText().toString().equals("您有2张未使用的权益>")));
        Thread.sleep(900);
        my.getView().findViewById(R.id.ll_enquity_center).performClick();
        Intent open = started(EnquityCenterActivity.class);
        assertNotNull("the benefits centre did not open", open);
        EnquityCenterActivity centre = Robolectric.buildActivity(EnquityCenterActivity.class, open).setup().get();
        MyEnquityFragment coupons = await(() -> PurchaseJobTest.find(centre.getSupportFragmentManager().getFragments(), MyEnquityFragment.class));
        RecyclerView grid = coupons.getView().findViewById(R.id.rv_index);
        assertNotNull(await(() -> grid.getAdapter().getItemCount() == 3));
        assertTrue(status("4").contains("\"is_subscribed\":false"));

        tapRow(grid, 0);
        ReceiveVipDialog use = shown(coupons.getChildFragmentManager(), ReceiveVipDialog.class);
        assertNotNull("the coupon did not open", use);
        use.getDialog().findViewById(R.id.tv_confirm).performClick();
        // Using the coupon must subscribe model type 4 for 7 days. The status is polled until it
        // shows both the end date and is_subscribed true, and a failed fetch counts as not yet.
        assertNotNull("the coupon did not subscribe its model", await(() -> {
            try {
                return status("4").contains(PsimDateUtil.geAfterTodayyyyyMMdd(7)) && status("4").contains("\"is_subscribed\":true");
            } catch (Exception e) {
                return false;
            }
        }));

        // Coupon 901 used again straight through the API must be refused as already used.
        String again = PurchaseJobTest.get("/api/Coupons/useCoupon?coupon_id=901&token=" + PsimUserInstance.getInstance().getUserinfo().getToken());
        assertTrue(again, again.contains("优惠券已使用"));

        // The agent for the free VIP channel is reached in a private chat.
        tapRow(grid, 0);
        ReceiveVipDialog used = shown(coupons.getChildFragmentManager(), ReceiveVipDialog.class);
        used.getDialog().findViewById(R.id.tv_receive_tip).performClick();
        Intent chat = started(PSimChatActivity.class);
        assertNotNull("the agent chat did not open", chat);
        // The chat must open with id 20001.
        assertEquals("20001", ((PsimChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void freeRedFormClaimsSwitchHomeToTheRedForm() throws Exception {
        backend.accounts.register("claimfan", "pass1234");
        // Two free claims on the backend must appear at the top of the grid as a ticket of type
        // 1000 with count 2.
        backend.plans.freeClaims.put("claimfan", 2);
        Activity home = LiveRoomJobTest.homeAs("claimfan");
        home.findViewById(R.id.live_tab).performClick();
        BaoliaoFragment tab2 = await(() -> PurchaseJobTest.find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), BaoliaoFragment.class));
        View title = ChatSendJobTest.findText(tab2.getView().findViewById(R.id.mi_title), "模型");
        while (!title.hasOnClickListeners()) title = (View) title.getParent();
        title.performClick();
        androidx.viewpager.widget.ViewPager pages = tab2.getView().findViewById(R.id.vp_content);
        // Tab 2 is moved to page 1 first, so the later return to page 0 is a real change.
        assertEquals(1, pages.getCurrentItem());

        home.findViewById(R.id.my_tab).performClick();
        PSimMyFragment my = await(() -> PurchaseJobTest.find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), PSimMyFragment.class));
        // Waits until tab 2 is hidden and the my tab is showing before going on.
        assertNotNull(await(() -> !tab2.isVisible() && my.isVisible()));
        Thread.sleep(900);
        my.getView().findViewById(R.id.ll_enquity_center).performClick();
        EnquityCenterActivity centre = Robolectric.buildActivity(EnquityCenterActivity.class, started(EnquityCenterActivity.class)).setup().get();
        MyEnquityFragment coupons = await(() -> PurchaseJobTest.find(centre.getSupportFragmentManager().getFragments(), MyEnquityFragment.class));
        RecyclerView grid = coupons.getView().findViewById(R.id.rv_index);
        assertNotNull("no red-form ticket for the free claims", await(() -> {
            com.gallalio.simple.model.entity.Enquity first = grid.getAdapter().getItemCount() > 0 ? TaskAndBillsJobTest.rowOf(grid, 0) : null;
            return first != null && 1000 == first.getType() && "2".equals(first.getCount());
        }));

        tapRow(grid, 0);
        ReceiveVipDialog ticket = shown(coupons.getChildFragmentManager(), ReceiveVipDialog.class);
        assertEquals(centre.getString(R.string.redp_vip_dialog_title), ((TextView) ticket.getDialog().findViewById(R.id.tv_title)).getText().toString());
        ticket.getDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the ticket must finish the benefits centre at once and bring home back to tab
        // 2, on page 0, with 红单 highlighted again.
        assertTrue("the benefits centre stayed open", centre.isFinishing());
        assertNotNull("home did not switch to tab 2", await(() -> tab2.isVisible() && !my.isVisible()));
        assertEquals("tab 2 is not on the red form", 0, pages.getCurrentItem());
        View strip = tab2.getView().findViewById(R.id.mi_title);
        assertEquals("红单 did not take the highlight back", strip.getResources().getColor(R.color.theme_bg), ChatSendJobTest.findText(strip, "红单").getCurrentTextColor());
        // PsimApp.handleSwitchRedformEvent must be false again once the switch is done.
        assertFalse(PsimApp.handleSwitchRedformEvent);
    }
}
