/*
 * Shows a dialog with an avatar, a name, a description and one action button for an external link.
 * The setters only store values. onCreate reads them once while building the view, so they must be
 * set before the dialog is first shown. The close area dismisses the dialog. The action button
 * opens the link, combined with the stored "psim_channel" value, in a web page, or shows a toast
 * when no link was set.
 */
package com.gallalio.simple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimGoAdDialog extends Dialog implements View.OnClickListener {
    //链接标题
    private String desc;
    //名字
    private String name;
    //链接头像
    private String avatar;
    //按钮文字
    private String btn_text;
    //链接地址
    private String link;


    //链接标题
    private TextView tv_link_content;
    //链接头像
    private CircleImageView civ_avatar;
    //链接名字
    private TextView tv_name;
    //链接关闭
    private RelativeLayout rL_close;
    private TextView tv_down;

    /**
     * Kept from the constructor and used for Glide and for opening the web page.
     */
    protected Context context;
    View rootView;

    public PSimGoAdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rL_close:
                this.dismiss();
                break;
            case R.id.tv_down:
                // The link is combined with the channel string saved under "psim_channel" before
                // it is opened. An empty or null link only produces a toast, and the dialog stays
                // open.
                if (!TextUtils.isEmpty(link)) {
                    PSimUtils.openWebPage(PsimMatchUtils.getChannelUrl(link,SPUtils.getInstance().getString("psim_channel")), context);
                }else{
                    PsimToastUtils.showT("链接地址是空");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(getContext(), R.layout.dialog_go_ad_psim, null);
        setContentView(rootView);

        civ_avatar = rootView.findViewById(R.id.civ_avatar);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_link_content = rootView.findViewById(R.id.tv_link_content);
        rL_close = rootView.findViewById(R.id.rL_close);
        tv_down = rootView.findViewById(R.id.tv_down);
        // The placeholder image shows while the avatar loads and when no avatar was set.
        Glide.with(context).applyDefaultRequestOptions(
                new RequestOptions().placeholder(R.mipmap.moren_psim))
                .load(avatar).into(civ_avatar);
        // Fields are read once here, so a setter called after the first show does not update the
        // visible text.
        tv_name.setText(name);
        tv_link_content.setText(desc);
        tv_down.setText(btn_text);
        rL_close.setOnClickListener(this);
        tv_down.setOnClickListener(this);

    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setButtonText(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }


}
