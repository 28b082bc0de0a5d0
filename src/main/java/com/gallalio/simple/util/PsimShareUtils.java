/*
 * Shares plain text straight to the WeChat or QQ client. It sends an ACTION_SEND intent restricted
 * to the platform's package, and shows a toast with the install hint instead when no activity in
 * that package can take it.
 */
package com.gallalio.simple.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gallalio.simple.umeng.PsimPlatform;

/**
 * 分享文字到微信、QQ 客户端
 */
public class PsimShareUtils {

    public static void shareWechat(Context context, String content) {
        shareText(context, content, PsimPlatform.WECHAT, "请下载安装微信客户端");
    }

    public static void shareQQ(Context context, String content) {
        shareText(context, content, PsimPlatform.QQ, "请下载安装QQ客户端");
    }

    private static void shareText(Context context, String content, PsimPlatform platform, String notInstalled) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setPackage(platform.getPackageName());
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null result means no activity in the target package accepts the intent. Returning here
        // avoids the ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            PsimToastUtils.showT(notInstalled);
            return;
        }
        context.startActivity(intent);
    }
}
