/*
 * Shares a text given to newInstance through four routes: two share helpers in PsimShareUtils, the
 * clipboard, and the system share sheet. For a logged-in visitor, each share tap also makes an
 * HTTP stage report, unless setShareMessage(false) was called. initViewAndData reads content from
 * the fragment arguments, so content stays null when the dialog is built with the plain
 * constructor.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimShareUtils;
import com.gallalio.simple.util.PsimUserInstance;

import gdut.bsx.share2.Share2;

import ka.ee.srr.R;

public class PSimNewsShareDialog extends PSimBaseDialog {
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_copylink)
    LinearLayout llCopylink;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    String content;

    /**
     * content is kept under the "content" key in the arguments bundle, which the framework
     * restores when it re-creates the fragment.
     */
    public static PSimNewsShareDialog newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        PSimNewsShareDialog dialog = new PSimNewsShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initViewAndData() {
        if (null != getArguments()) {
            content = getArguments().getString("content");

        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_news_share_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_input;
    }

    boolean shareMessage = true;

    /**
     * Returns this typed as PSimBaseDialog so calls can be chained. The flag is read on each tap,
     * so changing it affects later taps.
     */
    public PSimBaseDialog setShareMessage(boolean shareMessage) {
        this.shareMessage = shareMessage;
        return this;
    }

    @OnClick({R.id.iv_wechat, R.id.iv_qq, R.id.iv_copylink, R.id.iv_more, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // For a logged-in visitor with shareMessage on, every tap except cancel reports a
        // share stage. The response is ignored.
        if (view.getId() != R.id.tv_cancel && PsimUserInstance.getInstance().visitorIsLogin() && shareMessage) {
            PsimHttpUtils.getInstance().addShareMessageStage(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                }
            });
        }
        // Cancel only dismisses, and the share branches leave the dialog open.
        switch (view.getId()) {
            case R.id.iv_wechat:
                PsimShareUtils.shareWechat(getContext(), content);
                break;
            case R.id.iv_qq:
                PsimShareUtils.shareQQ(getContext(), content);
                break;
            // The text is put on the clipboard with PsimCommonUtils.copyMsg, then a short toast
            // confirms it.
            case R.id.iv_copylink:
                PsimCommonUtils.copyMsg(getContext(), content);
                ToastUtils.showShort("复制成功，快去分享吧！");
                break;
            case R.id.iv_more:
                // The system chooser receives content as plain text with a fixed title.
                Share2.Builder builder = new Share2.Builder(getActivity())
                        .setContentType("text/plain")
                        .setTextContent(content)
                        .setTitle("资讯分享")
                        .setOnActivityResult(997);
                Share2 share2 = builder.build();
                share2.shareBySystem();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
