/*
 * Hosts a micro-video fragment in the fl_trends container, with the base title hidden and a back
 * control that finishes the screen. initData runs the setup, and initFragment adds the fragment
 * only when the container is empty.
 */
package com.gallalio.simple.ui.act;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.ui.fragment.PSimMicroVideoFragment;

import ka.ee.srr.R;

public class ShortVideoHomeActivity extends PSimBase2Activity {

    private void initFragment(){
        PSimMicroVideoFragment microVideoFragment = new PSimMicroVideoFragment();
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment into the container,
        // and adding another would stack two video lists.
        if (fm.findFragmentById(R.id.fl_trends) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Uses add, not replace; skipped when a restored fragment is already in the container.
        transaction.add(R.id.fl_trends, microVideoFragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_videl_list;
    }

    @Override
    protected void initData() {
        hidePsimBaseTitle(true);
        initFragment();
        findViewById(R.id.rl_back2).setOnClickListener(v -> {
            finish();
        });
    }


}
