/*
 * Lets the user ban a group member from sending messages, with a chosen duration, a reason and up
 * to four proof images. The group and member ids come from the intent, and the duration arrives
 * through a GroupBanSetEvent. Images are picked from the gallery or edited in a preview screen,
 * and each path updates the n/4 count label. On submit, after validation and a confirmation
 * dialog, the request goes straight to the presenter when there are no images. Otherwise each
 * image gets temporary upload keys and is uploaded, and onPsimFinish collects the returned URLs
 * and sends the ban with them comma-separated once all are in. The presenter's reply reaches
 * forbidSendMessage, which posts UserBanChangeEvent and closes the page on success.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.event.GroupBanSetEvent;
import com.gallalio.common.event.UserBanChangeEvent;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PermissionUtils;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.BanTimeSelectDialog;
import com.gallalio.simple.dialog.PSimCommDialog;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimQCloudData;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.tx.im.component.photoview.PsimGlideEngine;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimBanUserActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimBase2Activity.OnUploadPsimFinshListener, View.OnClickListener, BGASortableNinePhotoLayout.Delegate, PSimHomeContract.View{

    String chatGroupId = "";

    String banUserId = "";

    /**
     * Duration from the last GroupBanSetEvent, as text; it is empty until one arrives, and submit
     * will not go on while it is empty.
     */
    String banTime = "";

    /**
     * Comma-joined uploaded image URLs, built in onPsimFinish, e.g. "u1,u2" for two images.
     */
    String picUrls = "";

    TextView banTimeText;

    BGASortableNinePhotoLayout photoLayout;

    TextView picNumText;

    EditText reasonEdit;

    TextView submitBtn;

    /**
     * URLs reported by finished uploads; it is reset at the start of each upload round so earlier
     * rounds are not counted.
     */
    ArrayList<String> uploadedUrls = new ArrayList<>();

    /**
     * Request code for the preview screen; the gallery picker uses 188, and onActivityResult tells
     * the two apart by these codes.
     */
    private static final int RC_PHOTO_PREVIEW = 5;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ban_user_psim;
    }

    @Override
    protected void initViews() {
        // The presenter is attached here; initData then wires the views.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initData() {
        initView();
    }

    private void initView() {
        setBaseTitle("禁言");
        hideBaseTitle(false);
        // Registers this activity to receive upload results through onPsimFinish.
        setOnUploadFinshListener(this);
        // Intent extras "chat_group_id" and "banUserId" name the group and the member; they are
        // passed unchanged to the presenter.
        chatGroupId = getIntent().getStringExtra("chat_group_id");
        banUserId = getIntent().getStringExtra("banUserId");
        banTimeText = findViewById(R.id.tv_ban_time);
        photoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.npl_item_report_photos);
        photoLayout.setDelegate(this);
        picNumText = findViewById(R.id.tv_report_pic_num);
        reasonEdit = findViewById(R.id.et_reason);
        submitBtn = findViewById(R.id.tv_sumbit);
        banTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BanTimeSelectDialog bts = new BanTimeSelectDialog();
                bts.show(getSupportFragmentManager());
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, duration first and then a non-blank reason. The first
                // failure shows a toast and returns before the confirm dialog.
                if(TextUtils.isEmpty(banTime)){
                    PsimToastUtils.showT("请选择禁言时间");
                    return;
                }
                if(TextUtils.isEmpty(reasonEdit.getText().toString().trim())){
                    PsimToastUtils.showT("请填写禁言理由");
                    return;
                }

                PSimCommDialog.Builder builder = new PSimCommDialog.Builder(context);
                builder.setTitle("确定要禁言此账号吗？");
                builder.setComfirmBtn("确定");
                builder.setMessage("");
                builder.setOnFinishListener(() -> {
                        // Progress is shown before either branch; the error and denial callbacks
                        // below hide it again.
                        popPSimProgress();
                        // With no images the ban is sent at once with a null image list. With
                        // images, storage permission is requested first, and denial hides the
                        // progress without sending.
                        if(photoLayout.getData().size() > 0){
                            PermissionUtils.checkPermission(true, getString(R.string.app_name) + "请求存储权限用于上传举报图片：\n1.读取相册图片",
                                    new PermissionUtils.CheckCallBack() {
                                        @Override
                                        public void onAgreen() {
                                            // A fresh list makes onPsimFinish count only this
                                            // round's uploads.
                                            uploadedUrls = new ArrayList<>();
                                            // Each photo gets its own key request and upload.
                                            for(int i = 0; i < photoLayout.getData().size(); i++){
                                                String filePath = photoLayout.getData().get(i);
                                                File file = new File(filePath);
                                                String fileName = file.getName();
                                                String[] splitNames = fileName.split("\\.");
                                                // The upload name is user id plus current
                                                // milliseconds plus photo index plus extension, e.g.
                                                // id 42 at 123 ms gives "42123_0.jpg" for the first.
                                                String name = PsimUserInstance.getInstance().getUserinfo().getId() + System.currentTimeMillis() + "_" + i + "." + splitNames[splitNames.length - 1];
                                                // Each upload uses its own path under the cache's
                                                // temp folder, named by the rule above.
                                                String localSrc = PsimApp.getContextInstance().getCacheDir().getPath() + "/temp/" + name;
                                                // Read once per photo and captured by the callback,
                                                // so the upload branch below matches the kind of
                                                // keys that were requested.
                                                boolean userSelfStorage = PsimUserInstance.getInstance().isUserSelfStorage();
                                                PsimHttpUtils.getInstance().getTempKeysForCos(userSelfStorage, "banAccountAndroid", localSrc, new StringCallback() {
                                                    @Override
                                                    public void onError(Response<String> response) {
                                                        hidePSimProgress();
                                                    }

                                                    @Override
                                                    public void onSuccess(Response<String> response) {
                                                        // Ignores the key response once the activity is
                                                        // finishing or destroyed, so no upload starts for a
                                                        // closed page.
                                                        if (!isDestroyed() && !isFinishing()) {
                                                            JSONObject result = PsimHttpUtils.getInstance().check(response);
                                                            // Only a checked, successful response that carries a
                                                            // data object starts an upload for this photo.
                                                            if (result != null && PsimHttpUtils.getInstance().swtichStatus(result)) {
                                                                JSONObject data = result.getJSONObject("data");
                                                                if (data != null) {
                                                                    // Self storage takes the raw data object; otherwise
                                                                    // it is mapped to PSimQCloudData for the cloud
                                                                    // upload.
                                                                    if (userSelfStorage) {
                                                                        upLoadToSelfStorage(data, localSrc, true);
                                                                    } else {
                                                                        PSimQCloudData qCloudData = JSON.toJavaObject(data, PSimQCloudData.class);
                                                                        upLoadPsimImage(qCloudData, localSrc, true);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }, photoLayout.getData().get(i), 1200, 0);
                                            }
                                        }

                                        @Override
                                        public void onDenied(boolean goSet) {
                                            hidePSimProgress();
                                        }
                                    }, PSimUtils.getStoragePermi());
                        }else{
                            mPresenter.forbidSendMessage(chatGroupId, banUserId, banTime, reasonEdit.getText().toString().trim(), null);
                        }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void forbidSendMessage(PSimBaseResponse data, String limit) {
        // A null reply is ignored.
        if(data == null){
            return;
        }
        if(data.isSuccess()){
            UserBanChangeEvent event = new UserBanChangeEvent();
            // A limit of "0" counts as lifting the ban, so the toast and event flag say unbanned;
            // any other limit means banned.
            if(TextUtils.equals(limit, "0")){
                PsimToastUtils.showT("解除禁言成功");
                event.setBan(false);
            }else{
                PsimToastUtils.showT("禁言成功");
                event.setBan(true);
            }
            //发送禁言状态变更通知
            EventBus.getDefault().post(event);
            finish();
        }else{
            // On failure the server message is shown and the page stays open.
            PsimToastUtils.showT(data.getMsg());
        }
    }

    private void openPicChoose() {
        PermissionUtils.checkPermission(true, getString(R.string.app_name) + "请求存储权限用于更新头像：\n1.读取相册图片",
                new PermissionUtils.CheckCallBack() {
                    @Override
                    public void onAgreen() {
                        // Caps the gallery selection at the free slots out of four; e.g. with one
                        // photo already added, at most three more can be picked.
                        int maxNum = 4 - photoLayout.getData().size();
                        // Selection mode 2 allows several images. Each is cropped to 300 by 300 at
                        // a fixed ratio and compressed, and the result returns under request code
                        // 188.
                        PictureSelector.create(PSimBanUserActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(new PsimGlideEngine())
                                .selectionMode(2)
                                .imageFormat(".png")
                                .maxSelectNum(maxNum)
                                .enableCrop(true)
                                .compress(true)
                                .minimumCompressSize(1024)
                                .cropWH(300, 300)
                                .freeStyleCropEnabled(false)
                                .showCropGrid(true)
                                .forResult(188);
                    }

                    @Override
                    public void onDenied(boolean goSet) {

                    }
                }, PSimUtils.getStoragePermi());
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, ArrayList<String> arrayList) {
        openPicChoose();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // Removes the tapped photo and refreshes the n/4 count label.
        photoLayout.removeItem(i);
        picNumText.setText("上传图片 " + photoLayout.getData().size() + "/4");
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // Opens the preview with the current list as both previewed and selected, starting at the
        // tapped index. Edits come back in onActivityResult under RC_PHOTO_PREVIEW.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(arrayList) // 当前预览的图片路径集合
                .selectedPhotos(arrayList) // 当前已选中的图片路径集合
                .maxChooseCount(photoLayout.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(i) // 当前预览图片的索引
                .isFromTakePhoto(false)//是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results change nothing.
        if(resultCode == RESULT_OK) {
            if(requestCode == RC_PHOTO_PREVIEW) {
                if (data != null) {

                    // The preview returns the whole kept selection, which replaces the photo list
                    // instead of adding to it.
                    photoLayout.setData(data.getStringArrayListExtra("EXTRA_SELECTED_PHOTOS"));
                    picNumText.setText("上传图片 " + photoLayout.getData().size() + "/4");
                }
            }else if(requestCode == 188){
                // 相册选择返回
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Cropping is on, so each picked item's cropped file path is appended to the
                // existing photos.
                ArrayList<String> picPaths = new ArrayList<>();
                for(int i = 0; i < selectList.size(); i++){
                    LocalMedia localMedia = selectList.get(i);
                    picPaths.add(localMedia.getCutPath());
                }
                photoLayout.addMoreData(picPaths);
                picNumText.setText("上传图片 " + photoLayout.getData().size() + "/4");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests under the "getTempKeysForCos" tag before the activity is torn
        // down.
        PsimHttpUtils.getInstance().cancelByTag("getTempKeysForCos");
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupBanSetEvent(GroupBanSetEvent setEvent){
        // Stores the limit as text for the request and shows its readable label; banTime is set
        // only here.
        banTime = setEvent.getLimit()+"";
        banTimeText.setText(setEvent.getLimitStr());
    }

    @Override
    public void onPsimFinish(String imgUrl) {
        // An empty URL hides the progress and is not added to the list.
        if(TextUtils.isEmpty(imgUrl)){
            hidePSimProgress();
            return;
        }
        uploadedUrls.add(imgUrl);
        // Sends only when the number of returned URLs equals the number of photos; e.g. the third
        // of three uploads triggers the request.
        if(uploadedUrls.size() == photoLayout.getData().size()){
            // Joins the URLs with commas, so ["a","b","c"] gives "a,b,c".
            for(int i = 0; i < uploadedUrls.size(); i++){
                if(i == 0){
                    picUrls = uploadedUrls.get(i);
                }else{
                    picUrls = picUrls + "," + uploadedUrls.get(i);
                }
            }
            // Posting on the edit text's handler runs the request on the main thread 100 ms later,
            // not inside the upload callback.
            reasonEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.forbidSendMessage(chatGroupId, banUserId, banTime, reasonEdit.getText().toString().trim(), picUrls);
                }
            }, 100);
        }
    }

}
