/*
 * Base for presenter-driven screens: it implements the PSimBaseCommonView calls that presenters
 * use, namely a login check that can open the phone-login screen, an Rx converter that disposes at
 * ON_DESTROY, and a loading dialog that is created lazily. onDestroy detaches the presenter,
 * releases the activity through the shared manager and closes the dialog. It also has two upload
 * paths, to COS with temporary credentials or by HTTP PUT to a prepared URL. Both report through a
 * listener of PSimBase2Activity's type and store the result in thumb, and a helper sets the status
 * bar icon style.
 */
package com.gallalio.simple.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.alibaba.fastjson.JSONObject;
import com.efs.sdk.net.OkHttpInterceptor;
import com.efs.sdk.net.OkHttpListener;
import com.luck.picture.lib.tools.DoubleUtils;
import com.gallalio.common.base.PSimBaseCommonActivity;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;

import com.gallalio.simple.model.entity.PSimLoginConfig;
import com.gallalio.simple.model.entity.PSimQCloudData;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.util.PsimCredentialProvider;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimDialogs;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class PSimBaseActivity<T extends PSimBasePresenter> extends PSimBaseCommonActivity implements PSimBaseCommonView {

    /**
     * Assigned by subclasses; onDestroy detaches it when non-null.
     */
    public T mPresenter;

    protected String simpleClassName = getClass().getSimpleName();


    public long staticTime = 300;

    /**
     * Uses PSimBase2Activity's callback type; one listener serves both uploads.
     */
    private PSimBase2Activity.OnUploadPsimFinshListener onUploadPsimFinshListener;

    /**
     * URL of the last successful upload; empty until one succeeds.
     */
    public String thumb = "";
    private Dialog dialog;




    @Override
    public boolean isAlreadyLogged(boolean isout) {
        // Logged in means the stored token is non-empty; user info itself must not be null here.
        boolean is = !TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getToken());
        // With isout set, a missing token also opens the phone-login screen; false is still
        // returned to the caller.
        if (!is && isout){
            startActivity(new Intent(this, PSimPhoneLoginActivity.class));
        }
        return is;
    }

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Rx streams passed through this converter are disposed when the activity reaches
        // ON_DESTROY, so their callbacks stop before the view is gone.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @SuppressLint("LongLogTag")
    public  boolean isFastClick() {
        return DoubleUtils.isFastDoubleClick();
    }


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Logs the concrete subclass name of each screen as it is created.
        Log.d("BaseMvpActivity", "Top Activity: " + getClass().getSimpleName());

    }


    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaching first stops the presenter from calling back into a destroyed view.
            mPresenter.detachView();
        }
        PsimActivityManager.getAppManager().finishActivity(this);
        // Closes a dialog still showing, so it does not outlive the window.
        hidePSimProgress();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 关闭进度条
     */
    @Override
    public void hidePSimProgress() {
        try {
            // Does nothing when no dialog exists yet; any exception from dismiss is swallowed.
            if (this.dialog!=null){
                this.dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 打开进度条
     */
    @Override
    public void popPSimProgress() {
        try {
            // Shows only when absent or hidden; the dialog is built once and reused.
            if (this.dialog==null || !this.dialog.isShowing()){
                if (this.dialog==null){
                    this.dialog =PsimDialogs.createLoadingDialog(this);
                }
                this.dialog.show();
            }
        } catch (Exception e) {
        }
    }



    private String getPsimTime() {
        Date date = new Date();
        // 14-digit local time, year down to second, for upload object names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(date);
    }


    public void setOnUploadFinshListener(PSimBase2Activity.OnUploadPsimFinshListener psimFinshListener) {
        this.onUploadPsimFinshListener = psimFinshListener;
    }


    /**
     * Same COS upload as in PSimBase2Activity, but it returns at once when psimQCloudData is null.
     * It also does nothing, and notifies no one, when the user config is missing. Success closes
     * the dialog, stores accessUrl in thumb, reports it and deletes the local file if isDelete is
     * set; failure only closes the dialog.
     */
    public void upLoadPsimImage(PSimQCloudData psimQCloudData, final String path, boolean isDelete) {
        if (psimQCloudData == null) return;
        if (PsimUserInstance.getInstance().getUserConfig() != null && PsimUserInstance.getInstance().getUserConfig().getConfig() != null) {
            PSimLoginConfig config = PsimUserInstance.getInstance().getUserConfig().getConfig();
            // For example IMG_ANDROID_, the 14-digit time, an underscore and a random number from
            // 0 to 99998, placed under the configured image folder.
            String prefuxPsim = "IMG_ANDROID_" + getPsimTime() + "_" + new Random().nextInt(99999);
            String appid = config.getQcloud_appid();
            String regionPsim = config.getCos_region();
            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setAppidAndRegion(appid, regionPsim).isHttps(true).builder();

            PsimCredentialProvider provider = new PsimCredentialProvider(
                    psimQCloudData.getCredentials().getTmpSecretId(),
                    psimQCloudData.getCredentials().getTmpSecretKey(),
                    psimQCloudData.getCredentials().getSessionToken(),
                    psimQCloudData.getExpiredTime(), psimQCloudData.getStartTime());
            // A fresh service for each call, held only in this local variable.
            CosXmlSimpleService service = new CosXmlService(this, serviceConfig, provider);

            String bucket = config.getCos_bucket();
            String cosPath = config.getCos_folder_image() + "/" + prefuxPsim;
            String srcPath = path; //在文件系统中的绝对路径
             PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, srcPath);

            Set<String> headerPsimKeys = new HashSet<>();
            headerPsimKeys.add("Host");
            // The request signature covers only the Host header.
            putObjectRequest.setSignParamsAndHeaders(null, headerPsimKeys);

            service.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    hidePSimProgress();
                    PutObjectResult putObjectResult = (PutObjectResult) result;
                    thumb = putObjectResult.accessUrl;
                    if (onUploadPsimFinshListener != null) {
                        onUploadPsimFinshListener.onPsimFinish(thumb);
                    }
                    if (isDelete) {
                        File file = new File(path);
                        file.delete();
                    }
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    hidePSimProgress();
                }
            });
        }
    }


    /**
     * PUTs the file to simp's "put_url" and on a 2xx response reports simp's "url". If either key
     * is empty, user info is missing or the file does not exist, it returns without calling the
     * listener.
     */
    public void upLoadToSelfStorage(JSONObject simp, String path, boolean isDelete) {
        if (simp == null || TextUtils.isEmpty(simp.getString("put_url")) || TextUtils.isEmpty(simp.getString("url")) || PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }

        final File uploadfile = new File(path);
        if (!uploadfile.exists()) return;
        if (TextUtils.isEmpty(uploadfile.getPath())) return;
        MediaType type = null;
        // Lowercased so ".PNG" matches ".png"; other extensions are sent as
        // application/octet-stream.
        String ext = PSimUtils.getLastImgType(uploadfile.getPath()).toLowerCase();
        switch (ext) {
            case ".jpg":
                type = MediaType.parse("image/jpg");
                break;
            case ".jpeg":
                type = MediaType.parse("image/jpeg");
                break;
            case ".png":
                type = MediaType.parse("image/png");
                break;
            case ".gif":
                type = MediaType.parse("image/gif");
                break;
            default:
                type = MediaType.parse("application/octet-stream");
                break;
        }
        if (type == null) return;
        //构建请求body
        final RequestBody body = RequestBody.create(type, uploadfile);

        final String url = simp.getString("put_url");
        Request build = new Request.Builder().url(url).put(body).build();
        // A new client for each call, with 120-second timeouts and the network listener and
        // interceptor attached.
        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .eventListenerFactory(OkHttpListener.get())
                .addNetworkInterceptor(new OkHttpInterceptor())
                .readTimeout(120, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(120, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(120, TimeUnit.SECONDS)//设置写入超时时间
                .build();

        // The thread only enqueues; OkHttp calls the callback on its own worker thread, so
        // listeners must switch threads before touching views.
        Thread mythread = new Thread(() -> {
            try {
                okHttpClient.newCall(build).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (onUploadPsimFinshListener != null) {
                            // An empty string marks a failed upload.
                            onUploadPsimFinshListener.onPsimFinish("");
                        }
                    }

                    @Override
                    public void onResponse(Call callTemp, Response response) {
                        if (response == null) {
                            if (onUploadPsimFinshListener != null) {
                                onUploadPsimFinshListener.onPsimFinish("");
                            }
                            return;
                        }
                        if (response.isSuccessful()) {
                            // The reported address is simp's "url", not a value read from the
                            // response.
                            thumb = simp.getString("url");
                            if (onUploadPsimFinshListener != null) {
                                onUploadPsimFinshListener.onPsimFinish(thumb);
                            }
                            if (isDelete) {
                                File file = new File(path);
                                file.delete();
                            }
                        } else {
                            if (onUploadPsimFinshListener != null) {
                                onUploadPsimFinshListener.onPsimFinish("");
                            }
                        }
                    }
                });
            } catch (Exception ex) {
            }
        });
        mythread.start();
    }


    //设置状态栏浅色/深色图标
    public void setAndroidNativeLightStatusBar(boolean bightness) {
        View decor = getWindow().getDecorView();
        // true adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons on a light bar; both branches
        // lay content out behind the status bar.
        if (bightness) {
            // setSystemUiVisibility replaces the whole flag set, so any flag set earlier is
            // cleared.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

}
