package com.tx.im;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tx.im.config.PsimUIKitConfigs;
import com.tx.im.utils.PsimUIKitConstants;

import java.io.File;

/**
 * Entry of the chat UI kit: keeps the application context its views and holders use and starts
 * the IM SDK with the kit's configs.
 */
public class PsimUIKit {

    /**
     * The application context is kept, so no activity is held for the life of the process.
     */
    private static Context sAppContext;

    public static void init(int sdkAppId, PsimUIKitConfigs configs, Context context) {
        sAppContext = context.getApplicationContext();
        File recordDir = new File(sAppContext.getCacheDir(), "record/download");
        // The result is ignored; mkdirs returns false when the folder already exists.
        recordDir.mkdirs();
        // The path ends in a separator so file names can be appended directly.
        PsimUIKitConstants.RECORD_DOWNLOAD_DIR = recordDir.getAbsolutePath() + File.separator;
        // The context is stored first; getAppContext returns null until init has run.
        V2TIMManager.getInstance().initSDK(sAppContext, sdkAppId, configs.getSdkConfig());
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
