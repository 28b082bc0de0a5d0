/*
 * Hosts a web page in an embedded WebView and lets that page drive native screens through a
 * JavaScript bridge. onCreate reads the URL, title and login-check flag from the launching intent,
 * applies settings in webSettings, and then loadWebPage installs the navigation client, the chrome
 * client and the "jsCallNative" bridge before loading the page. The bridge hands UI work to the
 * main thread through runOnUiThread or the handler, which applies status-bar style and color
 * messages. File chooser callbacks wait in uploadFile or uploadFiles until onActivityResult
 * answers them. The back key first steps back through page history; otherwise leaving goes through
 * onFinishPage, which may reopen a data screen matched from the URL.
 */
package com.gallalio.simple.ui.act;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.common.tools.QRCodeUtil;
import com.gallalio.simple.model.entity.PSimLoginConfig;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.UploadLogUtils;
import com.gallalio.simple.widget.PsimDialogs;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.utils.PsimFileUtil;

import ka.ee.srr.R;

public class PSimWebShopActivity extends AppCompatActivity {
    WebView webView;
    View titleBar;
    /**
     * Replaced in onCreate by the "jump_url" extra after channel rewriting; it stays the launch
     * URL, so it is both the reference host for navigation checks and the key onFinishPage matches
     * against.
     */
    String url = "";
    String title = "";
    TextView titleView;
    private WebSettings mWebSettings;

