/*
 * Pull to refresh sets the page counter back to 1 and load more raises it, and both call loadData.
 * The loadData callback checks the answer, merges the rows and decides whether more pages can be
 * loaded. Failed requests end in onErrOcurred, which only stops the indicators and the progress.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.model.entity.PSimSystemMeaasge;
import com.gallalio.simple.ui.adapter.PSimSystemMessageAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

/**
 * 消息中心: the paged system messages (10 a page, page 1 replaces the list) and, in the title bar,
 * the way to the interaction notices.
 */
public class PSimAllMessageActivity extends PSimBaseActivity {

    private RefreshLayout refreshLayout;
    private View emptyLayout;
    private final List<PSimSystemMeaasge> messages = new ArrayList<>();
    private PSimSystemMessageAdapter messageAdapter;
    /**
     * One-based page sent to the server as text; the callback reads the current value, not the one
     * that was sent, to decide between replacing and appending.
     */
    private int page = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_notify_message_psim;
    }

    @Override
    protected void initViews() {
        setBaseTitle("消息中心");
        setRightMenu("互动消息");
        // Passing false shows the menu, which here leads to the interaction notices.
        hideRightMenu(false);
        tvRightMenu.setOnClickListener(v -> startActivity(new Intent(this, PSimNotifyMessageActivity.class)));
        emptyLayout = findViewById(R.id.rl_nothing);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            page = page + 1;
            loadData();
        });
        RecyclerView messageList = findViewById(R.id.cv_system_message);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new PSimSystemMessageAdapter();
        messageAdapter.submitList(messages);
        messageAdapter.setOnItemClickListener((adapter, view, position) ->
                PSimMessageDetailActivity.startSystemMessage(this, messages.get(position)));
        messageList.setAdapter(messageAdapter);
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        PsimHttpUtils.getInstance().getSystemMsg(String.valueOf(page), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Answers that arrive after the screen has started finishing are dropped before
                // any view is touched.
                if (isFinishing()) return;
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                // An answer that swtichStatus rejects leaves the list unchanged; the indicators
                // were already stopped above.
                JSONObject obj = PsimHttpUtils.getInstance().check(response);
                if (!PsimHttpUtils.getInstance().swtichStatus(obj)) return;
                JSONArray data = obj.getJSONArray("data");
                // A page-1 answer clears the old rows even when it carries no data, so a refresh
                // with an empty result shows the empty view.
                if (page == 1) {
                    messages.clear();
                }
                if (data != null) {
                    messages.addAll(data.toJavaList(PSimSystemMeaasge.class));
                }
                messageAdapter.submitList(messages);
                messageAdapter.notifyDataSetChanged();
                // Load more stays on only after a full page: 10 rows enable it, while 7 rows or a
                // missing array turn it off.
                refreshLayout.setEnableLoadMore(data != null && data.size() >= 10);
                emptyLayout.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Request failures are sent to onErrOcurred so both indicators stop in the failed
                // state.
                onErrOcurred(response.getException());
            }
        });
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Indicators end in the failed state, and the list keeps the rows it had.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        hidePSimProgress();
    }
}
