package com.gallalio.simple.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.cast.PsimMediaService;
import com.gallalio.simple.cast.inter.PsimIController;
import com.gallalio.simple.cast.service.PsimDLNAService;
import com.gallalio.simple.eventbus.onPsimLicenseChangeEvent;
import com.gallalio.simple.model.entity.AttendGroup;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.PSimBookMatch;
import com.gallalio.simple.umeng.PsimUmengClient;
import com.gallalio.simple.util.PsimOaidHelper;
import com.gallalio.simple.widget.arraryListListener.PsimChangeArrayList;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;

import org.cybergarage.upnp.Device;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The Application: context singleton, lists and live data shared between screens, the third-party
 * SDKs started once the user agreed to the privacy terms, the player licence check and the cast
 * service.
 */
public class PsimApp extends Application {
    private static PsimApp sInstance;

    public static String oaid = "";
    public static String site_h5_prep_domain;
    public static boolean handleSwitchRedformEvent;
    /**
     * Written from the licence callback; false until a check succeeds.
     */
    public static boolean isLicenseCheckSuccess;

    public static final MutableLiveData<List<V2TIMFriendInfo>> friendsList = new MutableLiveData<>();
    public static final MutableLiveData<List<V2TIMUserStatus>> userStatusList = new MutableLiveData<>();
    public static final MutableLiveData<ArrayList<AttendGroup>> attendGroupList = new MutableLiveData<>();
    public static final MutableLiveData<ArrayList<Enquity>> enquityList = new MutableLiveData<>();
    public static final MutableLiveData<String> statusLiveData = new MutableLiveData<>();

    /** Lives and booked matches waiting to be shown in the floating window over the home screen. */
    public final PsimChangeArrayList<PSimHotLive> hotLiveList = new PsimChangeArrayList<>();
    public final PsimChangeArrayList<PSimBookMatch> bookMatchList = new PsimChangeArrayList<>();
    public boolean ishotLiveListChange;
    public boolean isbookMatchListChange;

    /** Push notifications not opened yet, by message id, kept in SPUtils "jpushMsg". */
    public HashMap<String, String> jpushMsg = new HashMap<>();

    private boolean login_mode;
    private Device device;
    private PsimIController controller;

    public static Context getContextInstance() {
        return sInstance;
    }

    public static PsimApp getsInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code run by the calls below can already reach the static
        // getters.
        sInstance = this;
        // Must precede the SPUtils reads below.
        Utils.init(this);
        // When no prep domain was stored, falls back to the saved API_LINE_ORIGIN, then to the
        // built-in address.
        site_h5_prep_domain = SPUtils.getInstance().getString("site_h5_prep_domain", SPUtils.getInstance().getString("API_LINE_ORIGIN", "https://apk-bucket.example"));
        PsimActivityManager.getAppManager().setApplication(this);
        String savedPush = SPUtils.getInstance().getString("jpushMsg");
        if (!TextUtils.isEmpty(savedPush)) {
            HashMap<String, String> saved = JSON.parseObject(savedPush, new TypeReference<HashMap<String, String>>() {
            });
            // A stored value that parses to null leaves the empty map in place.
            if (saved != null) {
                jpushMsg = saved;
            }
        }
        registerActivityLifecycleCallbacks(new PsimLifecycle());
    }

    /**
     * Starts the SDKs that may run only after the user agreed to the privacy terms: Umeng and its
     * crash report, the push client and the device id.
     */
    public static void initPrivacyThirdSDK2() {
        // Relies on sInstance, so it must run only after onCreate.
        PsimUmengClient.init(sInstance);
        JPushInterface.init(sInstance);
        // The id arrives through a callback; until then, and when it is null, oaid stays "".
        PsimOaidHelper.Init(sInstance, id -> oaid = id == null ? "" : id);
    }

    /** Asks the player SDK to check the licence stored from the config; posts the outcome. */
    public void checkTXLicense() {
        // The listener is set before setLicence, so the result of this load reaches it.
        TXLiveBase.setListener(new TXLiveBaseListener() {
            @Override
            public void onLicenceLoaded(int result, String reason) {
                // 0 means the licence loaded; any other code counts as failure.
                isLicenseCheckSuccess = result == 0;
                EventBus.getDefault().post(new onPsimLicenseChangeEvent(isLicenseCheckSuccess));
            }
        });
        // The URL and key come from SPUtils and are empty strings when never saved.
        TXLiveBase.getInstance().setLicence(this, SPUtils.getInstance().getString("vod_licence_url"),
                SPUtils.getInstance().getString("vod_licence_key"));
    }

    public boolean isLogin_mode() {
        return login_mode;
    }

    public void setLogin_mode(boolean login_mode) {
        this.login_mode = login_mode;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setController(PsimIController controller) {
        this.controller = controller;
    }

    public void stopCastService() {
        // Both cast services are stopped; stopping one that is not running does nothing.
        stopService(new Intent(this, PsimDLNAService.class));
        stopService(new Intent(this, PsimMediaService.class));
    }
}