    /**
     * Created on the first showLoading call and reused afterwards, so repeated loads never stack
     * several dialogs.
     */
    private Dialog dialog;
    /**
     * Pending single-URI callback from an openFileChooser variant; onActivityResult answers it
     * once and then clears it.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending multi-URI callback from onShowFileChooser, with the same answer-once-then-clear
     * lifecycle as uploadFile.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Becomes true only when the intent carries "checkLogin" as true, and then enables the touch
     * guard on the WebView.
     */
    private boolean checkLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity2_psim);

        webView = findViewById(R.id.forum_context);
        titleBar = findViewById(R.id.v_top_title);
        if (getIntent() != null) {
            url = getIntent().getStringExtra("jump_url");
            url = PsimMatchUtils.getChannelUrl(url, SPUtils.getInstance().getString("psim_channel"));
            title = getIntent().getStringExtra("title");
            if (getIntent().getBooleanExtra("checkLogin", false)) {
                checkLogin = getIntent().getBooleanExtra("checkLogin", false);
            }
        }
        // Consuming ACTION_UP while the visitor is not logged in means the page never receives the
        // release of a tap, so links and buttons do not fire; down and move events return false
        // and still reach the page.
        if (checkLogin) {
            webView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                        PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                        return true;
                    }
                }
                return false;
            });
        }
        int height = getStatusBarHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, height, 0, 0);
        boolean isLightStatusBar = false;
        // A null URL closes the screen at once; otherwise a non-empty title shows the title bar,
        // whose back button leaves through onFinishPage just like the system back.
        if (url != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView = findViewById(R.id.tv_title);
                titleBar.setVisibility(View.VISIBLE);
                titleView.setText(title);
                findViewById(R.id.rl_back).setOnClickListener(v -> onFinishPage());
            } else {
                titleBar.setVisibility(View.GONE);
            }
            // Settings are applied before loadWebPage so the first load already has JavaScript
            // enabled; the loading dialog shown here is dismissed by onPageFinished or by progress
            // reaching 100.
            webSettings();
            loadWebPage(url);
            showLoading();
        } else {
            finish();
        }
        // Defaults to a white status bar with dark icons; the color must be set before the light
        // flag, because setStatusBarColor resets the system UI flags and would otherwise undo it.
        String color = "#ffffff";
        setStatusBarColor(color);
        isLightStatusBar = true;
        setAndroidNativeLightStatusBar(isLightStatusBar);
    }


    public int getStatusBarHeight() {
        Resources resources = getResources();
        // If the platform dimension is not found, resourceId is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    public void showLoading() {
        try {
            // Shows only when no dialog exists or the existing one is hidden; any exception from
            // creating or showing it is ignored.
            if (dialog == null || !dialog.isShowing()) {
                if (dialog == null) {
                    dialog = PsimDialogs.createLoadingDialog(PSimWebShopActivity.this);
                }
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void hideLoading() {
        try {
            // Safe to call repeatedly: it runs from onPageFinished, from progress 100 and from
            // onDestroy, and exceptions are ignored.
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private void openFileChooseProcess() {
        // Asks for any openable content of any MIME type; request code 0 is the only one
        // onActivityResult handles, and only a single URI is taken from the result.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "test"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            // On success each pending callback gets the picked URI, the multi-URI one as an array
            // of one; a null result intent yields null or an array holding null.
            if (requestCode == 0) {
                if (null != this.uploadFile) {
                    uri = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    this.uploadFile.onReceiveValue(uri);
                    this.uploadFile = null;
                }
                if (null != this.uploadFiles) {
                    uri = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    this.uploadFiles.onReceiveValue(new Uri[]{uri});
                    this.uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (null != this.uploadFile) {
                this.uploadFile.onReceiveValue(null);
                this.uploadFile = null;
            }
            if (null != this.uploadFiles) {
                this.uploadFiles.onReceiveValue(null);
                this.uploadFiles = null;
            }
        }
    }

    /**
     * super is skipped on purpose so the back button never finishes the activity directly but
     * always goes through onFinishPage.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        onFinishPage();
    }

    /*** Switches between a light status bar (dark icons) and the default style
     * @param dark true for dark status bar icons
     */
    private void setAndroidNativeLightStatusBar(boolean dark) {
        View decor = getWindow().getDecorView();
        if (dark) {
            // setSystemUiVisibility replaces the whole flag set rather than adding to it, so each
            // branch also clears the flags set by the other.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


    /*** Setting the Web properties
     *
     */
    private void webSettings() {
        mWebSettings = webView.getSettings();
        // JavaScript must be on for the jsCallNative bridge; wide viewport with overview mode fits
        // the page to the screen width, zoom works by pinch only since the on-screen controls are
        // hidden, and DOM storage allows localStorage.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setDomStorageEnabled(true);
    }

    /*** load webpage
     *
     * Sets up the clients and the JS bridge, then loads the page
     * @param url
     */
    private void loadWebPage(String url) {
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        // Navigation client: hides the loader when a page finishes, refuses SSL errors, and
        // decides where each link opens.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String S) {
                // When the visitor is not logged in, every navigation is swallowed with a toast,
                // whether or not checkLogin was set; an exception from the login check falls
                // through to the host test.
                try {
                    if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                        PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                        return true;
                    }
                } catch (Exception e) {
                }
                // Pages from other hosts open outside the app, away from the JS bridge
                String pageHost = Uri.parse(PSimWebShopActivity.this.url).getHost();
                // The host is compared with the launch URL, not the current page, ignoring case; a
                // launch URL without a host sends every link to the external opener.
                if (pageHost == null || !pageHost.equalsIgnoreCase(Uri.parse(S).getHost())) {
                    PSimUtils.openWebPage(S, PSimWebShopActivity.this);
                    return true;
                }
                // Loads same-host links in this WebView and returns true so the request is not
                // handled a second time.
                view.loadUrl(S);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // A second path for dismissing the loader, whichever of this and onPageFinished
                // arrives first.
                if (i >= 100) {
                    hideLoading();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallbacks, FileChooserParams fileChooserParams) {
                // The callback is stored before the chooser starts; returning true tells the
                // WebView the app will answer it later in onActivityResult.
                uploadFiles = valueCallbacks;
                openFileChooseProcess();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String fileType, String capture) {
                uploadFile = valueCallback;
                openFileChooseProcess();
            }


            // The shorter openFileChooser signatures store the callback and open the chooser the
            // same way.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String fileType) {
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {

                uploadFile = valueCallback;
                openFileChooseProcess();
            }
        });
        // Exposed to page scripts as jsCallNative.postMessage(json), where json holds a "method"
        // string and an optional "data" object; null input, a null parse result or an empty method
        // does nothing.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String json) {
                if (json != null) {
                    JSONObject object = JSON.parseObject(json);
                    if (object != null) {
                        JSONObject data = object.getJSONObject("data");
                        if (!TextUtils.isEmpty(object.getString("method"))) {
                            switch (object.getString("method")) {
                                // Opens the account bills screen only for a logged-in visitor.
                                case "transLogBean":
                                    if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                                        break;
                                    }
                                    startActivity(new Intent(PSimWebShopActivity.this, PSimAccountBillsActivity.class));
                                    break;
                                // Needs data with "uid" and "nick_name"; without data nothing
                                // happens.
                                case "chat": {
                                    if (data == null) {
                                        break;
                                    }
                                    PsimUserInstance.getInstance().startChatActivity(PSimWebShopActivity.this,true, data.getString("uid"), data.getString("nick_name"), false, PSimChatActivity.class);
                                    return;
                                }
                                case "couponList":
                                    if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                                        break;
                                    }
                                    startActivity(new Intent(PSimWebShopActivity.this, EnquityCenterActivity.class));
                                    break;
                                // WebView calls must run on the UI thread, so stepping back in
                                // history, or leaving when there is none, is posted there.
                                case "popWebView":
                                    runOnUiThread(() -> {
                                        if (PSimWebShopActivity.this.webView.canGoBack()) {
                                            PSimWebShopActivity.this.webView.goBack();
                                        } else {
                                            onFinishPage();
                                        }
                                    });
                                    break;
                                // Clears the stored "USER_REGIST" value and the in-memory user,
                                // opens phone login, closes every other activity except the login
                                // screen, then finishes this one.
                                case "logout": {
                                    SPUtils.getInstance().remove("USER_REGIST");
                                    PsimUserInstance.getInstance().setUserInfo(null);
                                    startActivity(new Intent(PSimWebShopActivity.this, PSimPhoneLoginActivity.class));
                                    PsimActivityManager.getAppManager().finishOthersActivity(PSimPhoneLoginActivity.class);
                                    finish();
                                }
                                break;
                                case "chatWithOnlineCustomer": {
                                    // Continues only when online customer service is enabled and a
                                    // login config exists with a non-empty customer id; the chat
                                    // screen then gets that id, the config's text and its online
                                    // start and end times.
                                    if (!PsimUserInstance.getInstance().isShowOnlineCustome() || PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserConfig() == null || PsimUserInstance.getInstance().getUserConfig().getConfig() == null) {
                                        break;
                                    }
                                    PSimLoginConfig psimLoginConfig = PsimUserInstance.getInstance().getUserConfig().getConfig();
                                    if (TextUtils.isEmpty(psimLoginConfig.getCustomer_id())) {
                                        break;
                                    }
                                    PsimChatInfo info = new PsimChatInfo();
                                    info.setId(psimLoginConfig.getCustomer_id());
                                    info.setChatName("在线客服");
                                    info.setCustomer_text(psimLoginConfig.getCustomer_text());
                                    info.setCustomer_online_end_time(psimLoginConfig.getCustomer_online_end_time());
                                    info.setCustomer_online_start_time(psimLoginConfig.getCustomer_online_start_time());
                                    info.setOnlineCustomer(true);
                                    Intent intent = new Intent(PSimWebShopActivity.this, PSimChatActivity.class);
                                    intent.putExtra("chatInfo", info);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                                break;
                                // Opens data.url through the external opener; a missing or empty
                                // URL is ignored.
                                case "openWithBrowser":
                                    if (data != null && !TextUtils.isEmpty(data.getString("url"))) {
                                        PSimUtils.openWebPage(data.getString("url"), PSimWebShopActivity.this);
                                    }
                                    break;
                                // Encodes data.content into a 100 by 100 pixel QR bitmap and saves
                                // it to the gallery; empty content or a failed generation only
                                // shows a toast.
                                case "saveQrcodeImg":
                                    if (data == null) {
                                        break;
                                    }
                                    String input_text = data.getString("content");
                                    if (TextUtils.isEmpty(input_text)) {
                                        PsimToastUtils.showT("二维码内容为空！");
                                        return;
                                    }
                                    Bitmap bitmap = QRCodeUtil.generateQRCode(input_text, 100, 100);
                                    if (bitmap == null) {
                                        PsimToastUtils.showT("二维码生成失败！");
                                        return;
                                    }
                                    PsimFileUtil.saveImageToGallery(PSimWebShopActivity.this, bitmap);
                                    break;
                                // Log upload failures are ignored so a bad upload cannot break the
                                // bridge call.
                                case "uploadLog":
                                    try {
                                        UploadLogUtils.uploadTxLogFile(PSimWebShopActivity.this);
                                    } catch (Exception e) {
                                    }
                                    break;
                                case "setStatusBarTintStyle": {
                                    // The style goes to the handler as message 1 under "msg"; for
                                    // example data {"style":"DARK"} ends in dark status bar icons.
                                    if (data != null) {//DARK   LIGHT
                                        Bundle bundle = new Bundle();
                                        bundle.putString("msg", data.getString("style"));
                                        Message msg = Message.obtain();
                                        msg.setData(bundle);
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    }
                                }
                                break;
                                case "setStatusBarBackColor": {
                                    // The color goes to the handler as message 2 and is later
                                    // parsed by Color.parseColor, so it must be a form that
                                    // accepts, such as "#ffffff".
                                    if (data != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("msg", data.getString("color"));
                                        Message msg = Message.obtain();
                                        msg.setData(bundle);
                                        msg.what = 2;
                                        handler.sendMessage(msg);
                                    }
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }, "jsCallNative");
        // Loading last ensures the first page already sees both clients and the bridge.
        webView.loadUrl(url);
    }

    /**
     * Created without a looper argument on the main thread, so its messages run on the UI thread
     * where window flags may be changed.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 1: {
                        String style = msg.getData().getString("msg");
                        if (style != null) {
                            // "LIGHT" applies the default style and "DARK" applies the light
                            // status bar flag with dark icons; any other value is ignored.
                            switch (style) {
                                case "LIGHT":
                                    setAndroidNativeLightStatusBar(false);
                                    break;
                                case "DARK":
                                    setAndroidNativeLightStatusBar(true);
                                    break;
                            }
                        }
                    }
                    break;
                    case 2: {
                        String color = msg.getData().getString("msg");
                        // Setting a color also resets the icon style, so a page that wants both
                        // must send the color before the tint style.
                        setStatusBarColor(color);
                    }
                    break;
                }
            }
        }
    };

    public void setStatusBarColor(String colorStr) {
        Window window = getWindow();
        // 取消半透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Add a flag: the system bar region will be drawn in the corresponding color of the bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Sets the status bar color
        window.setStatusBarColor(Color.parseColor(colorStr));
        // Reset the system UI visibility flags
        View decor = window.getDecorView();
        // Replaces all system UI flags, clearing any light status bar flag set earlier.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Stops the content's first child from fitting system windows and reapplies insets, so
        // content is not padded under the newly colored bar.
        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }


    @Override
    protected void onDestroy() {
        // Dismisses the loader first so the dialog does not outlive the activity's window.
        hideLoading();
        super.onDestroy();
    }

    private void onFinishPage() {
        // Checks the launch URL against four API constants in order and the first match wins; if
        // that data screen is not already open it is started before finishing, so leaving always
        // lands on it, while an unmatched URL just finishes.
        if (url.contains(PSimAPIService.AI_DIFF)) {
            if (PsimActivityManager.getAppManager().findActivity(AIDiffDataActivity.class) == null) {
                startActivity(new Intent(this, AIDiffDataActivity.class));
            }
            finish();
        } else if (url.contains(PSimAPIService.AI_MARGIN)) {
            if (PsimActivityManager.getAppManager().findActivity(AIMarginDataActivity.class) == null) {
                startActivity(new Intent(this, AIMarginDataActivity.class));
            }
            finish();
        } else if (url.contains(PSimAPIService.AI_SBARR)) {
            if (PsimActivityManager.getAppManager().findActivity(AiSbArrayDataActivity.class) == null) {
                startActivity(new Intent(this, AiSbArrayDataActivity.class));
            }
            finish();
        } else if (url.contains(PSimAPIService.AI_COLDINDEX)) {
            if (PsimActivityManager.getAppManager().findActivity(AiColdIndexActivity.class) == null) {
                startActivity(new Intent(this, AiColdIndexActivity.class));
            }
            finish();
        } else {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history the back key steps back inside the WebView; otherwise default handling
        // reaches onBackPressed and so onFinishPage.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
