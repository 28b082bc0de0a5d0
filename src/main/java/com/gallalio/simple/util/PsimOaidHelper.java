/*
 * Obtains the device's OAID through the oaid library on a newly started thread and passes it to an
 * AppIdsUpdater. It falls back to the library's GUID when the OAID comes back empty or the lookup
 * reports an error. Init builds a fresh helper on each call, attaches the listener, starts the
 * lookup and returns before any result arrives. The listener runs from the library's callback, not
 * necessarily on the main thread.
 */
package com.gallalio.simple.util;

import android.content.Context;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;

public class PsimOaidHelper {
    public static final String TAG ="OaidHelper";

    /**
     * This is set only by Init, and when it is null the identifier is computed and then dropped.
     */
    private AppIdsUpdater appIdsUpdater;

    public static void Init(Context context, AppIdsUpdater listener) {
        PsimOaidHelper psimOaidHelper = new PsimOaidHelper();
        psimOaidHelper.appIdsUpdater = listener;
        psimOaidHelper.getDeviceIds(context);
    }


    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    public void getDeviceIds(Context cxt) {
        getDeviceIds(cxt, true, true, true);
    }

    public void getDeviceIds(Context cxt, boolean requestOAID, boolean requestAAID, boolean requestVAID) {
        // The lookup runs off the calling thread, so Init does not wait for it.
        new Thread(() -> {
            DeviceID.getOAID(cxt, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    // 取不到 OAID 时退回到 GUID
                    if (TextUtils.isEmpty(result)) {
                        result = DeviceIdentifier.getGUID(cxt);
                    }
                    if(appIdsUpdater != null) {
                        appIdsUpdater.onIdsValid(result);
                    }
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    String oaid = DeviceIdentifier.getGUID(cxt);
                    // On the error path a null GUID becomes "", so the listener gets a non-null
                    // string.
                    if(oaid == null){
                        oaid = "";
                    }
                    if(appIdsUpdater != null){
                        appIdsUpdater.onIdsValid(oaid);
                    }
                }
            });

        }).start();
    }

}
