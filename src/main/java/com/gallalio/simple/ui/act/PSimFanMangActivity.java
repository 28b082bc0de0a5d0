/*
 * Shows a paged list of users fetched through PSimHomePresenter.getFans, with pull-to-refresh and
 * load-more both driving a shared page counter. The presenter answers through the View callbacks.
 * setAttentUser replaces or appends rows, or shows the empty placeholder. onErrOcurred rolls the
 * page back, and showMgs either stops the spinners or shows a toast. The page field and the users
 * list are the state that links the listeners, the request and the callbacks. The adapter is built
 * on the first non-empty page and is only notified after that.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimAttendUserAdatper;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimSpacesItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

public class PSimFanMangActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.rl_nothing)
    RelativeLayout rl_nothing;
    @BindView(R.id.rv_follow)
    RecyclerView rv_follow;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Page index starting at 1. Load-more raises it before the request, and a failed or empty
     * response lowers it again, so the next load-more asks for the same page.
     */
    int page = 1;
    PSimAttendUserAdatper adapter;
    /**
     * The adapter is given this list itself, so any clear or add here changes what the
     * RecyclerView shows once it is notified.
     */
    List users = new ArrayList();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_user_fan_mang_psim;
    }

    @Override
    protected void initViews() {
        setBaseTitle("粉丝管理");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        // The placeholder stays visible until a page with at least one user arrives.
        rl_nothing.setVisibility(View.VISIBLE);
        refreshLayout.setOnLoadMoreListener(refreshLayout-> {
            page++;
            this.initData();
        });
        refreshLayout.setOnRefreshListener(refreshLayout-> {
            page = 1;
            // Clearing and notifying before the request stops old rows from showing while page 1
            // loads. Load-more is turned back on because an earlier empty page may have switched
            // it off.
            users.clear();
            if(adapter!=null) adapter.notifyDataSetChanged();
            refreshLayout.setEnableLoadMore(true);
            this.initData();
        });
    }

    @Override
    protected void initData() {
        mPresenter.getFans(page);
    }

    @Override
    protected void onDestroy() {
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        PsimHttpUtils.getInstance().cancelByTag("attentAnchorNotify");
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // Undoes the load-more step. For example, a failed request for page 3 sets page back to 2,
        // so the next load-more asks for 3 again. Page 1 is never lowered.
        if(page>1)page--;
        if(refreshLayout!=null){
            refreshLayout.finishLoadMore(true);
            refreshLayout.finishRefresh(true);
        }
        hidePSimProgress();
    }

    @Override
    public void setAttentUser(ArrayList<PSimAttentUser> users) {
        // Page 1 replaces the list and later pages are added to it. The spinner that gets stopped
        // is the one for the action that started the request.
        if(page==1){
            refreshLayout.finishRefresh();
            this.users.clear();
        }else{
            refreshLayout.finishLoadMore();
        }
        // An empty first page only shows the placeholder. The list keeps its cleared state.
        if(users.size()==0&page==1){
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }
        // An empty later page means there is no more data. The counter goes back to the last page
        // that had data, and load-more stays off until a pull-to-refresh turns it back on.
        if(users.size()==0&page>1){
            page--;
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        rl_nothing.setVisibility(View.GONE);
        this.users.addAll(users);
        if(adapter==null){
            LinearLayoutManager layoutManager =new LinearLayoutManager(context);
            rv_follow.setLayoutManager(layoutManager);
            // Stops a second 12dp spacing decoration from being stacked on the same RecyclerView.
            if (rv_follow.getItemDecorationCount()<=0) {
                rv_follow.addItemDecoration(new PsimSpacesItemDecoration(DpUtils.dp2px(12.0F,context)));
            }
            adapter = new PSimAttendUserAdatper(this.users,context);
            rv_follow.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMgs(String msg) {
        if (msg==null)return;
        // A message with this substring only stops both spinners and shows no toast. Any other
        // message is shown as a short toast.
        if(msg.contains("参数")){
            refreshLayout.finishLoadMore(true);
            refreshLayout.finishRefresh(true);
        }else{
            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
        }
    }
}
