/*
 * Shows a list of MasterInfo entries, passed in through the fragment arguments, as a four-column
 * grid, and opens MasterInfoActivity for a tapped entry. newInstance stores the list under "Data".
 * initView registers on EventBus, attaches a PSimHomePresenter, reads the list back and then
 * builds the grid, so the list is in place before the adapter receives it. onDestroy unregisters
 * from EventBus.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.event.SkinChangeEvent;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.MasterInfo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.MasterInfoActivity;
import com.gallalio.simple.ui.adapter.VPMasterAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterVPFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    private VPMasterAdapter pSimMasterAdapter;
    /**
     * Stays empty when no "Data" argument is present. Otherwise initView replaces it before
     * initMatchList runs.
     */
    private ArrayList<MasterInfo> masterLists = new ArrayList<>();

    @BindView(R.id.rv_index)
    RecyclerView rv_index;

    private void initMatchList() {
        pSimMasterAdapter = new VPMasterAdapter();
        // The adapter gets the same list object that the click handler indexes, so position i in
        // the grid maps to masterLists.get(i).
        pSimMasterAdapter.submitList(masterLists);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rv_index.setLayoutManager(manager);

        // Checks run in order (fast click, then login, then a hidden profile) and each one returns
        // early, so the activity starts only when all three pass.
        pSimMasterAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (isFastClick()) {
                return;
            }
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            // Only the exact string "0" blocks the tap, with a toast saying the master has hidden
            // their personal page. A null or any other value falls through and opens the page.
            if ("0".equals(masterLists.get(i).getIs_master_has_detail())){
                PsimToastUtils.showT("该大师隐藏了个人主页");
                return;
            }
            Intent intent = new Intent(getActivity(),MasterInfoActivity.class);
            // The receiving activity reads the selected master's id from the "user_id" extra.
            intent.putExtra("user_id",masterLists.get(i).getUser_id());
            startActivity(intent);

        });

        rv_index.setAdapter(pSimMasterAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cold_index_vp_psim;
    }

    //静态方法创建fragment
    public static MasterVPFragment newInstance(ArrayList<MasterInfo> masterInfos) {
        MasterVPFragment fragment = new MasterVPFragment();
        Bundle bundle = new Bundle();
        // The list is stored as a Serializable and cast back to ArrayList<MasterInfo> in initView.
        bundle.putSerializable("Data", masterInfos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // Without the "Data" key the grid shows the empty default list.
        if (getArguments() != null && getArguments().containsKey("Data")) {

            masterLists = (ArrayList<MasterInfo>) getArguments().getSerializable("Data");
        }
        initMatchList();
    }


    @Override
    public void onDestroy() {
        hidePSimProgress();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchSkinEvent(SkinChangeEvent eventBus) {

    }
}
