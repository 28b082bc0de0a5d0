/*
 * Task center screen that shows the stored user's avatar and nickname, loads task data through the
 * presenter and renders level progress plus five task rows. The presenter is created and attached
 * in initViews, and initData uses it to request the data. Each response lands in getTaskInfo,
 * which stores it in taskInfo and redraws the rows; until then taskInfo is null and every task
 * click does nothing. Tapping a row either claims its pending award or closes the screen and posts
 * a PSimTaskPage event with that task's index. Every award response goes through getTaskCoin,
 * which requests fresh task data and shows the reward dialog.
 */
package com.gallalio.simple.ui.act;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimNewsShareDialog;
import com.gallalio.simple.dialog.PSimTaskSuccessDialog;
import com.gallalio.simple.eventbus.PSimTaskPage;
import com.gallalio.simple.eventbus.PSimUpdateUserInfo;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMyLevel;
import com.gallalio.simple.model.entity.PSimStages;
import com.gallalio.simple.model.entity.PSimTaskInfo;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.net.PSimTaskCheck;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class PSimTaskCenterActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_start_level)
    TextView tvStartLevel;
    @BindView(R.id.tv_end_level)
    TextView tvEndLevel;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_gift_progress)
    TextView tvGiftProgress;
    @BindView(R.id.iv_gift_state)
    ImageView ivGiftState;
    @BindView(R.id.iv_share_message)
    ImageView iv_share_message;
    @BindView(R.id.tv_comment_progress)
    TextView tvCommentProgress;
    @BindView(R.id.iv_comment_state)
    ImageView ivCommentState;
    @BindView(R.id.tv_watch_progress)
    TextView tvWatchProgress;
    @BindView(R.id.iv_watch_state)
    ImageView ivWatchState;
    @BindView(R.id.tv_invite_progress)
    TextView tvInviteProgress;
    @BindView(R.id.tv_share_message)
    TextView tv_share_message;
    @BindView(R.id.iv_invite_state)
    ImageView ivInviteState;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.lin_new_reward)
    LinearLayout linNewReward;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    /**
     * Latest task data. It is replaced on every successful load and read by onClick to decide
     * between claiming and navigating.
     */
    PSimTaskInfo taskInfo;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_task_center_psim;
    }

    @Override
    protected void initViews() {
        // Must come before any presenter call; initData and every award click use mPresenter.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        hideBaseTitle(true);
        // Assumes user info is already stored, because the result is used without a null check.
        PSimUserRegist userRegist = PsimUserInstance.getInstance().getUserinfo();
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(userRegist.getAvatar()).into(ivAvatar);
        tvNickname.setText(userRegist.getNick_name());
    }

    @Override
    protected void initData() {
        // Shows the progress indicator before the request. onErrOcurred hides it on failure.
        popPSimProgress();
        mPresenter.getTaskInfo();
    }

    @OnClick({R.id.iv_top_back, R.id.iv_gift_state, R.id.iv_share_message, R.id.iv_comment_state, R.id.iv_watch_state, R.id.iv_invite_state})
    public void onClick(View view) {
        // The whole handler is skipped when isFastClick() returns true.
        if (!isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_top_back:
                    onBackPressed();
                    break;
                case R.id.iv_share_message:
                    if (taskInfo == null) {
                        return;
                    }
                    // An award is claimable when stage exceeds received, and the count claimed is
                    // the difference. For example, stage 3 with received 1 sends "2", passed as a
                    // string here but as an int for comments, watching and invites. Otherwise the
                    // screen closes and page index 5 is posted.
                    if (taskInfo.getTasks().getShareMessage().getStage() > taskInfo.getTasks().getShareMessage().getReceived()) {
                        popPSimProgress();
                        int receive = taskInfo.getTasks().getShareMessage().getStage() - taskInfo.getTasks().getShareMessage().getReceived();
                        mPresenter.getShareMessageAward("" + receive);
                    } else {
                        finish();
                        EventBus.getDefault().post(new PSimTaskPage(5));
                    }
                    break;
                case R.id.iv_gift_state:
                    if (taskInfo == null) {
                        return;
                    }
                    // The first-gift award takes no count. If nothing is pending, the screen
                    // closes and page index 0 is posted.
                    if (taskInfo.getTasks().getSendFirstGift().getStage() > taskInfo.getTasks().getSendFirstGift().getReceived()) {
                        popPSimProgress();
                        mPresenter.getSendFirstGiftAward();
                    } else {
                        finish();
                        EventBus.getDefault().post(new PSimTaskPage(0));
                    }
                    break;
                case R.id.iv_comment_state:
                    if (taskInfo == null) {
                        return;
                    }
                    // Same claim rule as sharing, with page index 1 when nothing is pending.
                    if (taskInfo.getTasks().getSendComment().getStage() > taskInfo.getTasks().getSendComment().getReceived()) {
                        popPSimProgress();
                        int receive = taskInfo.getTasks().getSendComment().getStage() - taskInfo.getTasks().getSendComment().getReceived();
                        mPresenter.getSendCommentAward(receive);
                    } else {
                        finish();
                        EventBus.getDefault().post(new PSimTaskPage(1));
                    }
                    break;
                case R.id.iv_watch_state:
                    if (taskInfo == null) {
                        return;
                    }
                    // Same claim rule, with page index 4 when nothing is pending.
                    if (taskInfo.getTasks().getWatchLive().getStage() > taskInfo.getTasks().getWatchLive().getReceived()) {
                        popPSimProgress();
                        int receive = taskInfo.getTasks().getWatchLive().getStage() - taskInfo.getTasks().getWatchLive().getReceived();
                        mPresenter.getWatchLiveAward(receive);
                    } else {
                        finish();
                        EventBus.getDefault().post(new PSimTaskPage(4));
                    }
                    break;
                case R.id.iv_invite_state:
                    if (taskInfo == null) {
                        return;
                    }
                    // Invites never navigate away. With nothing pending, the share dialog opens
                    // only when stage equals received and the user has invite data. If received
                    // exceeds stage, the tap does nothing.
                    if (taskInfo.getTasks().getInviteFriend().getStage() > taskInfo.getTasks().getInviteFriend().getReceived()) {
                        popPSimProgress();
                        int receive = taskInfo.getTasks().getInviteFriend().getStage() - taskInfo.getTasks().getInviteFriend().getReceived();
                        mPresenter.getInviteFriendAward(receive);
                    } else if (taskInfo.getTasks().getInviteFriend().getStage() == taskInfo.getTasks().getInviteFriend().getReceived() && PsimUserInstance.getInstance().getUserinfo().getInvite() != null) {
                        // The share link is built from the configured web page url, the user's
                        // invite code and the channel string saved in SPUtils under
                        // "psim_channel".
                        PSimNewsShareDialog.newInstance(PsimUserInstance.getInstance().getUserConfig().getConfig().getDl_web_page_url() + "?invite_code=" + PsimUserInstance.getInstance().getUserinfo().getInvite().getInvite_code() + "&channel=" + SPUtils.getInstance().getString("psim_channel")).setShareMessage(false).show(getSupportFragmentManager());
                    }
                    break;
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void getTaskInfo(PSimBaseResponse<PSimTaskInfo> obj) {
        // A null response or null data leaves the screen and taskInfo unchanged.
        if (obj != null && obj.getData() != null) {
            taskInfo = obj.getData();
            if (taskInfo == null) {
                return;
            }
            tvCoin.setText("金币：" + taskInfo.getGold());
            if (taskInfo.getLevel() != null) {
                PSimMyLevel myLevel = taskInfo.getLevel();
                tvStartLevel.setText("lv" + myLevel.getLevel().getLevel());  //当前级别
                // At the top level there is no next level, so both labels are cleared and the bar
                // is drawn full at 100 of 100.
                if (myLevel.getNext() == null) {
                    tvEndLevel.setText("");   //下一级别
                    tvProgress.setText("");//进度值
                    pbProgress.setMax(100);
                    pbProgress.setProgress(100);
                } else {
                    tvEndLevel.setText("lv" + myLevel.getNext().getLevel());   //下一级别
                    // The bar's maximum is the next level's point threshold and its progress is
                    // the current points. For example, 40 points toward a next level of 100 shows
                    // "40/100" with the bar at 40 percent.
                    int max = myLevel.getNext().getPoint();
                    int value = myLevel.getPoint();
                    tvProgress.setText(value + "/" + max);//进度值
                    pbProgress.setMax(max);
                    pbProgress.setProgress(value);
                }
            }
            // The new-user reward block stays visible until the first-gift award has been received
            // stage_max times.
            if (taskInfo.getTasks().getSendFirstGift().getReceived() < taskInfo.getTasks().getSendFirstGift().getStage_max()) {
                linNewReward.setVisibility(View.VISIBLE);
            } else {
                linNewReward.setVisibility(View.GONE);
            }
            // The gift row is drawn from the send-gift stage, while its click uses the
            // send-first-gift stage.
            setItemState(taskInfo.getTasks().getSendGift(), ivGiftState, tvGiftProgress);
            setItemState(taskInfo.getTasks().getSendComment(), ivCommentState, tvCommentProgress);
            setItemState(taskInfo.getTasks().getWatchLive(), ivWatchState, tvWatchProgress);
            setItemState(taskInfo.getTasks().getInviteFriend(), ivInviteState, tvInviteProgress);
            setItemState(taskInfo.getTasks().getShareMessage(), iv_share_message, tv_share_message);
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // The message is shown only for a non-null throwable, but the progress indicator is hidden
        // either way.
        if (throwable != null)
            PsimToastUtils.showT(throwable.getMessage());
        hidePSimProgress();
    }

    /**
     * All five award callbacks share getTaskCoin, so they all behave the same.
     */
    @Override
    public void getSendCommentAward(PSimBaseResponse<PSimTaskCheck> obj) {
        getTaskCoin(obj);
    }

    @Override
    public void getWatchLiveAward(PSimBaseResponse<PSimTaskCheck> obj) {
        getTaskCoin(obj);
    }

    @Override
    public void getShareMessageAward(PSimBaseResponse<PSimTaskCheck> obj) {
        getTaskCoin(obj);
    }

    @Override
    public void getInviteFriendAward(PSimBaseResponse<PSimTaskCheck> obj) {
        getTaskCoin(obj);
    }

    @Override
    public void getSendFirstGiftAward(PSimBaseResponse<PSimTaskCheck> obj) {
        getTaskCoin(obj);
    }

    public void getTaskCoin(PSimBaseResponse<PSimTaskCheck> obj) {
        // The reload is requested even when the award response carries no data, so the rows
        // reflect the server state after every claim attempt.
        mPresenter.getTaskInfo();//获取最新数据
        if (obj != null && obj.getData() != null) {
            // A response with null data shows no award.
            PSimTaskSuccessDialog.newInstance("获得奖励", obj.getData().getAward()).show(getSupportFragmentManager());
            // Posted after the dialog so that subscribers elsewhere refresh user info such as
            // gold.
            EventBus.getDefault().post(new PSimUpdateUserInfo());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the status bar setting with false on every focus change, including when a
        // dialog opens or closes.
        setAndroidNativeLightStatusBar(false);
    }

    /**
     * The row text and the button's image and enabled state come from stage, received and
     * stage_max.
     */
    public void setItemState(PSimStages.StageItem stageItem, ImageView iv, TextView tv) {
        // The invite row is recognised by its view id and shows only the invite count. Every other
        // row shows "(stage/max)", for example "(3/5)".
        if (tv.getId() == tvInviteProgress.getId()) {
            tv.setText("(已邀请" + stageItem.getStage() + "人)");
        } else {
            tv.setText("(" + stageItem.getStage() + "/" + stageItem.getStage_max() + ")");
        }
        // When received has reached stage_max, the row shows the got image and is disabled.
        // Otherwise it shows the unfinished image when stage equals received, so a tap navigates,
        // and the receive image when stage is ahead, so a tap claims. For example, stage 3,
        // received 1 and max 5 shows receive.
        if (stageItem.getReceived() < stageItem.getStage_max()) {
            if (stageItem.getStage() == stageItem.getReceived()) {
                iv.setImageResource(R.mipmap.bg_btn_unfinish_psim);
                iv.setEnabled(true);
            } else {
                iv.setImageResource(R.mipmap.bg_btn_receive_psim);
                iv.setEnabled(true);
            }
        } else {
            iv.setImageResource(R.mipmap.bg_btn_got_psim);
            iv.setEnabled(false);
        }
    }
}
