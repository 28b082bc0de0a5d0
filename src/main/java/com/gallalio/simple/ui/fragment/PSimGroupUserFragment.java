/*
 * Shows the member list of a group. initView registers with EventBus, attaches a
 * PSimHomePresenter, reads groupId from the arguments and requests group info. getGroupInfo copies
 * the member list into the adapter's backing list. EventBus registration lasts until onDestroy.
 */
package com.gallalio.simple.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.model.GroupInfoData;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PsimAttendChangeEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.GroupManagerUserAdapter;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimGroupUserFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * Raw list kept as the adapter's source; getGroupInfo refills it in place rather than
     * replacing it.
     */
    List members = new ArrayList<>();
    @BindView(R.id.rv_result)
    RecyclerView rv_result;
    GroupManagerUserAdapter memberAdapter;
    String groupId;

    /**
     * groupId travels in the arguments so it is available again in initView.
     */
    public static PSimGroupUserFragment newInstance(String groupId) {
        PSimGroupUserFragment fragment = new PSimGroupUserFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_user_psim;
    }

    @Override
    protected void initView(View view) {
        // Checked first because EventBus throws on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
        }
        memberAdapter = new GroupManagerUserAdapter();
        memberAdapter.submitList(members);
        rv_result.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_result.setAdapter(memberAdapter);
        // Passes the literal "Admin" as the second argument; the reply lands in getGroupInfo.
        presenter.getGroupInfo(groupId,"Admin");
    }

    @Override
    public void onErrOcurred(Throwable t) {
        hidePSimProgress();
    }

    @Override
    public void getGroupInfo(PSimBaseResponse<GroupInfoData> response) {
        // An unsuccessful or empty reply leaves the current list as it was.
        if (response!=null&&response.isSuccess()&&response.getData()!=null){
            GroupInfoData groupInfoData = response.getData();
            boolean isAdmin = "Admin".equals(groupInfoData.getCurrent_member_role());
            boolean isOwner = "Owner".equals(groupInfoData.getCurrent_member_role());
            // Clear then addAll keeps the same list object, and submitList hands it to the adapter
            // again.
            members.clear();
            members.addAll(groupInfoData.getMember_list());
            memberAdapter.submitList(members);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendChange(PsimAttendChangeEvent event){
    }

    @Override
    public void onDestroy() {
        // Unregisters after super.onDestroy so no further events reach this fragment.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
