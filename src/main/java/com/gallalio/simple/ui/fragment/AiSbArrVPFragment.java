/*
 * Shows match entries from the fragment arguments in a vertical RecyclerView and opens a per-match
 * web page in PSimWebShopActivity when one is tapped. newInstance stores the list under "Data".
 * initView registers with EventBus, attaches a PSimHomePresenter, restores the list and calls
 * initMatchList. The click handler passes a rapid-tap check and a login check, then builds the URL
 * from the AI_SBARR prefix, the match id, system and app versions and the device model. It adds
 * uid and token only when visitorIsLogin2 passes.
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
import com.gallalio.simple.model.entity.PSimSBRangeHitData;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.ui.adapter.PSimAiBsAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiSbArrVPFragment extends PSimBaseMvpFragment<PSimHomePresenter>implements PSimHomeContract.View  {
    @BindView(R.id.rv_index)
    RecyclerView rv_index;
    private PSimAiBsAdapter pSimMatchAdapter;
    /**
     * Read by adapter position in the click handler, so it must match the submitted list.
     */
    private ArrayList<PSimSBRangeHitData> matchLists =new ArrayList<>();

    private void initMatchList() {

        pSimMatchAdapter = new PSimAiBsAdapter();
        // The same list object read in the click handler is handed to the adapter.
        pSimMatchAdapter.submitList(matchLists);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_index.setLayoutManager(manager);
        pSimMatchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores taps arriving too soon after a previous one.
            if (isFastClick()) {
                return;
            }
            // A visitor failing visitorIsLogin sees a toast and stays on the list.
            if(!PsimUserInstance.getInstance().visitorIsLogin()){
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            // With match id 9 on API level 29, getSkinH5Url receives AI_SBARR + "9", and
            // "&system_ver=29" is appended.
            String gameUrl = PsimMatchUtils.getSkinH5Url(PSimAPIService.AI_SBARR+matchLists.get(position).getMatch_id())+ "&system_ver=" + Build.VERSION.SDK_INT;
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                // User id and token are added only after the second login check.
                gameUrl += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
            }
            // Brand and model go into mobile_model back to back.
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
     * Stores the list as Serializable under "Data" for initView to read.
     */
    public static AiSbArrVPFragment newInstance(ArrayList<PSimSBRangeHitData> bs) {
        Bundle args = new Bundle();
        AiSbArrVPFragment fragment = new AiSbArrVPFragment();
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
        // Skips registering a second time, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // Restores the list whenever arguments are present.
        if (getArguments() != null ) {
            matchLists = (ArrayList<PSimSBRangeHitData>) getArguments().getSerializable("Data");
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
        // On a presenter error, only the progress indicator is hidden.
        hidePSimProgress();
    }

}
