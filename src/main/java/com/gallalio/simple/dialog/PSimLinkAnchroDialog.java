/*
 * Shows a centered, fixed-width popup with an avatar, a name and contact text, and lets the user
 * copy that text or open a download link. Callers set the avatar, name and link content through
 * the setters and then call show. onActivityCreated reads those fields once to fill the views, so
 * setter calls made later do not change a dialog that is already visible. show raises the show
 * flag, the close and download taps lower it, and isShow reports it.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimDpUtil;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimLinkAnchroDialog extends PSimAbsDialogFragment implements View.OnClickListener {
    String tag = this.getClass().getSimpleName();
    private CircleImageView civ_avatar;
    private TextView tv_name;
    private TextView tv_link_content;
    private RelativeLayout rL_close;
    private RelativeLayout rl_down;
    String avatar;
    String name;
    String linkContent;

    private RelativeLayout rl_content;
    public boolean isShow() {
        return show;
    }
    /**
     * Records whether this dialog was asked to show. It is set true in show and cleared here only
     * by the close and download taps, so other ways of dismissing leave it true.
     */
    boolean show = false;
    public PSimLinkAnchroDialog() {


    }

    @Override
    protected boolean isDismissable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_link_anchor_psim;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.dialog;
    }

    @Override
    protected void configureWindow(Window window) {
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The width is 264 passed through PsimDpUtil.dp2px, so it follows screen density, and the
        // height wraps the content.
        windowParams.width = PsimDpUtil.dp2px(264);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still reports those touches to this window as ACTION_OUTSIDE
        // events.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLink_content() {
        return linkContent;
    }

    public String getName() {
        return name;
    }

    /**
     *数据初始化结束后执行
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        civ_avatar = (CircleImageView)rootView.findViewById(R.id.civ_avatar);
        tv_name = (TextView)rootView.findViewById(R.id.tv_name);
        tv_link_content = (TextView)rootView.findViewById(R.id.tv_link_content);

        rL_close = (RelativeLayout) rootView.findViewById(R.id.rL_close);

        rl_down = (RelativeLayout) rootView.findViewById(R.id.rl_down);

        rl_content = (RelativeLayout) rootView.findViewById(R.id.rl_content);

        // The placeholder image is displayed until the avatar URL finishes loading.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(getAvatar()).into(civ_avatar);
        tv_name.setText(getName());
        // A null anywhere in the config chain throws inside this try and is only printed, so
        // tv_link_anchor_content keeps its layout text. The same text is also kept when the
        // configured text is empty.
        try {
            String room_player_contact_text = PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_player_contact_text();
            if (!TextUtils.isEmpty(room_player_contact_text)){
               TextView tv_link_anchor_content =  (TextView)rootView.findViewById(R.id.tv_link_anchor_content);
               tv_link_anchor_content.setText(room_player_contact_text);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        tv_link_content.setText(getLink_content());
        // A tap on the content area copies the link text with a toast. The close and download taps
        // are also handled in onClick.
        rl_content.setOnClickListener(this);
        rL_close.setOnClickListener(this);
        rl_down.setOnClickListener(this);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rL_close: {
                dismissAllowingStateLoss();
                setShow(false);
                break;
            }
            case R.id.rl_content: {
                PsimCommonUtils.copyMsg(context,getLink_content());

                PsimToastUtils.showT("复制成功！");
                break;
            }
            // The dialog closes first, then the target URL is built from the configured download
            // URL and the channel stored under "psim_channel" through
            // PsimMatchUtils.getChannelUrl, and it opens as a web page. Without a loaded config
            // nothing follows the close, and with an empty URL only a toast appears.
            case R.id.rl_down: {
                dismissAllowingStateLoss();
                setShow(false);
                if (null != PsimUserInstance.getInstance().getUserConfig() && null != PsimUserInstance.getInstance().getUserConfig().getConfig()) {
                    if (!TextUtils.isEmpty(PsimUserInstance.getInstance().getUserConfig().getConfig().getDl_michat_url())) {
                        String channel = SPUtils.getInstance().getString("psim_channel");
                        String encode = PsimMatchUtils.getChannelUrl(PsimUserInstance.getInstance().getUserConfig().getConfig().getDl_michat_url(), channel);
                        PSimUtils.openWebPage(encode, getContext());

                    } else {
                        PsimToastUtils.showT("链接地址是空");
                    }
                }
                break;
            }
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLink_content(String link_content) {
        this.linkContent = link_content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(boolean show){
        this.show = show;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // The flag is raised before the try, so isShow reports true even if the transaction
        // throws. The fragment is removed in a committed transaction before super.show adds it
        // again under the given tag, and exceptions from either step are printed rather than
        // thrown.
        setShow(true);
        try {
            fm.beginTransaction().remove(this).commit();
            super.show(fm, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
