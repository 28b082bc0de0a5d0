/*
 * Lists the anchors this user follows, one page at a time through
 * PSimHomePresenter.getAttentAnchors, using the same page counter and refresh logic as the fan
 * list. The user can unfollow an anchor after confirming in a dialog. The unfollow flow runs over
 * several calls. A row click stores the id in pendingUserId, and the dialog's positive button
 * sends the request through the presenter. The presenter's attentAnchorFollow callback then drops
 * the matching rows and resets the id. On each resume a banner appears if app notifications are
 * off, and tapping it opens the system notification settings.
 */
package com.gallalio.simple.ui.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimFollowMangAdatper;
import com.gallalio.simple.util.PsimHttpUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

public class PSimFollowMangActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.rl_nothing)
    RelativeLayout rl_nothing;
    @BindView(R.id.rv_follow)
    RecyclerView rv_follow;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rl_notify)
    RelativeLayout rl_notify;
    @BindView(R.id.tv_notify)
    TextView tv_notify;
    /**
     * Page index starting at 1. It is raised for load-more and lowered again when that request
     * fails or returns no rows.
     */
    int page = 1;

    PSimFollowMangAdatper adapter;
    List users = new ArrayList();
    // id of the user whose unfollow request is pending
    String pendingUserId = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_user_follow_mang_psim;
    }

    @Override
    protected void initViews() {
        setBaseTitle("关注管理");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        rl_nothing.setVisibility(View.VISIBLE);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            PSimFollowMangActivity.this.initData();
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            users.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            // Turns load-more back on, since an empty later page switches it off.
            refreshLayout.setEnableLoadMore(true);
            PSimFollowMangActivity.this.initData();
        });
        tv_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings(PSimFollowMangActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        // Asks for the current page. From this screen the second argument is always 0.
        mPresenter.getAttentAnchors(page, 0);
    }

    @Override
    protected void onDestroy() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        PsimHttpUtils.getInstance().cancelByTag("attentAnchor");
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // Steps back from the load-more increment so the same page is asked for on retry. Page 1
        // stays at 1.
        if (page > 1) page--;
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(true);
            refreshLayout.finishRefresh(true);
        }
        hidePSimProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the banner hides once the user turns notifications on in
        // settings and comes back.
        if(!isNotificationEnabled(context)){
            rl_notify.setVisibility(View.VISIBLE);
        }else{
            rl_notify.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAttentUser(ArrayList<PSimAttentUser> users) {
        // Page 1 replaces the accumulated rows and later pages are added to them. The spinner that
        // gets stopped matches the action that started the request.
        if (page == 1) {
            refreshLayout.finishRefresh();
            this.users.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (users.size() == 0 & page == 1) {
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }
        // An empty later page marks the end of the list. The counter goes back to the last page
        // with data, and load-more stays off until the next refresh.
        if (users.size() == 0 & page > 1) {
            page--;
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        rl_nothing.setVisibility(View.GONE);
        this.users.addAll(users);
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rv_follow.setLayoutManager(layoutManager);
            // The adapter and its click listener are created once. Each click passes in the row it
            // came from, so nothing else needs to be kept per row.
            adapter = new PSimFollowMangAdatper();

            adapter.setOnAttendClickListener(new PSimFollowMangAdatper.OnAttendClickListener() {
                @Override
                public void onAttendClick(PSimAttentUser attentUser) {
                    // Saved so the response callback knows which rows to remove. Choosing "否"
                    // leaves the value in place until the next row click overwrites it.
                    pendingUserId = attentUser.getId();
                    new AlertDialog.Builder(context)
                            .setTitle("取消关注")
                            .setMessage("将收不到开播消息，是否取消")
                            .setCancelable(true)
                            .setNegativeButton("否", (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setPositiveButton("取消关注", (dialog, which) -> {
                                // Only sends the request. The rows are removed later, when the
                                // presenter calls attentAnchorFollow back.
                                mPresenter.attentAnchorFollow(attentUser.getId(), "0", "");
                                dialog.dismiss();
                            })
                            .show();
                }
            });
            rv_follow.setAdapter(adapter);
        }
        // Runs for the first page and every later one, each time passing the whole accumulated
        // list.
        adapter.submitList(this.users);
    }

    @Override
    public void showMgs(String msg) {
        if (msg == null) return;
        // A message with this substring only stops both spinners. Any other message is shown as a
        // short toast.
        if (msg.contains("参数")) {
            refreshLayout.finishLoadMore(true);
            refreshLayout.finishRefresh(true);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void attentAnchorFollow(PSimBaseResponse response) {
        // Removes rows whose id matches the saved pendingUserId, then refreshes the whole adapter
        // and clears the saved id.
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(((PSimAttentUser) users.get(i)).getId(), pendingUserId)) {
                users.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        pendingUserId = "";
    }

    /**
     * Returns whether the app may post notifications. If the check throws, it returns false, so
     * the banner is shown.
     */
    private boolean isNotificationEnabled(Context context) {
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
            return areNotificationsEnabled;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds an intent for the app's notification settings page. On API 26 and above it passes the
     * package through the platform extra. Below that it uses the same action with "app_package"
     * and "app_uid" extras. The new-task flag is set before the intent is started.
     */
    private static void openNotificationSettings(PSimFollowMangActivity activity) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
