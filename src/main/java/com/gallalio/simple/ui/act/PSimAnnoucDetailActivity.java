/*
 * Shows one group announcement passed in the intent and lets the user delete it. initViews builds
 * and attaches the presenter, sets the title and a red delete menu, and fills the avatar, name,
 * time, text and first image from the GroupAnnounce extra. Deleting goes through a confirmation
 * dialog and then the presenter's deleteAnnouncement. The result returns to the deleteAnnouncement
 * callback, which on success shows a toast, posts CreateAnnoucSuccessEvent so subscribers can
 * refresh, and closes the page.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.event.CreateAnnoucSuccessEvent;
import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimCommDialog;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.util.PsimToastUtils;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 群公告详情页面
 */

public class PSimAnnoucDetailActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.iv_img)
    ImageView iv_img;

    /**
     * Read from the "groupAnnounce" extra in initViews. It stays null if the extra is missing;
     * then no fields are filled and delete sends nothing.
     */
    GroupAnnounce announce;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_announc_detail_psim;
    }

    @Override
    protected void initViews() {
        setBaseTitle("群公告");
        hideBaseTitle(false);
        // Created and attached before the delete listener is set up, so the confirm callback finds
        // it ready.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        setRightMenu("删除");
        tvRightMenu.setTextColor(getResources().getColor(R.color.read_dot_bg));
        tvRightMenu.setTextSize(18);
        tvRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PSimCommDialog.Builder builder = new PSimCommDialog.Builder(context);
                builder.setTitle("确定要删除此公告吗？");
                builder.setComfirmBtn("确定");
                builder.setMessage("");
                builder.setOnFinishListener(() -> {
                            // With no announcement or no presenter, confirming sends no request.
                            if(null != announce && mPresenter != null){
                                mPresenter.deleteAnnouncement(announce.getId());
                            }
                        }
                );
                builder.create().show();
            }
        });
        announce = (GroupAnnounce) getIntent().getSerializableExtra("groupAnnounce");
        if(announce != null){
            if(announce.getCreated_by() != null){
                // A failing avatar load shows the default avatar; name and avatar are skipped
                // entirely when the creator is null.
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.moren_psim)).load(announce.getCreated_by().getAvatar()).into(iv_avatar);
                tv_nickname.setText(announce.getCreated_by().getName());
            }
            tv_time.setText(announce.getCreated_at());
            tv_content.setText(announce.getContent());
            ArrayList<String> imgs = announce.getImages();
            // Only the first image is shown even if there are several; a null or empty list leaves
            // iv_img as it is.
            if(imgs != null && !imgs.isEmpty()){
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_placeholder)).load(imgs.get(0)).into(iv_img);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Any request error only hides the progress indicator.
        hidePSimProgress();
    }

    @Override
    public void deleteAnnouncement(PSimBaseResponse result) {
        // A null or unsuccessful result leaves the page open and shows no message.
        if(result != null){
            if(result.isSuccess()){
                PsimToastUtils.showT("删除成功");
                //发送通知刷新
                EventBus.getDefault().post(new CreateAnnoucSuccessEvent());
                finish();
            }
        }
    }
}
