/*
 * Lets a user file a ban request against a group member: a required reason plus up to four photos,
 * sent through the home presenter. Photos enter the nine-photo grid from the gallery picker
 * (request 188) or come back from the preview screen (RC_PHOTO_PREVIEW), and the counter label is
 * rewritten after each change. After the confirm dialog, each photo gets a new name under the
 * cache folder, a temporary key is fetched for it, and it is uploaded to self storage or to the
 * store described by PSimQCloudData. Each finished upload calls onPsimFinish, which gathers URLs
 * in uploadedPhotos and, once their count equals the grid's photo count, joins them with commas
 * and sends the request. With no photos the request goes out at once with null photos.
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
import com.gallalio.common.event.UserBanChangeEvent;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PermissionUtils;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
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

/**
 * 功能：封号申请页面<br/>
 */
public class PSimBlockUserActivity extends PSimBaseActivity<PSimHomePresenter>
        implements PSimBase2Activity.OnUploadPsimFinshListener,
        View.OnClickListener, BGASortableNinePhotoLayout.Delegate, PSimHomeContract.View {
    /*************************上传图片*********************/
    private static final int RC_PHOTO_PREVIEW = 5;
    /**
     * Photo paths picked for the ban request; the counter label shows a cap of 4, and the
     * add-button picker allows 4 minus the current count.
     */
    BGASortableNinePhotoLayout photoLayout;
    /**
     * Shows "上传图片 n/4" and is rewritten after every add, delete or preview result.
     */
    TextView photoCountView;
    TextView submitView;
    EditText reasonEditText;

    /**
     * Read from the "chat_group_id" extra; this value, not groupId, is the group id passed to
     * banGroupMemberApply.
     */
    String chatGroupId="";//转载过来的id
    String groupId="";//在群组的id
    /**
     * Read from the "banUserId" extra in initView and sent with every ban request.
     */
    String banUserId="";//封禁用户的id
    /**
     * Comma-joined URLs built in onPsimFinish, such as "u1,u2,u3"; index 0 assigns rather than
     * appends, so each completed set replaces the previous value.
     */
    String photoUrlsParam = "";
    /**
     * URLs from finished uploads; onPsimFinish compares its size with the grid's photo count to
     * know when all uploads are done.
     */
    ArrayList uploadedPhotos= new ArrayList();
    /**
     * Reads the ids from the launching intent, binds the views and wires the submit button;
     * registering this class as the upload listener here is what routes finished uploads to
     * onPsimFinish.
     */
    private void initView() {
        setBaseTitle("封号");
        hideBaseTitle(false);
        setOnUploadFinshListener(this);
        chatGroupId=getIntent().getStringExtra("chat_group_id");
        groupId=getIntent().getStringExtra("groupId");
        banUserId=getIntent().getStringExtra("banUserId");
        photoLayout=  findViewById(R.id.npl_item_report_photos);
        photoLayout.setDelegate(this);

        photoCountView=  findViewById(R.id.tv_report_pic_num);
        reasonEditText=  findViewById(R.id.et_reason);
        submitView=  findViewById(R.id.tv_sumbit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed before the check, so whitespace alone is rejected with a
                // toast and nothing else happens.
                if(TextUtils.isEmpty(reasonEditText.getText().toString().trim())){
                    PsimToastUtils.showT("请填写封号理由");
                    return;
                }
                PSimCommDialog.Builder builder=new PSimCommDialog.Builder(context);
                builder.setTitle("确定要封禁此账号吗？");
                builder.setComfirmBtn("确定");
                builder.setMessage("");
                // Runs only when the dialog is confirmed; the whole upload-then-submit path starts
                // here.
                builder.setOnFinishListener(() -> {
                            // The progress shown here is hidden on a failed key request, an upload
                            // error, an empty URL in onPsimFinish, or a denied storage permission.
                            popPSimProgress();
                        // With photos, all uploads must finish before the request is sent; without
                        // photos, the else branch sends it directly.
                        if(photoLayout.getData().size()>0){
                            PermissionUtils.checkPermission(true,
                                    getString(R.string.app_name) + "请求存储权限用于上传举报图片：\n" +
                                            "1.读取相册图片",
                                    new PermissionUtils.CheckCallBack() {
                                        @Override
                                        public void onAgreen() {
                                            // The collected URLs start empty once per submit.
                                            uploadedPhotos=new ArrayList<>();
                                            // One key request starts per photo and the loop waits
                                            // for none of them, so URLs are collected in whatever
                                            // order onPsimFinish is called.
                                            for(int i=0;i<(photoLayout.getData().size());i++){
                                                File originFile=new File(photoLayout.getData().get(i));
                                                String temName=originFile.getName();
                                                // The dot is escaped because split takes a regex;
                                                // the last segment is used as the extension.
                                                String[] pics= temName.split("\\.");
                                                // The upload name is user id plus current millis
                                                // plus photo index plus the original extension. For
                                                // user 42 at 1700000000000 and a.jpg as the first
                                                // photo it becomes 421700000000000_0.jpg; a name with
                                                // no dot keeps the whole name as its "extension".
                                                temName=PsimUserInstance.getInstance().getUserinfo().getId()+
                                                        System.currentTimeMillis()+
                                                        "_"+i+
                                                        "."
                                                        +pics[pics.length-1];
                                                // Target path under the cache's temp folder; it is
                                                // passed together with the original photo path, 1200
                                                // and 0 to the key request.
                                                String temPath= PsimApp.getContextInstance().getCacheDir()
                                                        .getPath()+"/temp/"+temName;
                                                // The same flag picks the branch below: the raw data
                                                // object for self storage, or data mapped to
                                                // PSimQCloudData otherwise.
                                                boolean isSelfStorage = PsimUserInstance.getInstance().isUserSelfStorage();
                                                PsimHttpUtils.getInstance()
                                                        .getTempKeysForCos(isSelfStorage,"muteAccountAndroid",temPath,new StringCallback() {
                                                            @Override
                                                            public void onError(Response<String> response) {
                                                                hidePSimProgress();
                                                            }

                                                            @Override
                                                            public void onSuccess(Response<String> response) {
                                                                // A closing screen ends this photo's path before any
                                                                // upload starts.
                                                                if(isDestroyed()||isFinishing()){
                                                                    return;
                                                                }
                                                                JSONObject object= PsimHttpUtils.getInstance().check(response);
                                                                // Only a response that passes check and swtichStatus
                                                                // and carries a data object starts an upload; any
                                                                // other response ends this photo's path here without
                                                                // hiding the progress.
                                                                if(null!=object&&PsimHttpUtils.getInstance().swtichStatus(object)){
                                                                    JSONObject data=object.getJSONObject("data");
                                                                    if(null!=data){
                                                                        if(isSelfStorage){
                                                                            upLoadToSelfStorage(data,temPath,true);
                                                                        }else {
                                                                            PSimQCloudData qCloudData= JSON.toJavaObject(data, PSimQCloudData.class);
                                                                            upLoadPsimImage(qCloudData,temPath,true);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        },photoLayout.getData().get(i),1200,0);
                                            }
                                        }
                                        @Override
                                        public void onDenied(boolean isForever) {
                                            // A refusal hides the progress shown at confirm and
                                            // sends nothing.
                                            hidePSimProgress();
                                        }
                                    }, PSimUtils.getStoragePermi());
                        }else{
                            // The null argument stands for an empty photo URL list.
                            mPresenter.banGroupMemberApply(chatGroupId,banUserId,reasonEditText.getText().toString().trim(),
                                    null);
                        }

                });
                builder.create().show();
            }
        });
    }

    /**
     * Asks for storage permission, then opens the image gallery; picks are cropped at a fixed 300
     * by 300 ratio, compressed, and returned under request code 188.
     */
    private void openPicChoose() {
        PermissionUtils.checkPermission(true,
                getString(R.string.app_name) + "请求存储权限用于更新头像：\n" +
                        "1.读取相册图片",
                new PermissionUtils.CheckCallBack() {
                    @Override
                    public void onAgreen() {
                        // The picker limit is 4 minus the current photo count.
                        int count = 4 - photoLayout.getData().size();
                        PictureSelector.create(PSimBlockUserActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(new PsimGlideEngine())
                                .selectionMode(2)
                                .imageFormat(".png")// 拍照保存图片格式后缀
                                .maxSelectNum(count)
                                .enableCrop(true)
                                .compress(true)
                                .minimumCompressSize(1024)
                                .cropWH(300, 300)
                                .freeStyleCropEnabled(false)
                                .showCropGrid(true)

                                .forResult(188);
                    }

                    @Override
                    public void onDenied(boolean isForever) {
                    }
                }, PSimUtils.getStoragePermi());
    }

    /**
     * Presenter result of the ban request: null is ignored, success posts UserBanChangeEvent,
     * toasts and closes the screen, and failure toasts the server message and keeps the entered
     * reason and photos.
     */
    @Override
    public void banGroupMemberApply(PSimBaseResponse data) {

            if(null==data){
                return;
            }
            if(data.isSuccess()){
                EventBus.getDefault().post(new UserBanChangeEvent());
                PsimToastUtils.showT("封号申请成功");
                finish();
            }else{
                PsimToastUtils.showT(data.getMsg());
            }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_block_user_psim;
    }

    /**
     * The presenter must be attached before any submit, since both the no-photo branch and
     * onPsimFinish call mPresenter.
     */
    @Override
    protected void initViews() {
        mPresenter=new PSimHomePresenter();
        mPresenter.attachView(this);
    }


    /**
     * All view setup lives in initView.
     */
    @Override
    protected void initData() {
       initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_PHOTO_PREVIEW) {
                if (data != null) {
                    // The preview's selected list replaces the grid data in full, so photos
                    // unselected in the preview are dropped.
                    ArrayList<String> photos = data.getStringArrayListExtra("EXTRA_SELECTED_PHOTOS");
                    photoLayout.setData(photos);
                    photoCountView.setText("上传图片 " + photoLayout.getData().size() + "/4");
                }
            } else if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    // Crop output paths are used because cropping is enabled in openPicChoose;
                    // they are appended after the photos already in the grid.
                    paths.add(selectList.get(i).getCutPath());
                }
                photoLayout.addMoreData(paths);
                photoCountView.setText("上传图片 " + photoLayout.getData().size() + "/4");
            }
        }


    }

    /**
     * The grid's add cell opens the picker.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        openPicChoose();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Later photos shift down and the counter drops by one, for example from 3/4 to 2/4.
        photoLayout.removeItem(position);
        photoCountView.setText("上传图片 " + photoLayout.getData().size() + "/4");
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews every grid photo with all of them preselected, starting at the tapped one; the
        // result returns under RC_PHOTO_PREVIEW.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(photoLayout.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build(), RC_PHOTO_PREVIEW);
    }


    /**
     * Reordering needs no handling here, as uploads read the grid data in its current order.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Cancels pending key requests tagged "getTempKeysForCos" before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        PsimHttpUtils.getInstance().cancelByTag("getTempKeysForCos");
        super.onDestroy();
    }
    /**
     * A presenter error only hides the progress; the reason and photos stay for another try.
     */
    @Override
    public void onErrOcurred(Throwable e) {
    hidePSimProgress();
    }

    /**
     * Called once per finished upload; an empty URL hides the progress and adds nothing, so the
     * list can no longer reach the full count for this submit.
     */
    @Override
    public void onPsimFinish(String url) {
        if(TextUtils.isEmpty(url)){
            hidePSimProgress();
            return;
        }
        uploadedPhotos.add(url);
        // Sends only when every photo has a URL: with three photos, the third call joins u1, u2
        // and u3 into "u1,u2,u3".
        if(uploadedPhotos.size()==photoLayout.getData().size()){
            for(int i=0;i<uploadedPhotos.size();i++){
                if(i==0){
                    photoUrlsParam=(String) uploadedPhotos.get(i);
                }else{
                    photoUrlsParam+=","+(String) uploadedPhotos.get(i);
                }
            }

            // The request is posted 100 ms later on the edit text's handler and reads the reason
            // again at that moment.
            reasonEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.banGroupMemberApply(chatGroupId,banUserId,
                            reasonEditText.getText().toString().trim(),
                            photoUrlsParam);
                }
            },100);

        }
    }
}
