/*
 * Hosts RechargeRecordFragment in fl_contact. The container is checked first, so a restored
 * fragment is not added again after the activity is recreated.
 */
package com.gallalio.simple.ui.act;

import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.ui.fragment.RechargeRecordFragment;

import ka.ee.srr.R;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends PSimBase2Activity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list_psim;
    }

    @Override
    protected void initData() {
        setBasePsimTitle("充值记录");
        if (getSupportFragmentManager().findFragmentById(R.id.fl_contact) == null)
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_contact, new RechargeRecordFragment()).commit();
    }
}
