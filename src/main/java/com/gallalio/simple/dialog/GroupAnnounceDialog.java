/*
 * Centered, non-cancelable dialog showing one group announcement passed in as a Serializable
 * argument. It shows the text, the author name with creation time, and the first image. Both the
 * close icon and a background tap dismiss it.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.simple.base.PSimBaseDialog;

import java.util.ArrayList;

import ka.ee.srr.R;

public class GroupAnnounceDialog extends PSimBaseDialog {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    GroupAnnounce groupAnnounce;

    /**
     * Create instances through this factory: initViewAndData reads the announcement back under the
     * same key and calls getArguments() without a null check.
     */
    public static GroupAnnounceDialog newInstance(GroupAnnounce groupAnnounce) {
        GroupAnnounceDialog groupAnnounceDialog = new GroupAnnounceDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupAnnounce", groupAnnounce);
        groupAnnounceDialog.setArguments(bundle);
        return groupAnnounceDialog;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setCancelable(false);
        groupAnnounce = (GroupAnnounce) getArguments().getSerializable("groupAnnounce");
        if (groupAnnounce != null) {
            tv_content.setText(groupAnnounce.getContent());
            // The name line is filled only when an author is present; it reads as the name, " | ",
            // then the created_at value.
            if (groupAnnounce.getCreated_by() != null)
                tv_name.setText(groupAnnounce.getCreated_by().getName() + " | " + groupAnnounce.getCreated_at());
            ArrayList<String> strings = groupAnnounce.getImages();
            // Only the first image URL is loaded, and Glide fills iv_img asynchronously. A null or
            // empty list leaves the image view as laid out.
            if (strings != null && !strings.isEmpty()) {
                Glide.with(getContext()).load(strings.get(0)).into(iv_img);
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.v_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.v_bg:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_group_annouc;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }
}
