/*
 * Shows a group's announcement list. It reads groupId and isAdmin from the intent, sets the title,
 * and puts a PSimGroupAnnouceListFragment built from those two values into fl_contact. For admins,
 * a publish action in the title bar opens PSimCreateAnnouceActivity with the same groupId.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.ui.fragment.PSimGroupAnnouceListFragment;

import ka.ee.srr.R;

public class PSimGroupAnnoucListActivity extends PSimBase2Activity {
    String groupId;
    boolean isAdmin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list_psim;
    }

    @Override
    protected void initData() {
        // With no extras, both fields keep their defaults: groupId is null and isAdmin is false.
        // In that case the publish action is not set up and the fragment gets those defaults.
        if(getIntent().getExtras()!=null){
            groupId = getIntent().getStringExtra("groupId");
            isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        }
        hidePsimBaseTitle(false);
        setBasePsimTitle("群公告列表");
        if (isAdmin) {
            // tv_other is set up and shown only for admins. Otherwise it is left exactly as the
            // base activity set it.
            tv_other.setText("发布");
            tv_other.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tv_other.setTextColor(getResources().getColor(R.color.theme_bg));
            tv_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PSimGroupAnnoucListActivity.this, PSimCreateAnnouceActivity.class)
                    .putExtra("groupId",groupId));
                }
            });
            tv_other.setVisibility(View.VISIBLE);
        }
        initFragment();
    }


    /**
     * Uses add rather than replace, and adds only while fl_contact holds no fragment.
     */
    private void initFragment() {
        // After the activity is recreated, the fragment manager puts the earlier fragment back
        // into fl_contact. This check stops a second copy from being added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_contact) == null)
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_contact,
                        PSimGroupAnnouceListFragment.newInstance(groupId, isAdmin)
                ).commit();
    }
}
