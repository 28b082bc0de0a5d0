/*
 * Shows a vertical list of match entries handed in through the fragment arguments, and opens a web
 * page for a tapped entry in PSimWebShopActivity. newInstance stores the list under "Data".
 * initView registers with EventBus, attaches a PSimHomePresenter, reads the list back and then
 * calls initMatchList, which needs rv_index already bound. The click handler builds the page URL
 * from a service prefix, the match id, and device and app details, and adds the user's id and
 * token when a second login check passes. onDestroy unregisters from EventBus.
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
import com.gallalio.simple.model.entity.PSimColdMatchData;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.ui.adapter.PSimAiIndexAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiColdIndexVPFragment extends PSimBaseMvpFragment<PSimHomePresenter>implements PSimHomeContract.View  {
    @BindView(R.id.rv_index)
    RecyclerView rv_index;
    private PSimAiIndexAdapter pSimMatchAdapter;
    /**
     * Starts empty so initMatchList has a list to submit when the arguments carry no "Data" entry.
     */
    private ArrayList<PSimColdMatchData> matchLists =new ArrayList<>();

    private void initMatchList() {

        pSimMatchAdapter = new PSimAiIndexAdapter();
        // The click handler looks entries up in matchLists by adapter position, so this field must
        // stay the same list that is submitted here.
        pSimMatchAdapter.submitList(matchLists);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_index.setLayoutManager(manager);
        pSimMatchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Repeated taps that isFastClick reports as too quick are dropped, so one tap does not
            // open several pages.
            if (isFastClick()) {
                return;
            }
            // A visitor who fails visitorIsLogin gets a toast and no page.
            if(!PsimUserInstance.getInstance().visitorIsLogin()){
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            // For match id 123 on API level 33, getSkinH5Url receives AI_COLDINDEX + "123", and
            // "&system_ver=33" is appended to its result.
            String gameUrl = PsimMatchUtils.getSkinH5Url(PSimAPIService.AI_COLDINDEX+matchLists.get(position).getMatch_id())+ "&system_ver=" + Build.VERSION.SDK_INT;
            // Without visitorIsLogin2 the URL carries no uid or token.
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                gameUrl += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
            }
            // mobile_model is brand and model joined with no separator.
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


    /**
     * Serializes the list under "Data", the key initView reads back.
     */
    public static AiColdIndexVPFragment newInstance(ArrayList<PSimColdMatchData> bs) {
        Bundle args = new Bundle();
        AiColdIndexVPFragment fragment = new AiColdIndexVPFragment();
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
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new presenter is created and attached on every initView call.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // The default empty list is replaced only when the key is present.
        if (getArguments() != null&& getArguments().containsKey("Data")) {
            matchLists = (ArrayList<PSimColdMatchData>) getArguments().getSerializable("Data");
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

}
