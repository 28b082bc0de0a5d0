package com.gallalio.simple.ui.act;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.gallalio.backend.BackendStandIn;
import com.gallalio.simple.net.PsimRetrofitClient;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.annotation.Config;

/**
 * What every job test starts from: one backend stand-in per class, and for each test the app as
 * freshly installed (the preferences, the cached API client and the signed-in user live in statics
 * that outlast one test's Application), started with its line-list origin at the stand-in.
 */
@Config(application = FreshInstallApp.class)
public abstract class JobTest {
    /**
     * Static: one backend serves every test of a class and outlives each test's Application.
     */
    static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void freshInstall() {
        // These statics outlast a test's Application, so each is reset by hand.
        SPUtils.getInstance().clear();
        PsimRetrofitClient.getInstance().clearInstance();
        PsimUserInstance.getInstance().setUserInfo(null);
        PsimUserInstance.getInstance().setUserConfig(null);
    }

    /**
     * The app's process ends with the test, once the backend has answered its calls (an answer
     * landing later would run on the next test's main thread): no screen of it stays subscribed on the event bus, no
     * update prompt of it stays open, OkGo keeps none of its calls or common parameters, and
     * ButterKnife's click guard is armed again (its re-arming post dies with the test's looper, so a
     * test ending right after a bound click would leave every later bound click ignored); its IM session
     * ends too (the IM stand-in, like the IM server, keeps its users, groups and messages).
     */
    @After
    public void processEnds() throws Exception {
        // Runs first, so that no backend answer lands after the bus and clients below are reset.
        backend.settle();
        // Setting the default instance to null makes the next getDefault() build a new bus that no
        // old screen is subscribed to.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Drops the cached PsimHttpUtils so the next test builds its own.
        Field http = PsimHttpUtils.class.getDeclaredField("mSingleMode");
        http.setAccessible(true);
        http.set(null, null);
        OkGo.getInstance().cancelAll();
        OkGo.getInstance().getCommonParams().urlParamsMap.clear();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // Only this device's session ends. Users, groups and messages stay for the next test.
        V2TIMManager.getInstance().logout(null);
    }
}
