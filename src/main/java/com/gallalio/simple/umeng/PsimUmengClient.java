/*
 * Sets up the Umeng SDK and runs third-party login through it. init has to run before any login.
 * It pre-initializes Umeng with the app key string resource and the channel saved under
 * "psim_channel", turns logging off and passes crash settings to UMCrash. login checks through the
 * package manager that the platform's app is installed, clears any earlier authorization and then
 * asks Umeng for the user's platform info. The result reaches the wrapped listener only once the
 * host activity forwards its results to onActivityResult.
 */
package com.gallalio.simple.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.base.PsimApp;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;
import com.umeng.umcrash.UMCrash;

import ka.ee.srr.R;

/**
 * Umeng third party platform initialization, user authorization.
 *
 */
public final class PsimUmengClient {

    public static void init(Application application) {
        String channel = SPUtils.getInstance().getString("psim_channel");
        // The channel is whatever SPUtils held under "psim_channel" before init runs, and the app
        // key is read from string resources through PsimApp's context.
        UMConfigure.preInit(application, PsimApp.getContextInstance().getString(R.string.umeng_appkey), channel);
        UMConfigure.setLogEnabled(false);
        Bundle bundle=new Bundle();
        bundle.putBoolean("enableANRLog",false);//如果需要开启ANR崩溃收集，为true，不需要则false
        bundle.putBoolean("enableNetLog",true);//如果需要开启网络性能监控，为true；不需要则false。
        UMCrash.initConfig(bundle);

        try {
            Bundle metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppInstalled(Context context, PsimPlatform p) {
        return isAppInstalled(context, p.getPackageName());
    }

    public static void login(Activity activity, PsimPlatform p, PsimUmengLogin.OnLoginListener listener) {
        if (isAppInstalled(activity, p)) {
            try {
                UMShareAPI.get(activity).deleteOauth(activity, p.getThirdParty(), null);
                Thread.sleep(200);

                UMShareAPI.get(activity).getPlatformInfo(activity, p.getThirdParty(),
                        listener != null ? new PsimUmengLogin.LoginListenerWrapper(p.getThirdParty(), listener) : null);
            } catch (Exception e) {
                // Any exception here, including an interrupted sleep, is only printed, and the
                // listener receives no callback at all.
                e.printStackTrace();
            }
        } else if (listener != null) {
            // A missing app is reported at once through onError, with a NameNotFoundException
            // built here, and Umeng is never called.
            listener.onError(p, new PackageManager.NameNotFoundException("Is not installed"));
        }
    }

    private static boolean isAppInstalled(Context context, @NonNull String packageName) {
        try {
            // Flags 0 only ask whether the package exists. An unknown name throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // The host activity must call this from its own onActivityResult so UMShareAPI can finish
        // the authorization and call the listener given to getPlatformInfo.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
