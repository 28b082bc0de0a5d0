package com.gallalio.simple.ui.act;

import static com.gallalio.simple.ui.act.AccountJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.model.entity.RedFormPlans;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import ka.ee.srr.R;

/**
 * The expert plans of one match, 20 a page: with more published than a page holds, pulling up at
 * the end of the list loads the second page after the first, and a published plan opens and is
 * bought. Its own class, as the plans published
 * here would change the other red-form tests' counts on the shared stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchPlanPagesJobTest extends JobTest {
    @Test
    public void aMatchWithMorePlansThanAPageLoadsTheSecondPage() throws Exception {
        for (int i = 10; i < 30; i++) backend.redForm.publish("5104", "60" + i, "2026-12-10 10:" + i + ":00");
        SPUtils.getInstance().put("CUR_API_LINE", backend.url());
        backend.accounts.register("pager1", "pw");
        backend.accounts.credit("pager1", 10);
        PurchaseJobTest.logIn("pager1", "pw");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MasterMatchInfoActivity.class)
                .putExtra("match_id", "3201").putExtra("sport_id", 1).putExtra("matchroomID", "matchroom_3201");
        FragmentActivity match = Robolectric.buildActivity(MasterMatchInfoActivity.class, open).setup().get();
        RecyclerView plans = match.findViewById(R.id.rv);
        assertNotNull("the first page did not load", await(() -> plans.getAdapter().getItemCount() == 20));

        // The pull-up at the end of the list, as the refresh layout reports it.
        pullUp(match.findViewById(R.id.refreshLayout));
        assertNotNull("the second page did not load", await(() -> plans.getAdapter().getItemCount() == 22));
        List<String> ids = RedFormJobTest.shown(plans, (RedFormPlans p) -> p.getPlan_id());
        assertEquals("the first page starts with the newest", "5101", ids.get(0));
        assertEquals("the second page holds the two oldest", java.util.Arrays.asList("6011", "6010"), ids.subList(20, 22));

        // A published plan opens with its detail and is bought like a seeded one.
        RedFormJobTest.row(plans, ids.indexOf("6029")).performClick();
        Intent plan = AccountJobTest.started(PSimSchemeBuyActivity.class);
        assertEquals("6029", plan.getStringExtra("plan_id"));
        PSimSchemeBuyActivity page = Robolectric.buildActivity(PSimSchemeBuyActivity.class, plan).setup().get();
        assertNotNull("the published plan's detail did not load", await(() -> page.planDetail));
        PurchaseJobTest.payWithBalance(page);
        assertNotNull("the published plan was not bought", await(() -> "1".equals(page.planDetail.getIs_purchased())));
        assertEquals(4, backend.accounts.balance("pager1"));
    }

    /** The pull-up at the end of a list, as the refresh layout reports it to its listener. */
    static void pullUp(SmartRefreshLayout pull) throws Exception {
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(pull)).onLoadMore(pull);
    }
}
