/*
 * Shows the balance screen by placing BalanceFragment in fl_contact, under a titled header whose
 * right-hand text opens RechargeRecordActivity.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.ui.fragment.BalanceFragment;

import ka.ee.srr.R;

/**
 * 余额
 */
public class BalanceActivity extends PSimBase2Activity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list_psim;
    }

    @Override
    protected void initData() {
        initFragment();
    }

    /**
     * 将余额页面BalanceFragment添加到fl_contact当中
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.fl_contact) instanceof BalanceFragment) {
            return;
        }
        // commit() schedules the add for later, so the fragment cannot be found in fl_contact
        // until the transaction runs.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BalanceFragment contactDetailFragment = new BalanceFragment();
        // The fragment is added only when no instance was restored from saved state.
        transaction.add(R.id.fl_contact, contactDetailFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tv_other is configured only after super.onCreate returns; it turns into a grey "充值记录"
        // link.
        hidePsimBaseTitle(false);
        setBasePsimTitle("余额");
        tv_other.setText("充值记录");
        tv_other.setTextColor(getResources().getColor(R.color.color_999999));
        tv_other.setVisibility(View.VISIBLE);
        // Tapping the header text opens the recharge record list on top of this screen.
        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BalanceActivity.this, RechargeRecordActivity.class));
            }
        });
    }
}
