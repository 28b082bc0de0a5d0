/*
 * Hosts a WebView whose url comes from the fragment arguments with the stored channel appended,
 * and carries out requests that the page sends through a bridge object named jsCallNative.
 * initView reads the url and the optional checkLogin and marginTop arguments, then applies the
 * margin and the touch gate. It shows a progress indicator, configures the settings and calls
 * webView, which installs the clients and the bridge and loads the page. The indicator is hidden
 * when the page finishes or when progress reaches 100. updateParams swaps in a new url later, and
 * onDestroy stops and destroys the WebView.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.common.tools.QRCodeUtil;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimLoginConfig;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.EnquityCenterActivity;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.UploadLogUtils;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.utils.PsimFileUtil;

import ka.ee.srr.R;

/**
 * Shows a web page and handles the messages its JavaScript sends to the app.
 */
public class PSimWebFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.v_webview)
    WebView webview;
    /**
     * Current page address with the channel appended; link handling also uses its host as the
     * reference host.
     */
    private String url;
    /**
     * Read only from a checkLogin argument, which newInstance never adds, so it stays false unless
     * a caller puts that key into the arguments.
     */
    private boolean checkLogin = false;
    /**
     * Applied as the WebView's topMargin in pixels, and only when it is greater than zero.
     */
    private int marginTop = 0;


    /**
     * Only the url goes into the arguments; checkLogin and marginTop take effect only if the
     * caller adds them before initView runs.
     */
    public static PSimWebFragment newInstance(String url) {
        PSimWebFragment fragment = new PSimWebFragment();

        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_psim;
    }

    @Override
    protected void initView(View rootView) {

        if (getArguments() != null) {
            this.url = getArguments().getString("url");

            // Append the channel to the url
            this.url = PsimMatchUtils.getChannelUrl(url, SPUtils.getInstance().getString("psim_channel"));

            // containsKey keeps the defaults of false and 0 when the keys are absent.
            if (getArguments().containsKey("checkLogin")) {
                this.checkLogin = getArguments().getBoolean("checkLogin");
            }
            if (getArguments().containsKey("marginTop")) {
                this.marginTop = getArguments().getInt("marginTop");
            }
        }

        if (marginTop > 0) {
            // The cast relies on the parent layout giving the WebView margin-capable layout
            // params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webview.getLayoutParams();
            layoutParams.topMargin = marginTop;
            webview.setLayoutParams(layoutParams);
        }

        if (checkLogin) {
            // Block taps on the page until the visitor is logged in
            webview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the finger-up event is checked; returning true consumes it so the page
                    // never sees the tap, while down and move events still reach the WebView.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                            PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        // Shown before the load starts; onPageFinished and onProgressChanged both hide it, so
        // whichever fires first clears it.
        popPSimProgress();
        webSettings();
        webView(url);
    }

    private void webSettings() {
        WebSettings settings = webview.getSettings();
        // JavaScript has to be enabled for the page to call the jsCallNative bridge at all.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached copies even when they are stale, so a page may not
        // refresh until the cache is cleared.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDisplayZoomControls(false);
    }

    private void webView(String url) {

        webview.setFocusable(true);
        webview.setFocusableInTouchMode(true);
        webview.requestFocus();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hidePSimProgress();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler stops the load on any certificate error instead of going
                // on with it.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Navigation inside the page requires a logged-in visitor
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return true;
                }
                // Pages from other hosts open outside the app
                String pageHost = Uri.parse(PSimWebFragment.this.url).getHost();
                if (pageHost == null || !pageHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    if (getActivity() != null) {
                        PSimUtils.openWebPage(url, getActivity());
                    }
                    return true;
                }
                if (view != null) {
                    // Same-host links are loaded explicitly and true is returned, so the WebView
                    // never carries out the navigation by itself.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    hidePSimProgress();
                }
            }
        });
        // Methods on this bridge object are called on a WebView background thread, not the UI
        // thread, which is why popWebView posts its work with runOnUiThread.
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String data) {
                if (getActivity() == null || getContext() == null || data == null) {
                    return;
                }
                // Expects text such as {"method":"chat","data":{"uid":...}}; text that is not
                // valid JSON makes parseObject throw.
                JSONObject json = JSON.parseObject(data);
                if (json == null) {
                    return;
                }

                // data may be absent; each case that reads it checks inerObj for null first.
                JSONObject inerObj = json.getJSONObject("data");
                if (TextUtils.isEmpty(json.getString("method"))) {
                    return;
                }
                // Method names not listed below fall through the switch and are ignored.
                switch (json.getString("method")) {
                    case "couponList":
                        // The coupon screen opens only for a logged-in visitor; otherwise the
                        // message is silently ignored.
                        if (PsimUserInstance.getInstance().visitorIsLogin()) {
                            Intent enquity = new Intent(getActivity(), EnquityCenterActivity.class);
                            startActivity(enquity);
                        }
                        return;
                    case "openWithBrowser":
                        if (inerObj != null && !TextUtils.isEmpty(inerObj.getString("url"))) {
                            PSimUtils.openWebPage(inerObj.getString("url"), getActivity());
                        }
                        return;
                    case "logout":
                        // Logout removes the stored registration entry and the in-memory user,
                        // opens the phone login screen, finishes every other activity, and then
                        // finishes this fragment's host.
                        SPUtils.getInstance().remove("USER_REGIST");
                        PsimUserInstance.getInstance().setUserInfo(null);
                        startActivity(new Intent(getContext(), PSimPhoneLoginActivity.class));
                        PsimActivityManager.getAppManager().finishOthersActivity(PSimPhoneLoginActivity.class);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        return;
                    case "saveQrcodeImg":
                        if (inerObj == null) {
                            return;
                        }
                        String content = inerObj.getString("content");
                        if (TextUtils.isEmpty(content)) {
                            PsimToastUtils.showT("\u4e8c\u7ef4\u7801\u5185\u5bb9\u4e3a\u7a7a\uff01");
                            return;
                        }
                        // Encodes the content as a 100 by 100 QR bitmap and saves it to the
                        // gallery; empty content or a failed encode only shows a toast.
                        Bitmap bmp = QRCodeUtil.generateQRCode(content, 100, 100);
                        if (bmp == null) {
                            PsimToastUtils.showT("\u4e8c\u7ef4\u7801\u751f\u6210\u5931\u8d25\uff01");
                            return;
                        }

                        PsimFileUtil.saveImageToGallery(getActivity(), bmp);
                        return;
                    case "chat":
                        if (inerObj == null) {
                            return;
                        }
                        // uid and nick_name are passed as read, so either can be null if the page
                        // leaves it out.
                        PsimUserInstance.getInstance().startChatActivity(getContext(), true, inerObj.getString("uid"),
                                inerObj.getString("nick_name"), false, PSimChatActivity.class);
                        return;
                    case "chatWithOnlineCustomer":
                        // Acts only when online customer service is enabled and the stored config
                        // has a customer_id; the chat opens in a new task and carries the customer
                        // text and opening hours.
                        if (getActivity() != null && PsimUserInstance.getInstance().isShowOnlineCustome()) {
                            if (PsimUserInstance.getInstance() == null
                                    || PsimUserInstance.getInstance().getUserConfig() == null
                                    || PsimUserInstance.getInstance().getUserConfig().getConfig() == null) {
                                return;
                            }
                            PSimLoginConfig config = PsimUserInstance.getInstance().getUserConfig().getConfig();
                            if (TextUtils.isEmpty(config.getCustomer_id())) {
                                return;
                            }
                            PsimChatInfo info = new PsimChatInfo();
                            info.setId(config.getCustomer_id());
                            info.setChatName("\u5728\u7ebf\u5ba2\u670d");
                            info.setCustomer_text(config.getCustomer_text());
                            info.setCustomer_online_end_time(config.getCustomer_online_end_time());
                            info.setCustomer_online_start_time(config.getCustomer_online_start_time());
                            info.setOnlineCustomer(true);
                            Intent intentCu = new Intent(getActivity(), PSimChatActivity.class);
                            intentCu.putExtra("chatInfo", info);
                            intentCu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentCu);
                        }
                        return;
                    case "popWebView":
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Steps back through the WebView history first; the host is
                                // finished only when no history is left.
                                if (webview.canGoBack()) {
                                    webview.goBack();
                                } else {
                                    // Close the hosting activity unless it is the home screen
                                    if (getActivity() != null && !(getActivity() instanceof PSimHomeActivity)) {
                                        getActivity().finish();
                                    }
                                }
                            }
                        });
                        return;
                    case "uploadLog":
                        try {
                            // Upload errors are caught and dropped, so the bridge call never
                            // throws back to the page.
                            UploadLogUtils.uploadTxLogFile(getContext());
                        } catch (Exception e) {
                        }
                        return;
                }
            }
        }, "jsCallNative");
        webview.loadUrl(url);
    }


    @Override
    public void onDestroy() {
        // Stops loading, turns off JavaScript, clears history, views and cache, then destroys the
        // WebView and drops the reference, so later updateParams calls see null and do nothing.
        super.onDestroy();
        if (webview != null) {
            webview.stopLoading();
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearHistory();
            webview.clearView();
            webview.removeAllViews();
            webview.clearCache(true);
            try {
                // destroy is wrapped so that an exception there does not break the fragment's
                // teardown.
                webview.destroy();
            } catch (Exception e) {
            }
            webview = null;
        }

    }

    @Override
    public void onErrOcurred(Throwable mThrowable) {

        hidePSimProgress();


    }

    /**
     * Loads a new url with the channel appended.
     *
     * @param newUrl
     */
    public void updateParams(String newUrl) {
        // Ignored after destroy or when the url is empty; the new url also becomes the reference
        // host for link checks.
        if (webview != null && !TextUtils.isEmpty(newUrl)) {
            this.url = PsimMatchUtils.getChannelUrl(newUrl, SPUtils.getInstance().getString("psim_channel"));
            webview.loadUrl(url);
        }
    }
}
