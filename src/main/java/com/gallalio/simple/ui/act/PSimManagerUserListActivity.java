/*
 * Puts a single PSimGroupUserFragment into the fl_contact container of the contact-list layout and
 * sets the screen title. Because of the null check on fl_contact, an activity recreated by the
 * system keeps its restored fragment instead of adding a second one.
 */
package com.gallalio.simple.ui.act;

import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.ui.fragment.PSimGroupUserFragment;

import ka.ee.srr.R;

/**
 * Hosts the group's manager list (PSimGroupUserFragment) for the "groupId" extra.
 */
public class PSimManagerUserListActivity extends PSimBase2Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list_psim;
    }

    @Override
    protected void initData() {
        setBasePsimTitle("群管理员");
        if (getSupportFragmentManager().findFragmentById(R.id.fl_contact) == null)
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_contact, PSimGroupUserFragment.newInstance(getIntent().getStringExtra("groupId")))
                .commit();
    }
}
