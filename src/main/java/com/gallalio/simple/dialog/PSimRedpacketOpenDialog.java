/*
 * Shows the current red packet from PsimRedPacketManager (sender avatar and nickname, item icon
 * and count, coin value) and lets the user open it. Opening sends drawPackage through
 * PSimPlayerPresenter. The drawPackage callback shows PSimRedpacketResultDialog, closes this
 * dialog, and fetches the anchor's remaining packets. From that fetch, the first packet (or null)
 * is stored in the manager, and the player activity's drawRedPacket view is shown or hidden to
 * match.
 */
package com.gallalio.simple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimRedPacketResult;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimRedPacketManager;
import com.gallalio.simple.widget.PsimDialogs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import ka.ee.srr.R;

public class PSimRedpacketOpenDialog extends PSimBaseDialog implements PSimPlayerContrat.View  {
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_value)
    TextView tvValue;
    /**
     * Copy of the manager's current packet taken in initViewAndData; when it is null nothing is
     * filled in and the open button does nothing.
     */
    PSimRedPacketMsg redPacketMsg;
    /**
     * Only used to reach PSimPlayerActivity after a draw; with the no-arg constructor it stays
     * null and that update is skipped.
     */
    Context context;
    PSimPlayerPresenter playerPresenter;

    public PSimRedpacketOpenDialog() {
    }

    public PSimRedpacketOpenDialog(Context context) {
        this.context = context;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_redpacket_open_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public boolean isAlreadyLogged(boolean isTransparent) {
        return false;
    }

    /**
     * Loading indicator, created on the first popPSimProgress call and reused after that.
     */
    private Dialog dialog;
    @Override
    public void initViewAndData() {
        playerPresenter = new PSimPlayerPresenter();
        playerPresenter.attachView(this);
        setGravity(Gravity.CENTER);
        redPacketMsg = PsimRedPacketManager.getInstance().getRedPacketMsg();
        if (null != redPacketMsg) {
            Glide.with(getContext()).load(redPacketMsg.getSender().getAvatar()).into(ivAvatar);
            tvNickname.setText(redPacketMsg.getSender().getNick_name());
            // Category "gift" shows the first item's icon and count (count 5 gives "X5") and needs
            // items to have at least one entry; any other category shows the coin image and the
            // packet's own item_count.
            if (TextUtils.equals(redPacketMsg.getCategory(), "gift")){
                Glide.with(getContext()).load(redPacketMsg.getItems().get(0).getIcon()).into(ivLogo);
                tvCount.setText("X"+redPacketMsg.getItems().get(0).getItem_count());
            } else {
                Glide.with(getContext()).load(R.mipmap.ic_coin_psim).into(ivLogo);
                tvCount.setText("X" + redPacketMsg.getItem_count());
            }
            tvValue.setText("价值"+redPacketMsg.getAmount()+"金币");
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_open})
    public void onClick(View source) {
        // iv_close dismisses; iv_open draws only when a packet was loaded.
        int id = source.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_open) {
            if (null != redPacketMsg) {
                popPSimProgress();
                // The progress dialog is shown before the request; the presenter closes it after
                // drawPackage on success and after onErrOcurred on failure.
                playerPresenter.drawPackage(redPacketMsg.getOrderid());

            }
        }

    }

    @Override
    public void drawPackage(PSimBaseResponse<PSimRedPacketResult> resultPackage) {
        // Status 0 passes the result data to the result dialog, and any other status passes null;
        // both pass the packet's order id.
        if (resultPackage.getStatus() == 0) {
            PSimRedpacketResultDialog.newInstance(resultPackage.getData(), redPacketMsg.getOrderid()).show(getFragmentManager());
        } else {
            PSimRedpacketResultDialog.newInstance(null, redPacketMsg.getOrderid()).show(getFragmentManager());
        }
        // This dialog closes right after the result dialog is shown, before the follow-up request
        // returns.
        dismissAllowingStateLoss();
        //领完之后需要设置红包
        PsimHttpUtils.getInstance().availablePackage(redPacketMsg.getAnchoid(), "",new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (null != response){
                    //将获取到的结果，json转实体类
                    JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                    // Parsing goes ahead only when the response checks out, the status passes and
                    // a data array is present.
                    if (null != jsonObject && PsimHttpUtils.getInstance().swtichStatus(jsonObject) && null != jsonObject.getJSONArray("data")) {
                        ArrayList<PSimRedPacketMsg> redPacketMsgs = (ArrayList)JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), PSimRedPacketMsg.class);
                        // The manager and drawRedPacket are updated only when context is a
                        // PSimPlayerActivity that isn't destroyed or finishing and has
                        // drawRedPacket; otherwise the result is dropped.
                        if (null != redPacketMsgs && null != context && context instanceof PSimPlayerActivity && ((PSimPlayerActivity)context) !=  null && ((PSimPlayerActivity)context).drawRedPacket != null && !((PSimPlayerActivity)context).isDestroyed()
                        && !((PSimPlayerActivity)context).isFinishing()){
                            if (redPacketMsgs.isEmpty()) {
                                //如果是空的要以结束
                                PsimRedPacketManager.getInstance().setRedPacketMsg(null);
                                ((PSimPlayerActivity)context).drawRedPacket.setVisibility(View.GONE);
                            } else {
                                //只要第一个
                                PsimRedPacketManager.getInstance().setRedPacketMsg(redPacketMsgs.get(0));
                                ((PSimPlayerActivity)context).drawRedPacket.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void hidePSimProgress() {
        try {
            if (null != dialog) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    @Override
    public void popPSimProgress() {
        try {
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
