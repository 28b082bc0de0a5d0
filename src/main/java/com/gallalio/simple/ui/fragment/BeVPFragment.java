/*
 * Shows one PushOrder.BeItems group as a titled two-column grid of its slip items. newInstance
 * packs the item and two status strings into the argument bundle, and initView unpacks them, sets
 * the title, then calls initMatchList to fill a BeItemAdapter. Taps on a cell are ignored when
 * isFastClick reports a repeat or when no visitor is logged in. The fragment registers with
 * EventBus and attaches a new presenter in initView, and it unregisters in onDestroy.
 */
package com.gallalio.simple.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.event.SkinChangeEvent;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PushOrder;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.BeItemAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeVPFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.rv_index)
    RecyclerView rv_index;

    @BindView(R.id.tv_be_title)
    TextView tv_be_title;

    private BeItemAdapter beItemAdapter;

    /**
     * Stays null when the arguments lack "Data"; initView then returns before the title or grid is
     * set.
     */
    private PushOrder.BeItems beItems = null;

    /**
     * Both status strings are only passed through to the adapter. They stay null when "Data" is
     * absent.
     */
    private String isPurchased;

    private String event_status;

    /**
     * Requires beItems to be non-null, and initView only calls this after its null check. The
     * adapter gets both status strings before the list, so they are already set when the slips are
     * submitted.
     */
    private void initMatchList() {
        beItemAdapter = new BeItemAdapter();
        beItemAdapter.setIsPurchased(isPurchased);
        beItemAdapter.setEvent_status(event_status);
        beItemAdapter.submitList(beItems.getSlipItemsList());
        // A span count of 2 puts two cells per row. For example, five slips fill three rows, and
        // the last row holds one cell.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rv_index.setLayoutManager(manager);
        beItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick()) return;
            // A visitor who is not logged in gets the no_login_tip toast, and the tap stops here.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            if (null != beItems && null != beItems.getSlipItemsList()) {
                beItems.getSlipItemsList().size();
            }
        });
        rv_index.setAdapter(beItemAdapter);
    }

    /**
     * The keys written here must match the ones initView reads. Arguments are restored when the
     * framework recreates the fragment, so the item and statuses survive that recreation.
     * putSerializable requires the item to be Serializable.
     */
    public static BeVPFragment newInstance(PushOrder.BeItems item, String isPurchased, String event_status) {
        BeVPFragment beVPFragment = new BeVPFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Data", item);
        bundle.putString("isPurchased", isPurchased);
        bundle.putString("event_status", event_status);
        beVPFragment.setArguments(bundle);
        return beVPFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vp_be;
    }

    @Override
    protected void initView(View view) {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A fresh presenter is created and attached each time initView runs.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // The status strings are read only when "Data" is present.
        if (null != getArguments() && getArguments().containsKey("Data")) {
            beItems = (PushOrder.BeItems) getArguments().getSerializable("Data");
            isPurchased = getArguments().getString("isPurchased");
            event_status = getArguments().getString("event_status");
        }

        if (null == beItems) {
            return;
        }
        // The title comes from getOne of the unpacked item.
        tv_be_title.setText(beItems.getOne());
        initMatchList();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchSkinEvent(SkinChangeEvent event) {
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        hidePSimProgress();
        super.onDestroy();
    }

    /**
     * Errors only dismiss the progress indicator; nothing is shown to the user.
     */
    @Override
    public void onErrOcurred(Throwable t) {
        hidePSimProgress();
    }

}
