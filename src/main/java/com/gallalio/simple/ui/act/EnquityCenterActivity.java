package com.gallalio.simple.ui.act;

import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.ui.fragment.MyEnquityFragment;

import java.util.ArrayList;

import ka.ee.srr.R;

/**
 * 我的权益：MyEnquityFragment 先显示 extra "Data" 里的列表，再由 getCouponsList 刷新
 */
public class EnquityCenterActivity extends PSimBase2Activity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list_psim;
    }

    @Override
    protected void initData() {
        setBasePsimTitle("我的权益");
        // Null when the extra is absent. The fragment is added only if fl_contact holds none, so a
        // recreated activity keeps the restored fragment.
        ArrayList<Enquity> data = (ArrayList<Enquity>) getIntent().getSerializableExtra("Data");
        // The fragment reads its list back from the arguments and needs one even when empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_contact) == null)
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_contact, MyEnquityFragment.newInstance(data != null ? data : new ArrayList<>())).commit();
    }
}
