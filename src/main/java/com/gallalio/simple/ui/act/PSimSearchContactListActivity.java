/*
 * Shows a screen whose layout hosts a single PSimSearchContactFragment, added in initData only
 * when the container holds no fragment yet, with the base title bar hidden.
 */
package com.gallalio.simple.ui.act;

import android.os.Bundle;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.ui.fragment.PSimSearchContactFragment;

import ka.ee.srr.R;

public class PSimSearchContactListActivity extends PSimBaseActivity {

     /**
      * 添加联系人搜索页面
      */
     private void initFragment()
     {
         // Adds the fragment unless one is already there. The container R.id.fl_contact must
         // exist in activity_contact_list_psim.
         if (getSupportFragmentManager().findFragmentById(R.id.fl_contact) == null)
         getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_contact, new PSimSearchContactFragment()).commit();

     }
    @Override
    public void onErrOcurred(Throwable ex) {

    }

    @Override
    protected int getContentLayout() {
        // This layout has to provide the fl_contact container that initFragment adds the fragment
        // into.
        return R.layout.activity_contact_list_psim;
    }

     @Override
     protected void initViews() {

     }

      @Override
       protected void initData() {
              // The fragment is added here; if fl_contact already holds a fragment, no second one
              // is added.
              initFragment();
       }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base title bar is hidden once the base activity has
        // done its setup.
        hideBaseTitle(true);
    }

}
