/*
 * Edits the signed-in user's profile: nickname, signature, age and avatar, plus entry points for
 * setting an account name or binding a phone. setUserInfo fills the views from PsimUserInstance at
 * start and again on each resume. Pressing the save view shows progress; if a new cropped avatar
 * was picked, it first fetches upload credentials and uploads the picture, and the upload-finish
 * listener then keeps the remote address and calls saveType. With no new picture, saving runs at
 * once and keeps the current avatar. Every failure path hides the progress.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.model.PSimProfile;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PermissionUtils;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.dialog.PSimBindPhoneDialog;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.dialog.PSimRegistSucDialog;
import com.gallalio.simple.eventbus.PSimUpdateUserInfo;
import com.gallalio.simple.model.entity.PSimQCloudData;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimWordUtil;
import com.tx.im.component.photoview.PsimGlideEngine;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class PSimMySettingActivity extends PSimBase2Activity implements View.OnClickListener {
    private TextView tv_id;
    private ImageView iv_3;
    private CircleImageView civ_avatar;

    private EditText et_nickname;
    private EditText tv_qianming;
    private EditText tv_age;
    private TextView tv_phone;
    private ImageView iv_account;
    private TextView tv_account;

    private PSimCommonDialog commonDialog;
    private PSimRegistSucDialog registSucDialog;

    /**
     * Local path of the cropped picture chosen in the gallery. It stays empty until a picture is
     * picked, and whether it is empty decides if saving uploads first.
     */
    private String temp_pic = "";
    /**
     * Remote address produced by the avatar upload. It stays empty when no upload happened, and
     * then save uses the user's current avatar.
     */
    private String temp_pic_web= "";
    /**
     * Placeholder options used when setUserInfo loads the stored avatar.
     */
    private RequestOptions options;
    private void initView() {
        tv_id=findViewById(R.id.tv_id);
        iv_3=findViewById(R.id.iv_3);
        iv_account = findViewById(R.id.iv_account);
        civ_avatar = findViewById(R.id.civ_avatar);
        et_nickname = findViewById(R.id.tv_nickname);
        tv_qianming = findViewById(R.id.tv_qianming);
        tv_phone = findViewById(R.id.tv_phone);
        tv_age = findViewById(R.id.tv_age);
        tv_account = findViewById(R.id.tv_account);

        // Both the user info and its profile may be absent; in that case the id and signature
        // views keep their layout defaults.
        if (PsimUserInstance.getInstance().getUserinfo()!=null&&PsimUserInstance.getInstance().getUserinfo().getProfile()!=null){
            tv_id.setText(PsimUserInstance.getInstance().getUserinfo().getProfile().getUid());
            if (!TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getProfile().getSignature())){
                tv_qianming.setText(PSimUtils.getInputText(PsimUserInstance.getInstance().getUserinfo().getProfile().getSignature(), 100));
            }
        }

        // The phone and account views get their click listener only in setUserInfo, and only while
        // they are unset, so they do nothing once filled.
        et_nickname.setOnClickListener(this);
        civ_avatar.setOnClickListener(this);
        tv_other.setOnClickListener(this);
        tv_qianming.setOnClickListener(this);

        // Runs when an avatar upload ends. An empty address ends the save with the progress
        // hidden; any other address is kept and saveType submits the profile with it.
        setOnUploadFinshListener(pic -> {
            if (TextUtils.isEmpty(pic)){
                //操作失败
                hidePsimProgress();
                return;
            }
            temp_pic_web = pic;
            if (TextUtils.isEmpty(pic)){
                temp_pic_web= PsimUserInstance.getInstance().getUserinfo().getAvatar();
            }
            saveType();
        });



        setUserInfo();
    }


    /**
     * Asks for storage permission with a rationale text, then opens a single-image gallery whose
     * pick is cropped (1:1 start, free-style allowed) and compressed. The result comes back to
     * onActivityResult under request code 188. A denial does nothing, so the avatar stays
     * unchanged.
     */
    private void openPicChoose() {
        PermissionUtils.checkPermission(true, getString(R.string.app_name)+"请求存储权限用于更新头像：\n1.读取相册图片", new PermissionUtils.CheckCallBack() {
            @Override
            public void onAgreen() {
                //弹出选择图片工具
                PictureSelector.create(PSimMySettingActivity.this)
                        .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(new PsimGlideEngine())
                        .selectionMode(1)  // 单选
                        .imageFormat(".png")
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .minimumCompressSize(1024)  //指定压缩的阈值
                        .withAspectRatio(1, 1)// 裁剪规定比例
                        .freeStyleCropEnabled(true)
                        .showCropGrid(true)     // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .forResult(188);     //结果回调onActivityResult code
            }

            @Override
            public void onDenied(boolean isForever) {

            }
        }, PSimUtils.getStoragePermi());



    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tv_other is the title bar's right-hand action; here it becomes the visible save button,
        // handled in onClick.
        setBasePsimTitle(PsimWordUtil.getString(R.string.Edit_User_Info));
        tv_other.setText(PsimWordUtil.getString(R.string.Save));
        tv_other.setTextColor(getResources().getColor(R.color.theme_bg));
        tv_other.setVisibility(View.VISIBLE);
        initView();
    }

    @Override
    protected void initData() {
        options=new RequestOptions().placeholder(R.mipmap.moren_psim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_setting_activty_psim;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the gallery or the signature screen
        // leaves the current values in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The gallery runs in single-selection mode, so the first cropped path is the
                    // one kept. It is only previewed here and is uploaded when saving.
                    List<LocalMedia> pickedImages = PictureSelector.obtainMultipleResult(data);
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < pickedImages.size(); i++)
                        images.add(pickedImages.get(i).getCutPath());
                    temp_pic=images.get(0);
                    Glide.with(this).applyDefaultRequestOptions(
                            new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    ).load(temp_pic)
                            .into(civ_avatar);
                    break;
                case 1007:
                    // Result of PSimSetSignActivity: the edited signature replaces the text in the
                    // view but is not sent until save.
                    String sign = data.getStringExtra("sign");
                    tv_qianming.setText(sign);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.civ_avatar:
               openPicChoose();
               break;
           case R.id.tv_account://帐号
               // Once an account name exists, it cannot be set again from here.
               if (!TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getAccount_name())) break;
               Intent intent2 = new Intent(context, SetAccountNameActivity.class);
               startActivity(intent2);
               break;
           case R.id.tv_nickname://昵称
               // The nickname screen opens when a mobile number is bound or no nickname exists
               // yet. Changing an existing nickname without a bound phone shows the bind-phone
               // dialog instead.
               if (PsimUserInstance.getInstance().isHasMobile() || TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getNick_name())) {
                   Intent intent = new Intent();
                   intent.setClass(context, SetNickNameActivity.class);
                   intent.putExtra("isBind", true);
                   startActivity(intent);
               } else {
                   PSimBindPhoneDialog.newInstance("如需进一步操作，请绑定手机号")
                           .show(getSupportFragmentManager(), "bindPhone");
               }
               break;
           case R.id.tv_other:
               // Progress is shown before branching; the failure paths and the final save response
               // hide it again.
               popPsimProgress();
               // A picked picture goes through uploadAvatar, which reaches saveType through the
               // upload-finish listener. Otherwise saveType runs now with an empty remote address.
               if (!TextUtils.isEmpty(temp_pic)) uploadAvatar(temp_pic);
               else
               saveType();
               break;
           case R.id.tv_qianming://签名
               Intent intent1 = new Intent(this, PSimSetSignActivity.class);
               // Passes the stored signature, not the text currently in the view, as the starting
               // value.
               intent1.putExtra("sign",PsimUserInstance.getInstance().getUserinfo().getProfile().getSignature());
               startActivityForResult(intent1, 1007);
               break;
            case R.id.tv_phone://手机号
                // An already-bound number does nothing; the listener is only attached while no
                // account is set.
                if (PsimUserInstance.getInstance().isHasMobile()) return;
                Intent intent3 = new Intent(context, PSimBindPhoneActivity.class);
                startActivity(intent3);
                break;
       }
    }

    /**
     * 上传头像
     * @param pic 本地图片路径
     */
    private void uploadAvatar(final String pic) {
        //1.获取cos 身份
        PermissionUtils.checkPermission( true,
                getString(R.string.app_name)+"请求存储权限用于更新头像：\n1.读取相册图片", new PermissionUtils.CheckCallBack() {
                    @Override
                    public void onAgreen() {
                        // Builds the upload name from the user id, the current time in
                        // milliseconds and the picked file's extension. For example, "crop_1.png"
                        // with id 42 gives "42" + millis + ".png". A name without a dot keeps the
                        // whole name as its extension. The target path sits in the temp folder of
                        // the app cache.
                        final String name = new File(pic).getName();
                        final String[] s2 = name.split("\\.");
                        String lastname =  s2[s2.length - 1];
                        final String avatarName = PsimUserInstance.getInstance().getUserinfo().getId() + System.currentTimeMillis() + "." + lastname;
                        final String fullPathName = PsimApp.getContextInstance().getCacheDir().getPath() + "/temp/" + avatarName;
                        // Read once and captured, so the credentials request and the later upload
                        // branch agree on the storage kind.
                        final boolean userSelfStorage = PsimUserInstance.getInstance().isUserSelfStorage();

                        PsimHttpUtils.getInstance().getTempKeysForCos(userSelfStorage, "avatarAndroid", fullPathName, new StringCallback() {
                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                hidePsimProgress();
                                PsimToastUtils.showT("保存失败");
                            }

                            @Override public void onSuccess(Response<String> stringResponse) {
                                // A response that arrives after the screen has gone only hides the
                                // progress.
                                if (isDestroyed() || isFinishing()) {
                                    hidePsimProgress();
                                    return;
                                }
                                final JSONObject object = PsimHttpUtils.getInstance().check(stringResponse);
                                // Only a checked, successful reply with a data object goes on to
                                // an upload; every other outcome falls through to the save-failed
                                // toast below.
                                if (object != null && PsimHttpUtils.getInstance().swtichStatus(object)) {
                                    final JSONObject data = object.getJSONObject("data");
                                    if (data != null) {
                                        // Self storage takes the raw data object; otherwise the
                                        // data is first mapped to PSimQCloudData. Both uploads get
                                        // the same target path.
                                        if (userSelfStorage) {
                                           upLoadToSelfStorage(data, fullPathName, true);
                                        } else {
                                            PSimQCloudData cloudData = JSON.toJavaObject(data, PSimQCloudData.class);
                                            upLoadPsimImage(cloudData,fullPathName,true);
                                        }
                                        // Returning here leaves the progress visible; the
                                        // upload-finish listener later hides it or continues the
                                        // save.
                                        return;
                                    }
                                }
                                hidePsimProgress();
                                PsimToastUtils.showT("保存失败");
                            }
                        }, pic, 300, 300);
                    }

                    @Override
                    public void onDenied(boolean isForever) {
                        // Denying permission cancels the save: the progress is hidden and nothing
                        // is submitted.
                        hidePsimProgress();
                    }
                }, PSimUtils.getStoragePermi());



    }

    /**
     * Passes on whatever the upload produced; save replaces an empty value with the current
     * avatar.
     */
    private void saveType() {
        String headImage=temp_pic_web;
        save(headImage);
    }


    private void save(String pic) {
        // Falls back to the stored avatar, so saving without a new picture keeps the existing one.
        if (TextUtils.isEmpty(pic)) {
            pic = PsimUserInstance.getInstance().getUserinfo().getAvatar();
        }
        // Nickname, signature and age are sent as the views' current text, so edits made here and
        // values returned from other screens are included.
        String nick = et_nickname.getText().toString();
        String sign = tv_qianming.getText().toString();
        String age = tv_age.getText().toString();
        PsimHttpUtils.getInstance().editUserInfo(pic,nick,sign,age, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hidePsimProgress();
                PsimToastUtils.showT("保存失败");
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (!isDestroyed() && !isFinishing()) {
                    JSONObject object = PsimHttpUtils.getInstance().check(response);
                    // The progress is hidden even when check returns null.
                    hidePsimProgress();
                    if (object != null){
                        // Status "0" counts as success. Any other status shows the server message
                        // if there is one, and nothing otherwise.
                        if (TextUtils.equals(object.getString("status"),"0")) {
                            registSucDialog = new PSimRegistSucDialog(PSimMySettingActivity.this, "保存成功");
                            registSucDialog.show(getSupportFragmentManager(), "registSucDialog");
                            // The success dialog closes itself after 2000 ms, but only if it is
                            // still attached, since onDestroy may already have dismissed it.
                            rootView.postDelayed(() -> {
                                if (registSucDialog != null && registSucDialog.isAdded()) {
                                    registSucDialog.dismissAllowingStateLoss();
                                    registSucDialog = null;
                                }
                            }, 2000);
                            // Tells subscribers that the user info changed so they can reload it.
                            EventBus.getDefault().post(new PSimUpdateUserInfo());
                            return;
                        } else if(!TextUtils.isEmpty(object.getString("msg"))) {
                            String msg = object.getString("msg");
                            // Messages containing the word for "sensitive" get a dialog with one
                            // confirm button; other messages are only shown as a toast.
                            if(!TextUtils.isEmpty(msg)&&msg.contains("敏感")){
                                commonDialog = new PSimCommonDialog.Builder().setTitle(msg)
                                        .setConfirmBtn("知道了", null)
                                        .build();
                                commonDialog.setFillWidth(true);
                                commonDialog.show(getSupportFragmentManager());
                                return;
                            }else{
                                PsimToastUtils.showT(msg);
                            }
                        }
                    }
                }
            }
        });
    }


    private void setUserInfo() {
        // Reads the cached user again on each call; it is called from initView and from onResume.
        final PSimUserRegist user = PsimUserInstance.getInstance().getUserinfo();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getNick_name())){
                et_nickname.setText(PSimUtils.getInputText(user.getNick_name(), 20));
            }
            if (!TextUtils.isEmpty(user.getAvatar())){
                thumb = user.getAvatar();
                Glide.with(this).applyDefaultRequestOptions(options).load(thumb).into(civ_avatar);
            }
            // With no account, the phone view becomes a clickable bind prompt and shows its arrow;
            // otherwise it shows the number and hides the arrow.
            if (TextUtils.isEmpty(user.getAccount())) {
                tv_phone.setOnClickListener(this);
                tv_phone.setText("去绑定");
                iv_3.setVisibility(View.VISIBLE);
            }else{
                tv_phone.setText(user.getAccount());
                tv_phone.setHint("");
                iv_3.setVisibility(View.GONE);
            }
            // The account name follows the same pattern: when set, it is plain text; when unset,
            // it is a clickable prompt with an arrow.
            if (!TextUtils.isEmpty(user.getAccount_name())) {
                tv_account.setText(user.getAccount_name());
                iv_account.setVisibility(View.GONE);
            }else {
                tv_account.setOnClickListener(this);
                tv_account.setText("去设置");
                iv_account.setVisibility(View.VISIBLE);
            }
            PSimProfile profile = user.getProfile();
            if(profile!=null){
                if (!TextUtils.isEmpty(profile.getAge())){
                    tv_age.setText(profile.getAge());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the views on return from the nickname, account or phone screens, which are
        // started without expecting a result.
        setUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending credential and profile requests by tag, and dismisses open dialogs with
        // state loss allowed, before the base class tears down.
        PsimHttpUtils.getInstance().cancelByTag("getTempKeysForCos");
        PsimHttpUtils.getInstance().cancelByTag("editUserInfo");
        if (registSucDialog != null && registSucDialog.isAdded()) {
            registSucDialog.dismissAllowingStateLoss();
            registSucDialog = null;
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismissAllowingStateLoss();
            commonDialog = null;
        }
        super.onDestroy();
    }
}
