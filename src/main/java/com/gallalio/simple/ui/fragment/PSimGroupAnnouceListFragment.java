/*
 * Lists a group's announcements and reloads them when one is created or pinned. initView registers
 * with EventBus, attaches a PSimHomePresenter, reads groupId and isAdmin from the arguments and
 * asks for group info. getGroupInfo then stores the chat group id and requests the announcements,
 * which getAnnouncements submits to the adapter. Both event handlers and the pin reply reuse
 * chatGroupId, so they depend on group info having arrived first. Registration is undone in
 * onDestroy.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.gallalio.common.event.CreateAnnoucSuccessEvent;
import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PinAnnouceEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimAnnoucDetailActivity;
import com.gallalio.simple.ui.adapter.GroupAnnouceAdapter;
import com.gallalio.simple.util.PsimToastUtils;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimGroupAnnouceListFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.v_empty)
    View v_empty;
    List<GroupAnnounce> announcements = new ArrayList<>();
    @BindView(R.id.rv_result)
    RecyclerView rv_result;
    GroupAnnouceAdapter announceAdapter;
    private boolean isAdmin;
    String groupId;
    String chatGroupId;
    /**
     * The arguments carry these values across re-creation; isAdmin is handed to the adapter in
     * initView.
     */
    public static PSimGroupAnnouceListFragment newInstance(String groupId,boolean isAdmin) {
        PSimGroupAnnouceListFragment fragment = new PSimGroupAnnouceListFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putBoolean("isAdmin", isAdmin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_user_psim;
    }

    @Override
    protected void initView(View view) {
        // The guard keeps a re-run of initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
            isAdmin = getArguments().getBoolean("isAdmin");
        }
        announceAdapter = new GroupAnnouceAdapter();
        announceAdapter.setAdmin(isAdmin);
        // The adapter starts on the empty list; getAnnouncements later swaps in the server list.
        announceAdapter.submitList(announcements);
        announceAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Position is checked against the current list, which getAnnouncements may have
            // replaced. A valid, non-null item opens PSimAnnoucDetailActivity with the item under
            // the extra "groupAnnounce".
            if (announcements!=null&&announcements.size()>position){
                GroupAnnounce groupAnnounce = announcements.get(position);
                if (groupAnnounce!=null){
                    startActivity(new Intent(getActivity(),PSimAnnoucDetailActivity.class).putExtra("groupAnnounce",groupAnnounce));
                }
            }
        });
        rv_result.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_result.setAdapter(announceAdapter);
        // The second argument is the literal "Admin"; the reply arrives in getGroupInfo.
        presenter.getGroupInfo(groupId,"Admin");
    }

    @Override
    public void onErrOcurred(Throwable t) {
        hidePSimProgress();
    }

    @Override
    public void getGroupInfo(PSimBaseResponse<GroupInfoData> response) {
        // A failed or empty reply leaves chatGroupId unset, and no announcements are requested.
        if (response!=null&&response.isSuccess()&&response.getData()!=null){
            GroupInfoData groupInfoData = response.getData();
            chatGroupId = groupInfoData.getChat_group_id();
            presenter.getAnnouncements(chatGroupId);
        } 
    }

    @Override
    public void getAnnouncements(PSimBaseResponse<ArrayList<GroupAnnounce>> response) {
        if (response!=null&&response.isSuccess()&&response.getData()!=null){
            // The field is replaced, not filled, so the click handler reads the same list the
            // adapter shows.
            announcements = response.getData();
            announceAdapter.submitList(announcements);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateAnnoucSuccessEvent(CreateAnnoucSuccessEvent event){
        presenter.getAnnouncements(chatGroupId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPinAnnouceEvent(PinAnnouceEvent event){
        // Pin requests go through the presenter, and the result comes back in pinAnnouncement.
        presenter.pinAnnouncement(event.getAnnoucement_id(),event.getAction());
    }

    @Override
    public void pinAnnouncement(PSimBaseResponse response) {
        // A failure shows the server message as a toast. The list is reloaded either way so it
        // matches the server.
        if (!response.isSuccess()){
            PsimToastUtils.showT(response.getMsg());
        }
        presenter.getAnnouncements(chatGroupId);
    }
}
