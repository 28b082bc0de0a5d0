/*
 * A screen for composing a group announcement with text and up to four picked photos. At setup it
 * asks the presenter for group info; the getGroupInfo callback fills the name and avatar and
 * records chatGroupId, the id sent with the announcement. Submitting without photos calls
 * createAnnouncement at once. With photos, it checks storage permission, requests temporary
 * storage keys for each photo, then uploads the photo. onPsimFinish collects each reported URL
 * until their count matches the photo count, then sends them as a JSON array string. A successful
 * createAnnouncement callback posts a CreateAnnoucSuccessEvent and closes the screen.
 */
package com.gallalio.simple.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.tx.im.component.photoview.PsimGlideEngine;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.event.CreateAnnoucSuccessEvent;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PermissionUtils;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimQCloudData;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity serves as its own upload-finish listener, photo-grid delegate and presenter view,
 * so all of these callbacks land in this class.
 */
public class PSimCreateAnnouceActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimBase2Activity.OnUploadPsimFinshListener, View.OnClickListener, BGASortableNinePhotoLayout.Delegate, PSimHomeContract.View {


    /**
     * Despite the name, this grid holds the announcement photos; each entry is a local file path.
     */
    @BindView(R.id.npl_item_annouc_photos)
    BGASortableNinePhotoLayout npl_item_report_photos;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.et_announce)
    EditText et_announce;
    /**
     * Request code for the preview screen; the gallery picker uses the literal 188 instead.
     */
    private static final int RC_PHOTO_PREVIEW = 5;
    /**
     * groupId comes from the launching intent; chatGroupId stays "" until getGroupInfo succeeds,
     * and submit sends whatever value it holds then.
     */
    String groupId = "";
    String chatGroupId = "";


    private void initView() {
        setBaseTitle("发布群公告");
        hideBaseTitle(false);
        // Registers this activity so upload results reach onPsimFinish.
        setOnUploadFinshListener(this);
        groupId = getIntent().getStringExtra("groupId");

        npl_item_report_photos.setDelegate(this);
        tv_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text that is only whitespace counts as empty and blocks submit.
                String content = et_announce.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    PsimToastUtils.showT("请填写公告内容");
                    return;
                }
                // Progress is shown before the branch; error responses, permission denial, an
                // empty upload URL and onErrOcurred hide it.
                popPSimProgress();
                if (npl_item_report_photos.getData().size() > 0) {
                    PermissionUtils.checkPermission(true, getString(R.string.app_name) + "请求存储权限用于上传举报图片：\n1.读取相册图片", new PermissionUtils.CheckCallBack() {
                        @Override
                        public void onAgreen() {

                            uploadedImageUrls = new ArrayList<>();
                            for (int i = 0; i < npl_item_report_photos.getData().size(); i++) {
                                File file = new File(npl_item_report_photos.getData().get(i));
                                String name = file.getName();
                                // The extension is the text after the last dot, e.g. "a.b.png"
                                // gives "png"; a name with no dot yields the whole name.
                                String[] tmpArr = name.split("\\.");
                                int length = tmpArr.length;
                                String type = tmpArr[length - 1];
                                // The remote name is the user id plus the current time plus the
                                // photo index plus the original extension, e.g. id 42 at
                                // 1700000000000 with the first .png file gives
                                // "421700000000000_0.png"; photos in the same millisecond differ
                                // by index.
                                String reportName = PsimUserInstance.getInstance().getUserinfo().getId() + System.currentTimeMillis() + "_" + i + "." + type;
                                // Each upload has its own path under the cache's temp folder,
                                // named after the remote name.
                                String localSrc = PsimApp.getContextInstance().getCacheDir().getPath() + "/temp/" + reportName;
                                boolean userSelfStorage = PsimUserInstance.getInstance().isUserSelfStorage();
                                PsimHttpUtils.getInstance().getTempKeysForCos(userSelfStorage, "announceAndroid", localSrc, new StringCallback() {
                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        hidePSimProgress();
                                        // A toast is shown only when the failed response carries
                                        // an exception.
                                        if (response != null && response.getException() != null) {
                                            PsimToastUtils.showT("接口异常" + response.getException().getMessage());
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {

                                        // Stops before touching views or starting an upload once
                                        // the screen is closing.
                                        if (isDestroyed() || isFinishing()) {
                                            return;
                                        }
                                        JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                                        // The upload goes ahead only when both the response check
                                        // and the status check accept it; otherwise nothing
                                        // further happens.
                                        if (jsonObject != null && PsimHttpUtils.getInstance().swtichStatus(jsonObject)) {
                                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                            if (jsonObjectData != null) {
                                                // The list is recreated once per submit, before the
                                                // loop, so every finished upload stays in the count.
                                                if (userSelfStorage) {
                                                    upLoadToSelfStorage(jsonObjectData, localSrc, true);
                                                } else {
                                                    // The default storage path needs the keys as a
                                                    // PSimQCloudData, while self-storage takes the raw
                                                    // JSON.
                                                    PSimQCloudData qCloudData = JSON.toJavaObject(jsonObjectData, PSimQCloudData.class);
                                                    upLoadPsimImage(qCloudData, localSrc, true);
                                                }

                                            }
                                        }
                                    }
                                }, npl_item_report_photos.getData().get(i), 1200, 0);
                            }
                        }

                        @Override
                        public void onDenied(boolean isForever) {
                            hidePSimProgress();
                            PsimToastUtils.showT("读取图片需开启存储权限");
                        }
                    }, PSimUtils.getStoragePermi());

                } else {

                    // The no-photo path passes null for the image list.
                    mPresenter.createAnnouncement(chatGroupId, "", content, PsimUserInstance.getInstance().getUserinfo().getId(), null);
                }

            }
        });

        // Requested once at setup; its result supplies chatGroupId for submit.
        mPresenter.getGroupInfo(groupId, "Admin");
    }


    private void openPicChoose() {
        PermissionUtils.checkPermission(true, getString(R.string.app_name) + "请求存储权限用于更新头像：\n1.读取相册图片", new PermissionUtils.CheckCallBack() {
            @Override
            public void onAgreen() {
                // The picker may add only what the four-photo cap leaves, e.g. with one photo
                // already in the grid, maxSelectNum becomes 3.
                int maxCount = 4;
                int count = npl_item_report_photos.getData().size();
                maxCount = maxCount - count;
                PictureSelector.create(PSimCreateAnnouceActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(new PsimGlideEngine())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                        .maxSelectNum(maxCount)
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)
                        .minimumCompressSize(1024)// 小于1024kb的图片不压缩
                        .cropWH(300, 300)
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .forResult(188);
            }

            @Override
            public void onDenied(boolean isForever) {
                PsimToastUtils.showT("读取图片需开启存储权限");
            }
        }, PSimUtils.getStoragePermi());

    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_create_annouc_psim;
    }

    @Override
    protected void initViews() {
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves the grid unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);


            ArrayList<String> myimageLis = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {

                // Crop is enabled in openPicChoose, so the cropped file path is the one kept.
                myimageLis.add(selectList.get(i).getCutPath());
            }
            // Picked photos are appended after the existing ones.
            npl_item_report_photos.addMoreData(myimageLis);

        } else if (requestCode == RC_PHOTO_PREVIEW) {
            if (data != null) {
                // Replaces the grid with the preview's selection, which drops any photo unselected
                // there.
                npl_item_report_photos.setData(data.getStringArrayListExtra("EXTRA_SELECTED_PHOTOS"));
            }

        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        openPicChoose();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        npl_item_report_photos.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(npl_item_report_photos.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    protected void onDestroy() {
        // Cancels pending key requests by tag before the activity is torn down, so their callbacks
        // stop arriving.
        PsimHttpUtils.getInstance().cancelByTag("getTempKeysForCos");
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {

        // A presenter error ends the spinner started by submit.
        hidePSimProgress();
    }

    /**
     * URLs gathered from onPsimFinish during one submit; initView's permission callback recreates
     * it at the start of each photo submit.
     */
    ArrayList uploadedImageUrls = new ArrayList();
    String imageJsonArray = "";

    @Override
    public void onPsimFinish(String url) {

        // An empty URL hides progress; that URL is not counted, so the count cannot reach the
        // photo count.
        if (TextUtils.isEmpty(url)) {
            hidePSimProgress();
            return;
        }
        uploadedImageUrls.add(url);
        // Sends only once the URL count equals the number of photos in the grid, e.g. the third
        // URL of three.
        if (uploadedImageUrls.size() == npl_item_report_photos.getData().size()) {
            // Builds the array by hand: for URLs a, b, c it yields ["a","b","c"], and for one URL
            // ["a"].
            for (int i = 0; i < uploadedImageUrls.size(); i++) {
                if (i == 0) {
                    imageJsonArray = "[\"" + uploadedImageUrls.get(i) + "\"";
                    if (uploadedImageUrls.size() == 1) {
                        imageJsonArray = imageJsonArray + "]";
                    }
                } else if (i == uploadedImageUrls.size() - 1) {
                    imageJsonArray = imageJsonArray + ",\"" + uploadedImageUrls.get(i) + "\"]";
                } else {
                    imageJsonArray = imageJsonArray + ",\"" + uploadedImageUrls.get(i) + "\"";
                }

            }


            // Content is read again here, so edits made during the upload are what gets sent.
            String content = et_announce.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                PsimToastUtils.showT("请填写公告内容");
                return;
            }
            // Posts the request through the EditText's message queue to run on the UI thread after
            // 100 ms.
            et_announce.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.createAnnouncement(chatGroupId, "", content, PsimUserInstance.getInstance().getUserinfo().getId(), imageJsonArray);
                }
            }, 100);

            return;
        }
    }

    @Override
    public void getGroupInfo(PSimBaseResponse<GroupInfoData> groupInfoDataPSimBaseResponse) {

        if (groupInfoDataPSimBaseResponse == null) {
            return;
        }
        if (groupInfoDataPSimBaseResponse.isSuccess() && groupInfoDataPSimBaseResponse.getData() != null) {
            GroupInfoData groupInfoData = groupInfoDataPSimBaseResponse.getData();
            // Saved for both createAnnouncement calls.
            chatGroupId = groupInfoData.getChat_group_id();
            // Shows the name with the member count, e.g. "Team(12)".
            tv_name.setText(groupInfoData.getName() + "(" + groupInfoData.getMember_num() + ")");

            // No avatar URL shows the placeholder; a failed load also falls back to it.
            if (TextUtils.isEmpty(groupInfoData.getAvatar())) {
                iv_avatar.setImageResource(R.mipmap.ic_placeholder);
            } else {
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_placeholder)).load(groupInfoData.getAvatar()).into(iv_avatar);
            }

        }
    }

    @Override

    public void createAnnouncement(PSimBaseResponse pSimBaseResponse) {

        if (pSimBaseResponse == null) {
            return;
        }
        if (pSimBaseResponse.isSuccess()) {
            PsimToastUtils.showT("新增公告成功");
            CreateAnnoucSuccessEvent createAnnoucSuccessEvent = new CreateAnnoucSuccessEvent();
            // The event carries the text as it stands in the field now.
            createAnnoucSuccessEvent.setContent(et_announce.getText().toString().trim());
            EventBus.getDefault().post(createAnnoucSuccessEvent);
            finish();
        } else {
            // On failure the screen stays open and shows the server message.
            PsimToastUtils.showT(pSimBaseResponse.getMsg());
        }

    }
}
