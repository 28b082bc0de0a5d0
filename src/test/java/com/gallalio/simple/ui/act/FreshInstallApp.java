package com.gallalio.simple.ui.act;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.gallalio.simple.base.PsimApp;

/**
 * The app's Application as a job test's process starts it: a fresh install whose line-list origin
 * setting points at the backend stand-in before PsimApp reads its settings, as on a device the
 * setting is there before the app starts.
 */
public class FreshInstallApp extends PsimApp {
    @Override
    public void onCreate() {
        // SPUtils needs the Application set first.
        Utils.init(this);
        // Drops any settings from an earlier run.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("API_LINE_ORIGIN", JobTest.backend.url());
        // Runs after the put so PsimApp reads the origin.
        super.onCreate();
    }
}
