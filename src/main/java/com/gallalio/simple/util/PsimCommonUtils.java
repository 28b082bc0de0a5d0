/*
 * Static helpers for looking up and comparing the app version, formatting dates, using the
 * clipboard and soft keyboard, writing relative times and setting up a WebView. getFriendTime
 * builds its absolute forms through dateToString. The WebView download handler and openMeiqia both
 * pass a link and the stored "psim_channel" value to PsimMatchUtils and open the result with
 * PSimUtils. None of the helpers keep state of their own.
 */
package com.gallalio.simple.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.tools.PSimUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PsimCommonUtils {
    public static String getVersion(Context context) {
        try {
            PackageInfo manager = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return manager.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failed lookup yields the fixed string "invalidVersion" instead of null.
        return "invalidVersion";
    }


    /**
     * @return false 无新版本，true 有新版本
     */
    public static boolean checkVersion(String targetVersion, Context context) {
        try {
            PackageInfo manager = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String localVersion = manager.versionName;
            // The comparison runs only when both versions are non-empty, differ and each contains
            // a dot. In every other case the method falls through to false.
            if (!TextUtils.isEmpty(localVersion)
                    && !TextUtils.isEmpty(targetVersion)) {
                if (!TextUtils.equals(localVersion, targetVersion)) {//版本不同
                    if (localVersion.contains(".") && targetVersion.contains(".")) {

                        // split takes a regex, so the dot is escaped. Parts are compared as
                        // integers, major first, and the first smaller local part returns true.
                        // Example: local "1.2.3" against target "1.3.0" has equal majors and minor
                        // 2 < 3, so the result is true. Local "2.0.0" against "1.9.9" returns
                        // false.
                        String[] local = localVersion.split("\\.");
                        String[] target = targetVersion.split("\\.");

                        if (Integer.parseInt(local[0]) < Integer.parseInt(target[0])) {//大版本比较
                            return true;
                        } else if (Integer.parseInt(local[0]) == Integer.parseInt(target[0])) {
                            if (Integer.parseInt(local[1]) < Integer.parseInt(target[1])) {//中版本比较
                                return true;
                            } else if (Integer.parseInt(local[1]) == Integer.parseInt(target[1])) {
                                // A missing part, as in "1.2" against "1.2.1", or a non-numeric
                                // part throws, and the catch below turns that into false.
                                if (Integer.parseInt(local[2]) < Integer.parseInt(target[2])) {//小版本比较
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String dateToString(Date currentTime, String formatType) {
        // A new formatter is built on each call with the default locale and time zone. An invalid
        // pattern throws here.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.format(currentTime);
    }

    /**
     *  复制信息
     * @param context
     * @param msg
     */
    public static void copyMsg(Context context, String msg) {
        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.setText(msg);
    }

    /**
     * 设置软键盘可见
     * @param context context
     * @param view view
     */
    public static void showInput(Context context, View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 设置软键盘不可见
     * @param context context
     * @param view view
     */
    public static void hideInput(Context context, View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     *  返回时间格式转换
     */
    public static String getFriendTime(long ts) {

        // Elapsed whole seconds since ts. A future ts gives a negative value and therefore "刚刚".
        // Example: 90 s ago passes 60 but stays under 3600, so 90/60 gives "1分钟前".
        long time = (System.currentTimeMillis() - ts) / 1000;
        if (time < 5) {
            return "刚刚";
        } else if (time < 60) {
            return time + "秒前";
        } else if (time < (60 * 60)) {
            return (time / 60) + "分钟前";
        } else if (time < (60 * 60 * 24)) {
            return (time / (60 * 60)) + "小时前";
        } else if (time < (60 * 60 * 24 * 3)) {
            // Here time is between 1 and 3 days. One full day (86400 to 172799 s) reads as
            // yesterday and two full days as the day before. These are 24-hour spans, not calendar
            // days.
            if ((time / (60 * 60 * 24)) == 1) {
                return "昨天 " + dateToString(new Date(ts), "HH:mm");
            } else {
                return "前天 " + dateToString(new Date(ts), "HH:mm");
            }
        } else if (time < (60 * 60 * 24 * 365)) {
            return dateToString(new Date(ts), "MM-dd");
        } else {
            return dateToString(new Date(ts), "yyyy-MM-dd");
        }
    }


    /**
     *  初始化Web 页面
     */
    public static void initH5WebView(final Context context, WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有Javascript，则WebView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        webSettings.setBuiltInZoomControls(false); //设置是否显示缩放按钮
        //其他细节操作
        webSettings.setDomStorageEnabled(true); //设置适应Html5
        // An https page will not load http subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that are not http, such as "tel:", go to an external activity through
                // ACTION_VIEW. NEW_TASK is set because context need not be an Activity. The method
                // returns true even if no app takes the link, so the WebView never loads it.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                try {
                    // Links with this fixed https prefix also leave the WebView. If starting that
                    // activity fails, the error is swallowed and the URL loads in place.
                    if (url.startsWith("scheme://") || url.startsWith("https://app-Appkey.openinstall.io")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                }
                // All other http(s) URLs load in this same WebView, and returning true marks the
                // navigation as handled here.
                view.loadUrl(url);
                return true;
            }

        });
        // 处理浏览器下载事件
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Empty URLs are ignored. Other downloads get the stored channel applied and open
                // through PSimUtils instead of downloading inside the WebView.
                if (TextUtils.isEmpty(url)){
                    return;
                }
                String channel = SPUtils.getInstance().getString("psim_channel");
                url = PsimMatchUtils.getChannelUrl(url,channel);
                PSimUtils.openWebPage(url, context);
            }
        });
    }

    public static void openMeiqia(Activity activity){
        // The service link comes from the config held by PsimUserInstance and gets the stored
        // channel the same way downloads do.
        String link = PsimUserInstance.getInstance().getUserConfig().getConfig().getService_link();
        String channel = SPUtils.getInstance().getString("psim_channel");
        link = PsimMatchUtils.getChannelUrl(link,channel);
        PSimUtils.openWebPage(link, activity);

    }
}
