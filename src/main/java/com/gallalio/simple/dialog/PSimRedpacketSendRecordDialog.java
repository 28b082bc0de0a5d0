/*
 * Shows a paged, pull-to-refresh list of red-packet records for a packet serial kept in the
 * arguments under "orderId". initViewAndData attaches a PSimPlayerPresenter, prepares the list and
 * requests page 1. packageWinnerList replaces or appends to the records list, and onErrOcurred
 * rolls back a failed load-more. The page field links the refresh and load-more callbacks with the
 * reply handlers.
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
public class PSimRedpacketSendRecordDialog extends PSimBaseDialog implements PSimPlayerContrat.View {


    /**
     * The packet serial is saved under the "orderId" key, and initViewAndData reads it back into
     * the orderId field.
     */
    public static PSimRedpacketSendRecordDialog newInstance(String packageSn) {
        Bundle args = new Bundle();
        args.putString("orderId", packageSn);
        PSimRedpacketSendRecordDialog fragment = new PSimRedpacketSendRecordDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Disposes any stream using this converter when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void hidePSimProgress() {
        // Dismissing never throws, because any exception is caught and ignored.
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
        // Lowers page after a failed load-more, so the retry asks for the same page; for example
        // page 4 fails and becomes 3. Page 1 stays at 1.
        if (page > 1) {
            page = page - 1;
        }
    }

    @Override
    public boolean isAlreadyLogged(boolean checkOnly) {
        // Returns false no matter what checkOnly is.
        return false;
    }

    @Override
    public void popPSimProgress() {
        try {
            // Builds the loading dialog once, on first use, and shows it only when it is not
            // already visible.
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
        return R.layout.dialog_redpacket_send_record_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    PSimPlayerPresenter presenter;

    @Override
    public void initViewAndData() {
        // The view is attached before the first request so the presenter has somewhere to deliver
        // replies.
        presenter = new PSimPlayerPresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }

        setGravity(Gravity.CENTER);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Load-more steps page forward and refresh resets it to 1; the reply handler
                // relies on that value to decide between replacing and appending.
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
        // Guards against adding the dashed divider twice if this setup runs again on the same
        // RecyclerView.
        if (rvRecord.getItemDecorationCount() <= 0) {
            rvRecord.addItemDecoration(new PsimVerticalDecoration(getContext(), R.mipmap.bg_redp_dash_line_psim));
        }
        adapter = new PSimRedpRecordAdapter();
        adapter.submitList(records);
        rvRecord.setAdapter(adapter);
        // Initial request for page 1, using the serial read above.
        presenter.packageWinnerList(orderId, page);
    }

    String orderId;
    int page = 1;
    /**
     * All records loaded so far; cleared only when page 1 comes back.
     */
    List<PSimRedPacketRecord> records = new ArrayList<>();

    @OnClick(R.id.iv_close)
    public void onClick() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        // Finishes any pending refresh or load-more animation before the base destroy.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        super.onDestroy();
    }

    @Override
    public void packageWinnerList(PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>> listPSimPageInfoPSimBaseResponse) {
        // Stops both loading states before the null checks, so a reply with no list still ends the
        // spinner.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        if (null != listPSimPageInfoPSimBaseResponse && null != listPSimPageInfoPSimBaseResponse.getData() && null !=
                listPSimPageInfoPSimBaseResponse.getData().getList()) {
            if (page == 1) {
                records.clear();
            }
            // A page with fewer than 20 items is taken as the last one: 12 items turns load-more
            // off, and 20 turns it on.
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
     * Loading dialog, built lazily in popPSimProgress and reused after that.
     */
    private Dialog dialog;
}
