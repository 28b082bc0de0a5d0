/*
 * Lists match entries from the fragment arguments and, on tap, either opens a per-match web page
 * or offers a PSimAiOrderDialog. The choice depends on the isMember flag. initView registers with
 * EventBus, attaches a PSimHomePresenter, requests the user's status for type "4" when
 * visitorIsLogin2 passes, then builds the list. The presenter's answer arrives in getAiUserStatus,
 * which sets isMember, and a PSimLoginChangeBus event requests the status again. Taps pass a
 * rapid-tap check and a login check first. Members then get a URL built from the AI_MARGIN prefix,
 * the match id, and device and app details, with uid and token when visitorIsLogin2 passes.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.event.SkinChangeEvent;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimAiOrderDialog;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.entity.PSimAIUserStatus;
import com.gallalio.simple.model.entity.PSimMarginMatchData;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.ui.adapter.PSimAiMarginAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiMarginVPFragment extends PSimBaseMvpFragment<PSimHomePresenter>implements PSimHomeContract.View  {
    @BindView(R.id.rv_index)
    RecyclerView rv_index;
    private PSimAiMarginAdapter pSimMatchAdapter;
    private ArrayList<PSimMarginMatchData> matchLists =new ArrayList<>();
    /**
     * False until a status response arrives. If visitorIsLogin2 fails at initView and no login
     * event follows, it stays false, so taps show the order dialog.
     */
    private boolean isMember;

    private void initMatchList() {

        pSimMatchAdapter = new PSimAiMarginAdapter();
        // The click handler indexes matchLists by adapter position, so this must be the same list.
        pSimMatchAdapter.submitList(matchLists);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_index.setLayoutManager(manager);
        pSimMatchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Suppresses taps that isFastClick reports as too quick.
            if (isFastClick()) {
                return;
            }
            if (matchLists == null || matchLists.size() < position) {
                return;
            }
            // The login check comes before the membership check, so a logged-out visitor sees the
            // toast rather than the dialog.
            if(!PsimUserInstance.getInstance().visitorIsLogin()){
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            // non-members are offered the subscription dialog instead of the page
            if (!isMember) {
                PSimAiOrderDialog aiOrderDialog = new PSimAiOrderDialog();
                Bundle bundle = new Bundle();
                // "4" is the same type string passed to getAiUserStatus in this fragment.
                bundle.putString("aiType", "4");
                aiOrderDialog.setArguments(bundle);
                // The dialog is hosted in the child fragment manager under the base class's
                // logTag.
                aiOrderDialog.show(getChildFragmentManager(),logTag);
                return;
            }
            // For match id 55 on API level 31, getSkinH5Url receives AI_MARGIN + "55", and
            // "&system_ver=31" follows.
            String gameUrl = PsimMatchUtils.getSkinH5Url(PSimAPIService.AI_MARGIN+matchLists.get(position).getMatch_id())+ "&system_ver=" + Build.VERSION.SDK_INT;
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                gameUrl += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
            }
            // mobile_model joins brand and model with no separator.
            gameUrl = gameUrl +"&app_ver=" + PsimCommonUtils.getVersion(getActivity()) + "&mobile_model=" + Build.BRAND + Build.MODEL;
            Intent intent = new Intent(getActivity(), PSimWebShopActivity.class);
            intent.putExtra("jump_url", gameUrl);
            startActivity(intent);
        });
        rv_index.setAdapter(pSimMatchAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchSkinEvent(SkinChangeEvent event) {



    }


    public static AiMarginVPFragment newInstance(ArrayList<PSimMarginMatchData> bs) {
        Bundle args = new Bundle();
        AiMarginVPFragment fragment = new AiMarginVPFragment();
        args.putSerializable("Data", bs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cold_index_vp_psim;
    }

    @Override
    protected void initView( View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // The status request is sent only when visitorIsLogin2 passes, and its result is delivered
        // to getAiUserStatus.
        if(PsimUserInstance.getInstance().visitorIsLogin2()){
            ((PSimHomePresenter)presenter).getAiUserStatus("4");
        }
        if (getArguments() != null) {
            // Replaces the default list whenever arguments exist.
            matchLists = (ArrayList<PSimMarginMatchData>) getArguments().getSerializable("Data");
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
    public void onErrOcurred(Throwable t) {
        hidePSimProgress();
    }

    @Override
    public void getAiUserStatus(String type, PSimAIUserStatus aiIndexUserStatus) {
        // Each response overwrites the flag, so a refresh after a login change takes effect on the
        // next tap.
        isMember = aiIndexUserStatus.getIs_subscribed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(PSimLoginChangeBus loginChangeBus) {
        // The null check covers events that arrive before initView has created the presenter.
        // After that, the status is requested again without checking login state.
        if(presenter!=null)
        ((PSimHomePresenter)presenter).getAiUserStatus("4");
    }

}
