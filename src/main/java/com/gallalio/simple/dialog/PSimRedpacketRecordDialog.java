/*
 * Shows a paged, pull-to-refresh list of red-packet claim records for one order id taken from the
 * fragment arguments. initViewAndData attaches a PSimPlayerPresenter, sets up the refresh layout
 * and list, then asks for page 1. Replies land in packageWinnerList, which resets or extends the
 * shared records list and submits it to the adapter, and failures land in onErrOcurred. The page
 * field is shared by the refresh and load-more callbacks and the reply handlers, so it must always
 * match the page last requested.
 */
package com.gallalio.simple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimRedPacketRecord;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.adapter.PSimRedpRecordAdapter;
import com.gallalio.simple.util.PsimVerticalDecoration;
import com.gallalio.simple.widget.PsimDialogs;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.jetbrains.annotations.NotNull;

/**
 * 领取记录
 */
public class PSimRedpacketRecordDialog extends PSimBaseDialog implements PSimPlayerContrat.View {


    /**
     * Puts the order id into the arguments under "orderId", where initViewAndData reads it, so the
     * value survives fragment re-creation.
     */
    public static PSimRedpacketRecordDialog newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        PSimRedpacketRecordDialog fragment = new PSimRedpacketRecordDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds every loaded page in order; it is cleared only when page 1 arrives and is resubmitted
     * whole after each page.
     */
    List<PSimRedPacketRecord> records = new ArrayList<>();

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Ties any stream using this converter to this fragment's lifecycle, disposing it at
        // ON_DESTROY so replies cannot reach a destroyed view.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void hidePSimProgress() {
        // Any exception from dismissing the loading dialog is swallowed, so hiding never throws.
        try {
            if (null != dialog) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        // Undoes the increment made by onLoadMore, so the next load-more asks for the same page
        // again; for example a failed page 3 sets page back to 2. Page 1 is never lowered.
        if (page > 1) {
            page = page - 1;
        }
    }

    @Override
    public boolean isAlreadyLogged(boolean checkOnly) {
        // Always reports not logged in, whatever checkOnly is.
        return false;
    }

    @Override
    public void popPSimProgress() {
        try {
            // Creates the loading dialog once, on first use, and shows it only when it is not
            // already showing; exceptions are swallowed.
            if (dialog == null || !dialog.isShowing()) {
                if (null == dialog) {
                    dialog = PsimDialogs.createLoadingDialog(getActivity());
                }
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    PSimRedpRecordAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.dialog_redpacket_record_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    PSimPlayerPresenter presenter;

    @Override
    public void initViewAndData() {
        // The presenter must be attached to this view before any request, since its replies come
        // back through the view methods.
        presenter = new PSimPlayerPresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }

        setGravity(Gravity.CENTER);
        // Both callbacks change page before requesting, so packageWinnerList can tell a fresh
        // first page (page == 1) from an appended one.
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                page = page + 1;
                presenter.packageWinnerList(orderId, page);
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.packageWinnerList(orderId, page);
            }
        });
        rvRecord.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Adds the dashed divider only when none is present, so running this setup again on the
        // same RecyclerView does not stack a second divider.
        if (rvRecord.getItemDecorationCount() <= 0) {
            rvRecord.addItemDecoration(new PsimVerticalDecoration(getContext(), R.mipmap.bg_redp_dash_line_psim));
        }
        adapter = new PSimRedpRecordAdapter();
        adapter.submitList(records);
        rvRecord.setAdapter(adapter);
        // Loads the first page right away, with page still at its initial 1.
        presenter.packageWinnerList(orderId, page);
    }

    String orderId;
    /**
     * Page number of the last request, starting at 1.
     */
    int page = 1;


    @OnClick(R.id.iv_close)
    public void onClick() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        // Stops any refresh or load-more animation still running before the base class tears down.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        super.onDestroy();
    }

    @Override
    public void packageWinnerList(PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>> listPSimPageInfoPSimBaseResponse) {
        // Ends the refresh or load-more state first, so the spinner stops even when the reply has
        // no list.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        if (null != listPSimPageInfoPSimBaseResponse && null != listPSimPageInfoPSimBaseResponse.getData() && null !=
                listPSimPageInfoPSimBaseResponse.getData().getList()) {
            if (page == 1) {
                records.clear();
            }
            // Pages are treated as 20 items: a shorter page means no more data. For example 15
            // items disables load-more, while exactly 20 keeps it on.
            if (listPSimPageInfoPSimBaseResponse.getData().getList().size() < 20) {
                srlRefresh.setEnableLoadMore(false);
            } else {
                srlRefresh.setEnableLoadMore(true);
            }
            records.addAll(listPSimPageInfoPSimBaseResponse.getData().getList());
            adapter.submitList(records);
        }
    }

    /**
     * Loading dialog, created lazily by popPSimProgress and reused after that.
     */
    private Dialog dialog;
}
