/*
 * Shows a paged list of notification messages fetched through the home presenter. Pull-to-refresh
 * resets to page 1 and load-more advances the page. onCreate wires views, listeners and the
 * adapter, then requests the first page. The presenter answers through getNotifyMsg, which merges
 * results into the shared messages list, or through onErrOcurred, which stops the indicators. The
 * page field is shared by the listeners and the callback and decides whether results replace or
 * extend the list. Tapping any item clears the unread count of the administrator's one-to-one IM
 * conversation.
 */
package com.gallalio.simple.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.im.PSimImUserId;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimNotifyMsg;
import com.gallalio.simple.model.entity.PSimNotifyPageInfo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimNotifyMessageAdapter;
import com.gallalio.simple.util.PsimVerticalDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

public class PSimNotifyMessageActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    RecyclerView messageList;

    RefreshLayout refreshLayout;

    RelativeLayout emptyLayout;

    /**
     * Backing list handed to the adapter; it is cleared on a page-1 result and appended to
     * otherwise.
     */
    List<PSimNotifyMsg> messages = new ArrayList<>();

    PSimNotifyMessageAdapter messageAdapter;

    /**
     * One-based page of the latest request; load-more increments it and refresh resets it to 1.
     */
    int page = 1;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_notify_message_psim;
    }

    @Override
    protected void initViews() {

        // loadData calls mPresenter with no null check, so the presenter must exist and be
        // attached before any load.
        mPresenter = new PSimHomePresenter();

        mPresenter.attachView(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBaseTitle("互动消息");

        messageList = findViewById(R.id.cv_system_message);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        emptyLayout = findViewById(R.id.rl_nothing);

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {

            // The page is advanced before the request, so the result handler sees page greater
            // than 1 and appends.
            page = page + 1;

            loadData();

        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;

                loadData();

            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        messageList.setLayoutManager(layoutManager);

        // Adds the divider only when none is present, so repeating this setup does not stack
        // dividers.
        if (messageList.getItemDecorationCount() <= 0) {

            messageList.addItemDecoration(new PsimVerticalDecoration(this, R.drawable.bg_decoration_05_psim));

        }


        messageAdapter = new PSimNotifyMessageAdapter();

        // The adapter receives the shared messages list, which getNotifyMsg later mutates and
        // submits again.
        messageAdapter.submitList(messages);

        messageAdapter.setOnItemClickListener((adapter, view, position) -> {

            cleanHistoryMessage();

        });

        messageList.setAdapter(messageAdapter);

        loadData();


    }

    private void cleanHistoryMessage() {

        // Conversation id is "c2c_" followed by the administrator id; the callback is null, so the
        // outcome is not observed.
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("c2c_" + PSimImUserId.ADMINISTRATOR, 0, 0, null);

    }

    private void loadData() {

        mPresenter.getNotifyMsg(page);

    }

    @Override
    protected void onDestroy() {

        // Stops any running refresh or load-more animation before the activity is torn down.
        if (null != refreshLayout) {

            refreshLayout.finishRefresh();

            refreshLayout.finishLoadMore();

        }

        super.onDestroy();

    }

    @Override
    public void onErrOcurred(Throwable e) {

        if (null != refreshLayout) {

            // Both operations are marked finished so the indicators stop even though no data
            // arrived.
            refreshLayout.finishRefresh(true);

            refreshLayout.finishLoadMore(true);

        }

        hidePSimProgress();

    }

    @Override
    public void getNotifyMsg(PSimBaseResponse<PSimNotifyPageInfo<PSimNotifyMsg>> resultList) {

        refreshLayout.finishRefresh(true);

        refreshLayout.finishLoadMore(true);

        // A page-1 result is a fresh load, so old messages are dropped before the new ones are
        // added.
        if (page == 1) {

            messages.clear();

        }

        messages.addAll(resultList.getData().getNotifies());

        messageAdapter.submitList(messages);

        // Load-more stays on only when a full page came back: with a page size of 10, 10 items
        // keep it enabled and 7 disable it.
        refreshLayout.setEnableLoadMore(resultList.getData().getNotifies().size() >= 10);

        // The empty view shows only when the first page returned nothing; an empty later page
        // keeps the existing list visible.
        if (page == 1 && messages.size() == 0) {

            emptyLayout.setVisibility(View.VISIBLE);

        } else {

            emptyLayout.setVisibility(View.GONE);

        }

    }
}
