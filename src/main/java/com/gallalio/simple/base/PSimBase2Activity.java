/*
 * Base screen that wraps each subclass layout in a shared frame with a title bar, back button and
 * extra text view, keeps the screen on and follows the system brightness setting. onCreate
 * inflates the frame into rootView, lets addContent bind the title views and drop the layout from
 * getLayoutId into the content slot, then sets the content and calls initData. A ContentObserver
 * registered in onCreate and removed in onDestroy copies the system brightness into the window.
 * Two upload paths, to COS with temporary credentials or by HTTP PUT to a prepared URL, report
 * through the listener set by setOnUploadFinshListener and store the result in thumb.
 */
package com.gallalio.simple.base;

import android.app.Dialog;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.efs.sdk.net.OkHttpInterceptor;
import com.efs.sdk.net.OkHttpListener;
import com.gyf.immersionbar.ImmersionBar;
import com.gallalio.common.event.SkinChangeEvent;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;

import com.gallalio.simple.model.entity.PSimLoginConfig;
import com.gallalio.simple.model.entity.PSimQCloudData;
import com.gallalio.simple.util.PsimCredentialProvider;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimDialogs;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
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

import ka.ee.srr.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PSimBase2Activity extends AppCompatActivity {
    public Context context;

    /**
     * Evaluated per instance, so it holds the concrete subclass's name, not this base class's.
     */
    protected String simpleClassName = getClass().getSimpleName();

    public TextView tv_title;

    public RelativeLayout rl_back;
    public RelativeLayout rl_title;

    public TextView tv_other;
    /**
     * Frame inflated in onCreate; addContent finds every view through it, so it must be set before
     * addContent runs.
     */
    protected  View rootView;

    /**
     * Client of the latest upLoadPsimImage call; each call builds a new one and replaces it.
     */
    private CosXmlService cosXmlService;

    private OnUploadPsimFinshListener onUploadPsimFinshListener;

    /**
     * URL of the last successful upload from either path; empty until one succeeds.
     */
    public String thumb = "";

    /**
     * Loading dialog, created on the first popPsimProgress and reused after that.
     */
    private  Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PsimActivityManager.getAppManager().addActivity(this);


        // The frame must exist before addContent, which finds the title views and content slot
        // inside it.
        rootView = View.inflate(this, R.layout.other_base_2_activity_psim, null);
        addContent();
        // Runs after addContent, so the window receives the frame already holding the subclass
        // layout.
        setContentView(rootView);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // context stays null until this step; initData runs after it and may use it.
        this.context = this;

        ImmersionBar.with(this).statusBarDarkFont(true).init();


        // Runs after views are bound and context is set, so subclasses may use tv_title, rl_back
        // and their inflated layout here.
        initData();

        // 注册 content resolver
        registerPsimObserver();
    }

    @Override
    protected void onDestroy() {
        // 取消监听亮度调节
        if (getContentResolver() != null) {
            // Removes the observer registered in onCreate, so brightness changes no longer call
            // into this destroyed activity.
            getContentResolver().unregisterContentObserver(mPsimBrightnessObserver);
        }

        EventBus.getDefault().unregister(this);
        // Closes a dialog that is still showing, so it does not outlive its window.
        hidePsimProgress();
        PsimActivityManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    private void registerPsimObserver() {
        if (getContentResolver() == null) {
            return;
        }
        // notifyForDescendants is true, so changes on child URIs of the brightness setting are
        // reported too.
        getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness"),
                true, mPsimBrightnessObserver);
    }

    protected abstract void initData();

    /**
     * Read from addContent during super.onCreate, so the value must not depend on state a subclass
     * sets later in its own onCreate.
     */
    protected abstract int getLayoutId();

    /**
     * Callbacks are posted to the main looper, so onChange may change the window directly.
     */
    private final ContentObserver mPsimBrightnessObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                if (getContentResolver() == null) {
                    return;
                }
                // If the setting is absent, the exception is printed and the window keeps its
                // current brightness.
                int brightness = Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
                //设置 activity 的亮度
                setPsimWindowBrightness(brightness);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 设置当前 Activity 的亮度
     */
    private void setPsimWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Settings 中的亮度使用的是 0~255 而 window 使用的是 0~1
        float mPsimBrightness = brightness / 255.0f;
        lp.screenBrightness = mPsimBrightness;
        window.setAttributes(lp);
    }


    /**
     * Receives the file's URL on success; the PUT path passes an empty string on failure.
     */
    public interface OnUploadPsimFinshListener {
        void onPsimFinish(String url);
    }

    /**
     * 填充activity布局
     */
    public void addContent() {

        // Each lookup goes through rootView, which onCreate inflates before calling this method.
        tv_title = rootView.findViewById(R.id.tv_title_base);
        rl_back = rootView.findViewById(R.id.rl_back);
        rl_back.setOnClickListener(view -> finish());
        rl_title = rootView.findViewById(R.id.v_top_title);

        tv_other = rootView.findViewById(R.id.tv_other);

        // v_stub must be a FrameLayout in the frame layout for this cast to succeed.
        ViewGroup v_Content = (FrameLayout) rootView.findViewById(R.id.v_stub);
        View view = View.inflate(this, getLayoutId(), null);
        if (view != null) {
            // -1 is MATCH_PARENT, so the subclass layout fills the slot in both directions.
            v_Content.addView(view, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * 隐藏头部
     */
    public void hidePsimBaseTitle(boolean isHiden) {
        // Only hides; passing false leaves the bar as it is and never shows it again.
        if (isHiden) {
            rl_title.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setBasePsimTitle(String title) {
        if (tv_title != null)
            tv_title.setText(title);
    }


    /**
     * 关闭进度条
     */
    public  void hidePsimProgress() {
        try {
           // Does nothing when no dialog was created yet; any exception from dismiss is swallowed.
           if (this.dialog!=null){
               this.dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 打开进度条
     */
    public  void popPsimProgress() {
        try {
           // Shows only when absent or hidden, so repeated calls neither stack dialogs nor re-show
           // a visible one.
           if (this.dialog==null || !this.dialog.isShowing()){
                if (this.dialog==null){
                    this.dialog =PsimDialogs.createLoadingDialog(this);
                }
                this.dialog.show();
            }
        } catch (Exception e) {
        }
    }



    private String getPsimTime(){
        Date date = new Date();
        // 14-digit local time, year down to second, used in upload object names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return  simpleDateFormat.format(date);
    }

    /**
     * One listener serves both upload methods; a later call replaces the earlier one.
     */
    public void setOnUploadFinshListener(OnUploadPsimFinshListener psimFinshListener) {
        this.onUploadPsimFinshListener = psimFinshListener;
    }

    /**
     * Uploads a local file to COS with the temporary credentials and validity window in
     * psimQCloudData, taking appid, region, bucket and image folder from the user config. When
     * that config is missing it does nothing and calls no listener; psimQCloudData and its
     * credentials must be non-null. Success closes the dialog, stores accessUrl in thumb, reports
     * it and deletes the local file when isDelete is set.
     */
    public void upLoadPsimImage(PSimQCloudData psimQCloudData, final String path, boolean isDelete) {
        if (PsimUserInstance.getInstance().getUserConfig() != null && PsimUserInstance.getInstance().getUserConfig().getConfig() != null) {
            PSimLoginConfig config = PsimUserInstance.getInstance().getUserConfig().getConfig();
            // For example IMG_ANDROID_, the 14-digit time, an underscore and a random number from
            // 0 to 99998, so two uploads in the same second rarely share a key.
            String prefuxPsim = "IMG_ANDROID_" + getPsimTime() + "_" + new Random().nextInt(99999);
            String appid = config.getQcloud_appid();
            String regionPsim = config.getCos_region();
            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setAppidAndRegion(appid, regionPsim).isHttps(true).builder();

            PsimCredentialProvider provider = new PsimCredentialProvider(
                    psimQCloudData.getCredentials().getTmpSecretId(),
                    psimQCloudData.getCredentials().getTmpSecretKey(),
                    psimQCloudData.getCredentials().getSessionToken(),
                    psimQCloudData.getExpiredTime(), psimQCloudData.getStartTime());

            cosXmlService = new CosXmlService(this, serviceConfig, provider);
            String bucket = config.getCos_bucket();
            // Key is the configured image folder, a slash, then the generated name.
            String cosPath = config.getCos_folder_image() + "/" + prefuxPsim;
            String srcPath = path; //在文件系统中的绝对路径
            PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, srcPath);

            Set<String> headerPsimKeys = new HashSet<>();
            headerPsimKeys.add("Host");
            // The request signature covers only the Host header, with no query parameters.
            putObjectRequest.setSignParamsAndHeaders(null, headerPsimKeys);
            cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    hidePsimProgress();
                    PutObjectResult putObjectResult = (PutObjectResult) result;
                    thumb = putObjectResult.accessUrl;
                    if (onUploadPsimFinshListener != null) {
                        onUploadPsimFinshListener.onPsimFinish(thumb);
                    }
                    // The local file is removed only after a successful upload.
                    if (isDelete) {
                        File file = new File(path);
                        file.delete();
                    }
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    // On failure only the dialog closes; the listener is not called.
                    hidePsimProgress();
                }
            });
        }
    }

    /**
     * PUTs the file to simp's "put_url" and on a 2xx response reports simp's "url" as its address.
     * Both keys must be non-empty and user info must exist; if those checks fail or the file is
     * absent it returns without calling the listener.
     */
    public void upLoadToSelfStorage(JSONObject simp, String path, boolean isDelete) {
        if (simp == null || TextUtils.isEmpty(simp.getString("put_url")) || TextUtils.isEmpty(simp.getString("url")) || PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        final File uploadfile = new File(path);
        if (!uploadfile.exists()) return;
        if (TextUtils.isEmpty(uploadfile.getPath())) return;
        MediaType type = null;
        // Lowercased so ".JPG" and ".jpg" take the same case; any other extension is sent as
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
        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .eventListenerFactory(OkHttpListener.get())
                .addNetworkInterceptor(new OkHttpInterceptor())
                .readTimeout(120, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(120, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(120, TimeUnit.SECONDS)//设置写入超时时间
                .build();

        // The thread only enqueues the call; OkHttp runs it and calls the callback on its own
        // worker thread, not the main thread.
        Thread mythread = new Thread(() -> {
            try {
                okHttpClient.newCall(build).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (onUploadPsimFinshListener != null) {
                            // An empty string tells the listener the upload failed.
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
                            // The reported address comes from simp's "url", not from the response.
                            thumb = simp.getString("url");
                            if (onUploadPsimFinshListener != null) {
                                onUploadPsimFinshListener.onPsimFinish(thumb);
                            }
                            // The local file is deleted only after a 2xx response.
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


    //换肤事件；EventBus 注册要求本类至少有一个订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SkinChangeEvent(SkinChangeEvent event) {
    }
}
