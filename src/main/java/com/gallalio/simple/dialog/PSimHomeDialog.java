/*
 * Builds a centered, full-width announcement dialog from a PSimHomeAd as soon as it is
 * constructed. The constructor calls initView, which loads the ad image and title, chooses between
 * two close controls depending on whether an image URL exists, and makes the window transparent
 * and edge-to-edge. The go button routes by the ad's jump type: "1" opens the in-app web view, "2"
 * opens an external page with the stored channel, and any other value does nothing.
 */
package com.gallalio.simple.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.model.entity.PSimHomeAd;
import com.gallalio.simple.ui.act.PSimWebViewActivity;
import com.gallalio.simple.util.PsimMatchUtils;

import ka.ee.srr.R;

/**
 * 首页公告
 */
public class PSimHomeDialog extends Dialog {
    PSimHomeAd ad;
    RelativeLayout closeLayout;

    @SuppressLint("PrivateResource")
    public PSimHomeDialog(@NonNull Context context, PSimHomeAd ad) {
        // The view is built in the constructor, so the ad must be non-null here; initView reads
        // its fields directly.
        super(context, R.style.Base_Theme_AppCompat_Dialog);
        this.ad = ad;
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.home_dialog_psim, null);
        setContentView(view);
        ImageView ivTumb = view.findViewById(R.id.iv_tumb);
        Glide.with(getContext()).load(ad.getImage_url()).into(ivTumb);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(this.ad.getTitle());
        // Lets a long title scroll inside the TextView rather than being cut off.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView iv_go = view.findViewById(R.id.iv_go);
        iv_go.setOnClickListener(view1 -> {
            if (this.ad == null) {
                return;
            }
            // A missing jump type makes the button do nothing.
            if (TextUtils.isEmpty(this.ad.getJump_type())) {
                return;
            }
            switch (this.ad.getJump_type()) {
                case "1":
                    // Type "1" opens the URL in the in-app web view, titled "活动通知".
                    PSimWebViewActivity.start(getContext(),"活动通知",this.ad.getJump_url());
                    break;
                case "2":
                    // Type "2" combines the URL with the saved "psim_channel" string and opens it
                    // as an external web page.
                    PSimUtils.openWebPage(PsimMatchUtils.getChannelUrl(this.ad.getJump_url(),
                            SPUtils.getInstance().getString("psim_channel")), getContext());
                    break;
                default:
                    break;
            }
        });
        ImageView tvNoWord = view.findViewById(R.id.iv_no_word);
        closeLayout = view.findViewById(R.id.rl_close);
        // A null or empty image URL shows the no-image graphic and keeps rl_close as the close
        // control. Any other URL shows the iv_close icon instead and hides rl_close.
        if (ad.getImage_url() == null) {
            tvNoWord.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(ad.getImage_url(), "")) {
            tvNoWord.setVisibility(View.VISIBLE);
        } else {
            tvNoWord.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            closeLayout.setVisibility(View.GONE);
            ivClose.setOnClickListener((v) -> {
                dismiss();
            });
        }
        // Set in both cases, but rl_close only receives taps when the layout leaves it visible,
        // that is, when there is no image URL.
        closeLayout.setOnClickListener((v) -> {
            dismiss();
        });
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            //窗口背景透明
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            //消除左右边距
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }
}
