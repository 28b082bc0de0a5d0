/*
 * Anchor profile screen. With the anchor id taken from the "id" extra, or from "data" when that is
 * empty, it asks the presenter for the profile and the anchor's matches, and pull to refresh
 * repeats both requests. setPersonalAnchorInfo fills the header and the isAttent flag, which the
 * follow button reads to send follow ("1") or unfollow ("0"); attentAnchor then loads the profile
 * again. Reports go straight through PsimHttpUtils with a reason picked from a dialog.
 */
package com.gallalio.simple.ui.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.model.PSimProfile;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimAnchorMatch;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimPersonalAnchorInfo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimAnchorCenterFollowAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import ka.ee.srr.R;

/**
 * 主播主页: profile of the anchor in the "id" extra ("data" carries the same id), follow and
 * report, and the matches the anchor covers (a row opens the match).
 */
public class PSimAnchorCenterFollowActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * Assigned by PSimAnchorCenterFollowActivity_ViewBinding.
     */
    ImageView ivBack;
    CircleImageView ivAvatar;
    TextView tv_tend;
    TextView tv_attented;
    TextView tvFans;
    TextView tvNickname;
    ImageView ivSex;
    TextView tvAge;
    ImageView iv_user_level;
    TextView tvSignature;
    RelativeLayout rl_attend_color;
    TextView tv_attend_title;
    RelativeLayout rl_report;
    RecyclerView rv;
    SmartRefreshLayout refreshLayout;

    private String anchorId;
    /**
     * Follow state from the last profile answer; it is false until then, so a tap before that
     * answer arrives sends a follow.
     */
    private boolean isAttent;
    private final ArrayList<PSimMatchList> matchs = new ArrayList<>();
    private PSimAnchorCenterFollowAdapter adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_anchor_center_follow_psim;
    }

    @Override
    protected void initViews() {
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        hideBaseTitle(true);
        anchorId = getIntent().getStringExtra("id");
        // An empty or missing "id" falls back to "data"; if both are empty, initData sends no
        // request.
        if (TextUtils.isEmpty(anchorId)) {
            anchorId = getIntent().getStringExtra("data");
        }
        adapter = new PSimAnchorCenterFollowAdapter();
        adapter.submitList(matchs);
        // Each row opens the match screen with the match itself and a room id of "matchroom_" plus
        // the match id; for example, id 123 gives "matchroom_123".
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, PSimMatchInfoActivity.class)
                .putExtra("matchroomID", "matchroom_" + matchs.get(position).getId())
                .putExtra("MatchList", matchs.get(position))));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The whole match list arrives in one answer, so only pull to refresh is offered.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> initData());
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(anchorId)) return;
        mPresenter.getPersonalAnchorInfo(anchorId);
        mPresenter.getAnchorMatch(anchorId);
    }

    public void onClick(View view) {
        // Rapid repeat taps on any of these views are ignored.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back_white:
                finish();
                break;
            case R.id.tv_signature:
                // A long signature shows on one line until tapped.
                tvSignature.setMaxLines(tvSignature.getMaxLines() == 1 ? Integer.MAX_VALUE : 1);
                break;
            case R.id.rl_attend_color:
                // Follow and report need a login; for anyone else the tap does nothing.
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    popPSimProgress();
                    // Sends "0" to unfollow when already following and "1" to follow otherwise.
                    mPresenter.attentAnchor(anchorId, isAttent ? "0" : "1");
                }
                break;
            case R.id.rl_report:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    String[] reasons = {"色情低俗", "政治敏感", "广告骚扰", "其他"};
                    // The chosen label itself is sent as the report reason.
                    new AlertDialog.Builder(this).setTitle("举报主播")
                            .setItems(reasons, (di, which) -> report(reasons[which])).show();
                }
                break;
        }
    }

    private void report(String reason) {
        PsimHttpUtils.getInstance().reoprtAnchor(anchorId, reason, "举报主播", "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a successful status shows a toast; a failed status shows nothing.
                if (PsimHttpUtils.getInstance().swtichStatus(PsimHttpUtils.getInstance().check(response))) {
                    PsimToastUtils.showT("举报成功");
                }
            }
        });
    }

    @Override
    public void setPersonalAnchorInfo(PSimPersonalAnchorInfo info) {
        // The refresh indicator stops on whichever of the two answers arrives first.
        refreshLayout.finishRefresh();
        if (info == null) return;
        Glide.with(this).load(info.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.moren_psim).error(R.mipmap.moren_psim)).into(ivAvatar);
        tvNickname.setText(info.getNick_name());
        // The level number is turned into text for getLevel, which returns the badge image.
        iv_user_level.setImageResource(PsimUserInstance.getInstance().getLevel("" + info.getUser_level()));
        PSimProfile profile = info.getProfile();
        // Without a profile, sex, age and signature keep whatever they showed before.
        if (profile != null) {
            // Gender "1" shows the boy icon; any other value, null included, shows the girl icon.
            ivSex.setImageResource(TextUtils.equals(profile.getGender(), "1") ? R.mipmap.boy_psim : R.mipmap.girl_psim);
            // An empty age shows "0", and an empty signature shows placeholder text.
            tvAge.setText(TextUtils.isEmpty(profile.getAge()) ? "0" : profile.getAge());
            tvSignature.setText(TextUtils.isEmpty(profile.getSignature()) ? "这个主播很懒，什么都没留下" : profile.getSignature());
        }
        tv_tend.setText("关注 " + info.getAttent_count());
        tvFans.setText("粉丝 " + info.getFans_count());
        tv_attented.setText("动态 " + info.getMoment_count());
        // Only "1" counts as followed; the selected state drives the button's look.
        isAttent = "1".equals(info.getIsattent());
        tv_attend_title.setText(isAttent ? "已关注" : "关注");
        rl_attend_color.setSelected(isAttent);
    }

    @Override
    public void getAnchorMatch(PSimBaseResponse<PSimAnchorMatch> response) {
        refreshLayout.finishRefresh();
        // The list is cleared first, so a refresh replaces it, and a missing data or match list
        // leaves it empty.
        matchs.clear();
        if (response.getData() != null && response.getData().getMatchs() != null) {
            matchs.addAll(response.getData().getMatchs());
        }
        adapter.submitList(matchs);
        adapter.notifyDataSetChanged();
    }

    /**
     * Follow or unfollow went through: the profile is read again for the new state and fan count.
     */
    @Override
    public void attentAnchor(PSimBaseResponse response) {
        // isAttent still holds the state from before the tap, so the toast names the action just
        // done; for example, false gives 关注成功.
        PsimToastUtils.showT(isAttent ? "已取消关注" : "关注成功");
        mPresenter.getPersonalAnchorInfo(anchorId);
    }

    @Override
    public void showMgs(String msg) {
        PsimToastUtils.showT(msg);
    }

    @Override
    public void onErrOcurred(Throwable e) {
        if (refreshLayout != null) {
            // Only the refresh is stopped as failed, since load more is disabled on this screen.
            refreshLayout.finishRefresh(false);
        }
        hidePSimProgress();
    }
}
