/*
 * Shows a bottom-anchored list of available red packets and routes a tap on one of them to the
 * live player. PSimHomePresenter.availablePackage requests the packets, and the result comes back
 * through the availablePackage callback, which refills redpacketList, the list behind
 * PSimMyRedpacketAdapter. A tap stores the packet in PsimRedPacketManager, checks login and
 * expiry, looks up the packet's live room, and starts PSimPlayerActivity with it. Packets flagged
 * follow-only first show a follow prompt when the user doesn't follow the anchor. An empty result
 * posts RedPackFinishEvent, clears the manager's packet and closes the list.
 */
package com.gallalio.simple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.RedPackFinishEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.adapter.PSimMyRedpacketAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimRedPacketManager;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimDialogs;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PSimHomeContract.View so the presenter can deliver the packet list, errors and
 * progress show/hide calls back here.
 */
public class PSimRedpacketListDialog extends PSimBaseDialog implements PSimHomeContract.View {
    @BindView(R.id.rv_redpacket_list)
    RecyclerView rv_redpacket_list;
    @BindView(R.id.rl_view)
    RelativeLayout rl_view;
    /**
     * Used for the layout manager and to start the player activity; the no-arg constructor leaves
     * it null and initViewAndData fills it from getActivity().
     */
    Context context;

    /**
     * Filled in place by availablePackage and read by adapter position in the item click handler.
     */
    ArrayList<PSimRedPacketMsg> redpacketList = new ArrayList<>();
    PSimMyRedpacketAdapter redpacketAdapter;
    PSimHomePresenter homePresenter;

    /**
     * Leaves context null; initViewAndData then takes it from the hosting activity.
     */
    public PSimRedpacketListDialog() {
    }

    public PSimRedpacketListDialog(Context context) {
        this.context = context;
    }

