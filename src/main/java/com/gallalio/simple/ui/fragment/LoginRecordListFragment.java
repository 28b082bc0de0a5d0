/*
 * Shows a group member's login records as a vertical list. newInstance stores any Serializable
 * under "groupMemberInfoData". initView casts it back to GroupMemberInfoData and, when present,
 * submits its getLogin_logs list to an ItemLoginRecordAdapter on rv_result.
 */
package com.gallalio.simple.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.GroupMemberInfoData;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.ItemLoginRecordAdapter;

import java.io.Serializable;

import ka.ee.srr.R;

public class LoginRecordListFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.rv_result)
    RecyclerView rv_result;

    GroupMemberInfoData memberInfo = null;

    ItemLoginRecordAdapter recordAdapter;

    /**
     * Takes any Serializable, but initView casts it to GroupMemberInfoData, so passing another
     * type throws ClassCastException when the view is set up.
     */
    public static LoginRecordListFragment newInstance(Serializable s) {
        LoginRecordListFragment loginRecordListFragment = new LoginRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupMemberInfoData", s);
        loginRecordListFragment.setArguments(bundle);
        return loginRecordListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_record_psim;
    }

    @Override
    protected void initView(View view) {
        if (null != getArguments()) {
            memberInfo = (GroupMemberInfoData) getArguments().getSerializable("groupMemberInfoData");
        }
        // Without the argument, the RecyclerView gets neither a layout manager nor an adapter and
        // shows nothing.
        if (memberInfo != null) {
            recordAdapter = new ItemLoginRecordAdapter();
            recordAdapter.submitList(memberInfo.getLogin_logs());

            // The orientation is vertical and not reversed, so the first log in the list appears
            // at the top.
            rv_result.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_result.setAdapter(recordAdapter);
        }
    }

    /**
     * Errors only dismiss the progress indicator.
     */
    @Override
    public void onErrOcurred(Throwable t) {
        hidePSimProgress();
    }


}
