/*
 * Hosts RechargeDetailFragment in fl_contact and passes it the order_id extra. The
 * findFragmentById check stops a fragment restored after recreation from being added a second
 * time.
 */
package com.gallalio.simple.ui.act;

import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.ui.fragment.RechargeDetailFragment;

import ka.ee.srr.R;

/**
 * 充值详情：RechargeDetailFragment 按 extra "order_id" 加载
 */
public class RechargeDetailActivity extends PSimBase2Activity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list_psim;
    }

    @Override
    protected void initData() {
        setBasePsimTitle("充值详情");
        if (getSupportFragmentManager().findFragmentById(R.id.fl_contact) == null)
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_contact, RechargeDetailFragment.newInstance(getIntent().getStringExtra("order_id"))).commit();
    }
}