    @Override
    public int getLayout() {
        return R.layout.redpacket_list_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public boolean isAlreadyLogged(boolean isTransparent) {
        return false;
    }

    /**
     * Loading indicator, created on the first popPSimProgress call and reused after that.
     */
    private Dialog dialog;

    /**
     * Builds a vertical, non-reversed list and wires two adapter callbacks: one refetches the
     * packets, the other handles item taps.
     */
    private void initRedPacketList() {
        rv_redpacket_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        redpacketAdapter = new PSimMyRedpacketAdapter(redpacketList);
        redpacketAdapter.setOnFinishListener(new PSimMyRedpacketAdapter.OnFinishListener() {
            @Override
            public void onFinish() {
                // Each finish callback starts a fresh availablePackage request, whose result
                // either replaces the list or closes the dialog when no packets remain.
                loadData();
            }
        });
        redpacketAdapter.setOnItemListener(new PSimMyRedpacketAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position, PSimRedPacketMsg redPacketMsg) {
                // The tapped packet becomes the manager's current packet before the login check,
                // so it is recorded even for a user who isn't logged in; the isExpire calls below
                // take no argument and are made on the manager.
                PsimRedPacketManager.getInstance().setRedPacketMsg(redpacketList.get(position));
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }

                // Only the exact string "1" means the user must follow the anchor; any other
                // value, null included, takes the else branch with no follow check.
                if (TextUtils.equals("1", redpacketList.get(position).getOnly_attent())) {
                    //需要关注，先关注主播
                    if (PsimRedPacketManager.getInstance().isExpire()) {
                        //红包已经失效
                        PsimToastUtils.showT("红包已过期");
                        return;
                    }
                    PsimHttpUtils.getInstance().getLiveInfoUidToken(redpacketList.get(position).getLiveid(), new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                                // A false status shows the live-ended toast instead of opening the
                                // player.
                                if (PsimHttpUtils.getInstance().swtichStatus(jsonObject)) {
                                    JSON dataJson = (JSON) jsonObject.getJSONObject("data");
                                    if (null != dataJson) {
                                        PSimInfo liveInfo = GsonUtils.fromJson(dataJson.toJSONString(), PSimInfo.class);
                                        // The prompt appears unless the logged-in user's agent id
                                        // equals the packet's anchor id, or the live info has a
                                        // non-empty isattent other than "0". Example: agent id
                                        // "12", anchoid "34" and isattent "0" show the prompt and
                                        // return; with isattent "1" the code falls through and
                                        // opens the player.
                                        if (!TextUtils.equals(PsimUserInstance.getInstance().getUserinfo().getAgentid(), redpacketList.get(position).getAnchoid()) &&
                                                (null == liveInfo || null == liveInfo.getLive() || null == liveInfo.getLive().getAnchor()
                                                        || TextUtils.isEmpty(liveInfo.getLive().getAnchor().getIsattent()) || TextUtils.equals("0", liveInfo.getLive().getAnchor().getIsattent()))) {
                                            new PSimCommonTitleDialog.Builder()
                                                    .setTitle("提示").setMessage("您还未关注主播\n关注后才可领取红包哦").setCancelBtn(null).setConfirmBtn("关注", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Checked again because the prompt can also be shown
                                                    // when liveInfo or its live object is null.
                                                    if (null == liveInfo || null == liveInfo.getLive()) {
                                                        return;
                                                    }
                                                    // Follows the anchor id from the live info, not the
                                                    // packet's id. Success only hides the loading
                                                    // dialog, so opening the player takes another tap on
                                                    // the item.
                                                    PsimHttpUtils.getInstance().attentAnchor(liveInfo.getLive().getAnchorid(), "1", new StringCallback() {
                                                        @Override
                                                        public void onSuccess(Response<String> response) {
                                                            hidePSimProgress();
                                                        }
                                                    });
                                                }
                                            }).build().show(getChildFragmentManager());
                                            return;
                                        }

                                        // Posts LiveItemCliclEvent, starts the player with the
                                        // live object as the studio_info extra, then closes this
                                        // list.
                                        EventBus.getDefault().post(new LiveItemCliclEvent());
                                        context.startActivity(new Intent(context, PSimPlayerActivity.class).putExtra("studio_info", liveInfo.getLive()));
                                        dismissAllowingStateLoss();
                                    }

                                } else {
                                    PsimToastUtils.showT("直播已结束");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } else {
                    // Same expiry check and live lookup as the follow-only branch, without the
                    // follow check.
                    if (PsimRedPacketManager.getInstance().isExpire()) {
                        //红包已经失效
                        PsimToastUtils.showT("红包已过期");
                        return;
                    }
                    PsimHttpUtils.getInstance().getLiveInfoUidToken(redpacketList.get(position).getLiveid(), new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                                if (PsimHttpUtils.getInstance().swtichStatus(jsonObject)) {
                                    JSON dataJson = (JSON) jsonObject.getJSONObject("data");
                                    if (null != dataJson) {
                                        // The event is posted before the null check on the live
                                        // object, so it is sent even when the player doesn't open.
                                        EventBus.getDefault().post(new LiveItemCliclEvent());
                                        PSimInfo liveInfo = GsonUtils.fromJson(dataJson.toJSONString(), PSimInfo.class);
                                        if (null == liveInfo || null == liveInfo.getLive()) {
                                            return;
                                        }
                                        context.startActivity(new Intent(context, PSimPlayerActivity.class).putExtra("studio_info", liveInfo.getLive()));
                                        dismissAllowingStateLoss();
                                    }

                                } else {
                                    PsimToastUtils.showT("直播已结束");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        rv_redpacket_list.setAdapter(redpacketAdapter);
    }

    /**
     * Sends an empty first argument and "1"; the answer arrives through availablePackage.
     */
    private void loadData() {
        homePresenter.availablePackage("", "1");
    }

    @Override
    public void initViewAndData() {
        // Covers the no-arg constructor path.
        if (null == context)
            context = getActivity();
        // The presenter must be attached before loadData, which calls it right away.
        homePresenter = new PSimHomePresenter();
        homePresenter.attachView(this);
        loadData();
        setFillWidth(true);
        setGravity(Gravity.BOTTOM);
        // A tap on rl_view closes the dialog.
        rl_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        initRedPacketList();
    }

    @Override
    public void onDestroy() {
        // redpacketAdapter is assigned in initRedPacketList, so this needs initViewAndData to have
        // run first.
        redpacketAdapter.cancelAllTimers();
        super.onDestroy();
    }

    @Override
    public void availablePackage(PSimBaseResponse<ArrayList<PSimRedPacketMsg>> packge) {
        // Null or empty data counts as no packets left. Non-empty data replaces the list and makes
        // its last element the manager's current packet; with 3 items, index 2 is stored.
        if (null != packge.getData() && packge.getData().size() > 0) {
            redpacketList.clear();
            redpacketList.addAll(packge.getData());
            redpacketAdapter.notifyDataSetChanged();
            PsimRedPacketManager.getInstance().setRedPacketMsg(packge.getData().get(packge.getData().size() - 1));
        } else {
            // No packets: announce it with RedPackFinishEvent, clear the current packet, and
            // dismiss only if the dialog is showing.
            EventBus.getDefault().post(new RedPackFinishEvent());
            PsimRedPacketManager.getInstance().setRedPacketMsg(null);
            if (isShowing()) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Ties presenter subscriptions to this fragment so they are disposed at ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void hidePSimProgress() {
        // Any exception from dismissing the loading dialog is swallowed.
        try {
            if (null != dialog) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Errors only close the loading dialog; the list and the manager stay unchanged.
        hidePSimProgress();
    }

    @Override
    public void popPSimProgress() {
        try {
            // Shows the loader only when it isn't already visible, creating it once from the
            // hosting activity.
            if (null == dialog || !dialog.isShowing()) {
                if (null == dialog) {
                    dialog = PsimDialogs.createLoadingDialog(getActivity());
                }
                dialog.show();
            }
        } catch (Exception e) {

        }
    }

}
